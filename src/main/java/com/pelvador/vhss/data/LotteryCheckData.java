/*
 * Parses a lottery's state: its settings, status and the current user's result are copied into
 * flat fields. A nested award_snapshoot object, when present, becomes an AwardSnapshootBean.
 * Integer fields default to 0 when missing, string fields to the empty string, and raw keeps the
 * full JSON text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LotteryCheckData implements Serializable {

    public String raw;
    public int lottery_type;
    public String title;
    public String id;
    public String icon;
    public String remark;
    public String command;
    public String extension;
    public String permission;
    public String created_at;
    public int submit_command;
    public int publish_winner;
    public int lottery_status;
    /**
     * Null when the response has no award_snapshoot object.
     */
    public AwardSnapshootBean award_snapshoot;
    // 用户是否中奖
    public int win;
    // 用户是否领取过奖品
    public int take_award;
    // 当前抽奖活动是否需要领取奖励
    public int need_take_award;

    public LotteryCheckData() {
    }

    public LotteryCheckData(JSONObject jo) {
        raw = jo.toString();
        lottery_type = jo.optInt("lottery_type");
        title = jo.optString("title");
        id = jo.optString("id");
        icon = jo.optString("icon");
        remark = jo.optString("remark");
        command = jo.optString("command");
        extension = jo.optString("extension");
        permission = jo.optString("permission");
        created_at = jo.optString("created_at");
        // Status values are kept as plain ints; a missing key reads as 0, so the callers' meaning
        // of each code must match the server's.
        submit_command = jo.optInt("submit_command");
        publish_winner = jo.optInt("publish_winner");
        lottery_status = jo.optInt("lottery_status");
        win = jo.optInt("win");
        take_award = jo.optInt("take_award");
        need_take_award = jo.optInt("need_take_award");
        // The bean is built only when the key holds a JSON object; a missing key or another value
        // type leaves award_snapshoot null.
        JSONObject jo_snapshoot = jo.optJSONObject("award_snapshoot");
        if (jo_snapshoot != null) {
            award_snapshoot = new AwardSnapshootBean(jo_snapshoot);
        }
    }

    public static class AwardSnapshootBean implements Serializable {

        public String image_url;
        public String business_uid;
        public String app_id;
        public String id;
        public String source_id;
        public String award_name;
        public String award_desc;
        public String link_url;
        public String created_at;

        public AwardSnapshootBean() {
        }

        /**
         * Every field is read with optString, so a missing key gives an empty string rather than
         * null.
         */
        public AwardSnapshootBean(JSONObject jo) {
            business_uid = jo.optString("business_uid");
            app_id = jo.optString("app_id");
            id = jo.optString("id");
            source_id = jo.optString("source_id");
            award_name = jo.optString("award_name");
            award_desc = jo.optString("award_desc");
            link_url = jo.optString("link_url");
            created_at = jo.optString("created_at");
        }
    }
}
