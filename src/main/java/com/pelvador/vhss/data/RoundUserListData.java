/*
 * Parses round settings (is_auto, interval, account_id, role_name) as strings, plus the "list"
 * array as ListBean entries in array order. A missing or non-array "list" leaves list null, while
 * [] gives an empty list.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoundUserListData implements Serializable{
    public RoundUserListData(JSONObject data) {
        raw = data.toString();
        is_auto = data.optString("is_auto");
        // interval is kept as a string, so callers must parse it before doing arithmetic with it.
        // A missing key gives "", which does not parse as a number.
        interval = data.optString("interval");
        account_id = data.optString("account_id");
        role_name = data.optString("role_name");
        JSONArray json = data.optJSONArray("list");
        if (json != null) {
            list = new ArrayList<>();
            for (int i = 0; i < json.length(); i++) {
                JSONObject listOption = json.optJSONObject(i);
                ListBean listBean = new ListBean(listOption);
                list.add(listBean);
            }
        }
    }

    public RoundUserListData() {
    }

    public static class ListBean implements Serializable {
        /**
         * Every entry field is a string read with optString, so absent keys give "" rather than
         * null.
         */
        public ListBean(JSONObject data) {
            join_id = data.optString("join_id");
            nickname = data.optString("nickname");
            account_id = data.optString("account_id");
            role_name = data.optString("role_name");
            avatar = data.optString("avatar");
        }

        public ListBean() {
        }

        public String join_id;
        public String nickname;
        public String account_id;
        public String role_name;
        public String avatar;
    }

    public String raw;//该数据节点下item
    public String is_auto;//是否自动轮巡
    public String interval;//间隔时间
    public String account_id;//账号
    public String role_name;
    public List<ListBean> list;//音视频列表
}
