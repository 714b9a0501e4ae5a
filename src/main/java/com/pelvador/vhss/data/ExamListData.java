/*
 * Parses a list of exams. Each element of list becomes a ListBean holding title, push time, score,
 * question count, time limit, total score, correct rate, status, end flag and paper id. raw keeps
 * the whole response text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamListData implements Serializable {
    public String raw;

    /**
     * list : [{"title":"考试1","push_time":"2023-06-21 15:33","score":80,"question_num":5,"limit_time":"10分钟","limit_time_switch":1,"total_score":"100","right_rate":0.75,"status":0,"is_end":1,"paper_id":"45221"},{"title":"考试2","push_time":"2023-06-21 15:33","score":13,"question_num":5,"limit_time":"10分钟","limit_time_switch":1,"total_score":"100","right_rate":0.15,"status":3,"is_end":1,"paper_id":"45221"}]
     */


    public List<ListBean> list;

    public ExamListData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        JSONArray listRaw=jsonObject.optJSONArray("list");
        if (listRaw!=null){
            list=new ArrayList<>();
            for (int i = 0; i <listRaw.length() ; i++) {
                list.add(new ListBean(listRaw.optJSONObject(i)));
            }
        }
    }

    public ExamListData() {
    }

    public static class ListBean  implements Serializable{
        /**
         * title : 考试1
         * push_time : 2023-06-21 15:33
         * score : 80
         * question_num : 5
         * limit_time : 10分钟
         * limit_time_switch : 1
         * total_score : 100
         * right_rate : 0.75
         * status : 0 0：未开始 1：进行中 2：暂停 3：结束
         * is_end : 1
         * paper_id : 45221
           // 参与状态 0：未开始 1：进行中 2：答题完成，等待考试结束 3 已结考试，待收卷 4：已收卷，待考试结束 5：答卷完成，考试结束
         */

        public String title;
        public String push_time;
        /**
         * int score; optInt truncates a decimal value, so 80.5 becomes 80, and a missing key gives
         * the explicit default 0.
         */
        public int score;
        public String question_num;
        public String limit_time;
        public String limit_time_switch;
        public String total_score;
        /**
         * optDouble gives NaN, not 0, when right_rate is missing or not numeric.
         */
        public double right_rate;
        /**
         * status and is_end are kept as strings, so a numeric 0 in the JSON arrives as "0" and has
         * to be compared as text.
         */
        public String status;
        public String is_end;
        public String paper_id;

        public ListBean(JSONObject jsonObject) {

            title= jsonObject.optString("title");
            push_time= jsonObject.optString("push_time");
            score= jsonObject.optInt("score",0);
            question_num= jsonObject.optString("question_num");
            limit_time= jsonObject.optString("limit_time");
            limit_time_switch= jsonObject.optString("limit_time_switch");
            total_score= jsonObject.optString("total_score");
            right_rate= jsonObject.optDouble("right_rate");
            status= jsonObject.optString("status");
            is_end= jsonObject.optString("is_end");
            paper_id= jsonObject.optString("paper_id");

        }

        public ListBean() {
        }
    }
}
