/*
 * Parses a question-history payload. Each element of the "list" array becomes a ListBean, kept in
 * array order, and each ListBean may hold a nested answer parsed by the same constructor. A
 * missing or non-array "list" leaves list null, while [] gives an empty list, so callers see two
 * different empty states.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionHistoryListData implements Serializable {
    public QuestionHistoryListData(JSONObject data) {
        raw = data.toString();
        JSONArray listJson = data.optJSONArray("list");
        if (listJson != null){
            list = new ArrayList<>();
            for (int i = 0; i < listJson.length(); i++) {
                JSONObject listOption = listJson.optJSONObject(i);
                ListBean listBean = new ListBean(listOption);
                list.add(listBean);
            }
        }
    }

    public QuestionHistoryListData() {
    }

    public String raw;//该数据节点下item
    public List<ListBean> list;//列表

    public static class ListBean implements Serializable {
        public ListBean(JSONObject data) {
            type = data.optString("type");
            id = data.optString("id");
            nick_name = data.optString("nick_name");
            content = data.optString("content");
            join_id = data.optString("join_id");
            created_at = data.optString("created_at");
            created_time = data.optString("created_time");
            role_name = data.optString("role_name");
            // role_name and roleName come from two separate keys and are kept apart. Whichever one
            // the entry lacks reads as "".
            roleName = data.optString("roleName");
            is_open = data.optInt("is_open");
            avatar = data.optString("avatar");
            // The answer is parsed recursively with ListBean, so it has the same fields as a
            // question. The recursion stops at the first level whose "answer" is missing or not an
            // object, and answer stays null there.
            JSONObject answerJson = data.optJSONObject("answer");
            if (answerJson != null) {
                answer = new ListBean(data.optJSONObject("answer"));
            }
        }

        public ListBean() {
        }

        public String type;//消息类型
        public String id;//问题ID
        public String nick_name;//提问人昵称
        public String content;//提问内容
        public String join_id;//提问人参会id
        public String created_at;//创建时间
        public String created_time;//创建时间
        public String role_name;//提问角色名
        public String roleName;//提问角色名
        public int is_open;//是否公开
        public String avatar;//头像
        public ListBean answer;//回答
    }
}
