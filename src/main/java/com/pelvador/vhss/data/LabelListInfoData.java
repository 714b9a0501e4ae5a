/*
 * Parses a label list: total and webinar_label_num are copied from the JSON, and each element of
 * list becomes a DetailBean whose fields are all kept as strings.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelListInfoData implements Serializable {
    //原始数据
    public String raw;
    /**
     * Read from the response rather than counted, so it need not match list.size().
     */
    public int total;
    public int webinar_label_num;
    public List<DetailBean> list;

    public LabelListInfoData() {
    }

    public LabelListInfoData(JSONObject jo) {
        raw = jo.toString();
        total = jo.optInt("total");
        webinar_label_num = jo.optInt("webinar_label_num");
        JSONArray ja = jo.optJSONArray("list");
        // list stays null when the key is missing or not an array, so it must be null-checked
        // before iterating.
        if (ja != null) {
            list = new ArrayList<>();
            for (int k = 0; k < ja.length(); k++) {
                list.add(new DetailBean(ja.optJSONObject(k)));
            }
        }
    }

    public static class DetailBean implements Serializable {
        public String name;
        public String label_id;
        public String user_id;
        /**
         * Kept as strings, so a numeric 1 in the JSON reads as "1".
         */
        public String is_check;
        public String is_quote;
        public String created_at;
        public String updated_at;
        public String order_at;

        public DetailBean() {
        }

        public DetailBean(JSONObject jo) {
            name = jo.optString("name");
            label_id = jo.optString("label_id");
            user_id = jo.optString("user_id");
            is_check = jo.optString("is_check");
            is_quote = jo.optString("is_quote");
            created_at = jo.optString("created_at");
            updated_at = jo.optString("updated_at");
            order_at = jo.optString("order_at");
        }
    }
}
