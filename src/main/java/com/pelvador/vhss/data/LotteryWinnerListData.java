/*
 * Parses a lottery's winner list: the lottery id, an optional award_snapshoot describing the
 * prize, and ListBean entries naming each winner's user and award. Nested objects and arrays are
 * built only when present, so award_snapshoot and list stay null otherwise. String fields fall
 * back to empty strings. This AwardSnapshootBean is its own nested type, separate from the
 * same-named class in LotteryCheckData.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryWinnerListData implements Serializable {
    public String raw;
    public String lottery_id;
    public AwardSnapshootBean award_snapshoot;
    public List<ListBean> list;

    public LotteryWinnerListData() {
    }

    public LotteryWinnerListData(JSONObject jo) {
        raw = jo.toString();
        lottery_id = jo.optString("lottery_id");

        JSONObject awardSnapshootJ = jo.optJSONObject("award_snapshoot");
        // Built only when the key holds a JSON object.
        if (awardSnapshootJ != null) {
            award_snapshoot = new AwardSnapshootBean(awardSnapshootJ);
        }
        JSONArray ja = jo.optJSONArray("list");
        // An empty array gives an empty list; a missing or non-array key leaves list null.
        if (ja != null) {
            list = new ArrayList<>();
            for (int k = 0; k < ja.length(); k++) {
                list.add(new ListBean(ja.optJSONObject(k)));
            }
        }

    }

    public static class AwardSnapshootBean implements Serializable {

        public String id;
        public String business_uid;
        public String app_id;
        public String source_id;
        public String award_name;
        public String image_url;
        public String award_desc;
        public String link_url;
        public String created_at;
        /**
         * Kept as the string form of whatever value the JSON holds.
         */
        public String deleted;

        public AwardSnapshootBean(JSONObject jo) {
            id = jo.optString("id");
            business_uid = jo.optString("business_uid");
            app_id = jo.optString("app_id");
            source_id = jo.optString("source_id");
            award_name = jo.optString("award_name");
            image_url = jo.optString("image_url");
            award_desc = jo.optString("award_desc");
            link_url = jo.optString("link_url");
            created_at = jo.optString("created_at");
            deleted = jo.optString("deleted");
        }

        public AwardSnapshootBean() {
        }
    }

    public static class ListBean implements Serializable {

        public String lottery_user_id;
        public String lottery_user_nickname;
        public String lottery_user_avatar;
        public String lottery_award_id;
        public String lottery_award_name;
        /**
         * Boxed, but the JSON constructor always sets it; optBoolean gives false when win is
         * missing or not a boolean.
         */
        public Boolean win;

        public ListBean() {
        }

        public ListBean(JSONObject jo) {
            lottery_user_id = jo.optString("lottery_user_id");
            lottery_user_nickname = jo.optString("lottery_user_nickname");
            lottery_user_avatar = jo.optString("lottery_user_avatar");
            lottery_award_id = jo.optString("lottery_award_id");
            lottery_award_name = jo.optString("lottery_award_name");
            win = jo.optBoolean("win");
        }
    }
}
