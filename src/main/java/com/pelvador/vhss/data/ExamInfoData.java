/*
 * Holds an exam's summary read from JSON: title, push time, time limit and whether the limit is
 * on, each kept as a string.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamInfoData implements Serializable {
    public String raw;
    /**
     * limit_time_switch : 1
     * title : 考试标题
     * push_time : 60
     * limit_time : 120
     * question_detail : {"question_total":10,"question_total_score":100,"comprise":[{"title":"单选题","type":0,"desc":"","total":6,"score":64},{"title":"多选题","type":0,"desc":"","total":4,"score":36}]}
     */

    public String limit_time_switch  ;
    public String title  ;
    public String push_time  ;
    public String limit_time  ;
    public String question_detail ;

    public ExamInfoData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        title= jsonObject.optString("title");
        limit_time= jsonObject.optString("limit_time");
        limit_time_switch=jsonObject.optString("limit_time_switch");
        // question_detail is a nested object in the sample, but optString stores it as JSON text,
        // so it must be parsed again to reach the question totals and sections.
        question_detail=jsonObject.optString("question_detail");
        push_time=jsonObject.optString("push_time");
    }
}
