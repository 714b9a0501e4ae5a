/*
 * Parses a notice list: total is copied from the JSON, and each list element becomes a ListBean
 * with its creation time, duration and a nested ContentBean holding the notice text. The getters
 * and setters read and replace the same public list and total fields.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListInfoData implements Serializable {

    //原始数据
    public String raw;

    public int total;
    public  List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }


    public NoticeListInfoData(JSONObject jo) {
        raw = jo.toString();
        total = jo.optInt("total");
        JSONArray ja = jo.optJSONArray("list");
        // list stays null when the key is missing or not an array, and total is not derived from
        // it.
        if (ja != null) {
            list = new ArrayList<>();
            for (int k = 0; k < ja.length(); k++) {
                list.add(new ListBean(ja.optJSONObject(k)));
            }
        }
    }

    public NoticeListInfoData(){}

    public static class ListBean implements Serializable {

        public String created_at;
        public int duration;
        public ContentBean content;

        public ListBean(){}

        public ListBean(JSONObject jo) {
            created_at = jo.optString("created_at");
            duration = jo.optInt("duration");
            JSONObject content_jo = jo.optJSONObject("content");
            // content stays null when the element has no content object, so the notice text must
            // be read behind a null check.
            if (content_jo != null) {
                content = new ContentBean(content_jo);
            }
        }

        public static class ContentBean implements Serializable {

            /**
             * The text sits one level down, under content.content in the JSON.
             */
            public String content;

            public ContentBean(){}

            public ContentBean(JSONObject jo){
                content = jo.optString("content");
            }
        }
    }
}
