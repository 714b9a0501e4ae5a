/*
 * Maps a survey entry's JSON keys one to one onto string fields and keeps the whole input in raw.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class SurveyInfoData implements Serializable {
    public SurveyInfoData(JSONObject data) {
        raw = data.toString();
        title = data.optString("title");
        alias = data.optString("alias");
        question_id = data.optString("question_id");
        webinar_id = data.optString("webinar_id");
        // is_answered is stored as a string, not a number, so a missing key gives "" and checks on
        // it must compare strings.
        is_answered = data.optString("is_answered");
        created_at = data.optString("created_at");
        updated_at = data.optString("updated_at");
        question_no = data.optString("question_no");
    }

    public SurveyInfoData() {
    }

    public String raw;//该数据节点下item
    public String title;//问题名称
    public String alias;//别名
    public String question_id;//问题id
    public String webinar_id;//直播id
    public String is_answered;//是否已答
    public String created_at;//创建时间
    public String updated_at;//修改时间
    public String question_no;
}
