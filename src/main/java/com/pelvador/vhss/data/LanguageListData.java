/*
 * Parses a language list response: total and language_types are read directly, and each list
 * element becomes a ListBean with its webinar id, numeric language type, subject, introduction and
 * status.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LanguageListData implements Serializable {

    //原始数据
    public String raw;
    public int total;
    /**
     * Kept as the raw string value, unlike the numeric language_type of each entry.
     */
    public String language_types;
    public List<ListBean> list;

    public LanguageListData(JSONObject jo) {
        raw = jo.toString();
        total = jo.optInt("total");
        language_types = jo.optString("language_types");
        JSONArray ja = jo.optJSONArray("list");
        // list stays null when the key is missing or not an array; an empty array gives an empty
        // list.
        if (ja != null) {
            list = new ArrayList<>();
            for (int k = 0; k < ja.length(); k++) {
                list.add(new ListBean(ja.optJSONObject(k)));
            }
        }
    }

    public LanguageListData() {
    }

    public static class ListBean implements Serializable {

        public String webinar_id;
        public int language_type;
        public int subject;
        public String introduction;
        public String status;

        public ListBean() {
        }

        public ListBean(JSONObject jo) {
            webinar_id = jo.optString("webinar_id");
            language_type = jo.optInt("language_type");
            subject = jo.optInt("subject");
            introduction = jo.optString("introduction");
            status = jo.optString("status");
        }
    }
}
