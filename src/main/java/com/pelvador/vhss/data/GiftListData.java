/*
 * Parses a gift list. total is read as an int, and each element of list becomes a ListBean with
 * id, name, price, image URL, source type and source status, all as strings. raw keeps the whole
 * response text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListData implements Serializable {
    public String raw;
    /**
     * list : [{"id":"123","name":"123","price":"100","image_url":"","source_type":"","source_status":""}]
     * total : 1
     */


    public int total;
    /**
     * Null when the response has no list array; total comes from the server, not from the list
     * size.
     */
    public List<ListBean> list;

    public GiftListData(JSONObject jsonObject) {
        raw = jsonObject.toString();
        total = jsonObject.optInt("total");
        JSONArray listRaw = jsonObject.optJSONArray("list");
        if (listRaw != null) {
            list = new ArrayList<>();
            for (int i = 0; i < listRaw.length(); i++) {
                list.add(new ListBean(listRaw.optJSONObject(i)));
            }
        }
    }

    public GiftListData() {
    }

    public static class ListBean implements Serializable {
        /**
         * id : 123
         * name : 123
         * price : 100
         * image_url :
         * source_type :
         * source_status :
         */


        public String id;
        public String name;
        /**
         * Kept as text such as "100", so it has to be parsed before any arithmetic.
         */
        public String price;
        public String image_url;
        public String source_type;
        public String source_status;

        public ListBean(JSONObject jsonObject) {
            id = jsonObject.optString("id");
            name = jsonObject.optString("name");
            price = jsonObject.optString("price");
            image_url = jsonObject.optString("image_url");
            source_type = jsonObject.optString("source_type");
            source_status = jsonObject.optString("source_status");
        }

        public ListBean() {
        }
    }
}
