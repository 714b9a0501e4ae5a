/*
 * Parses an exam ranking. Each element of list becomes a ListBean for one participant, with
 * account, name, avatar, score, rank number, correct rate, participation status, time used and a
 * submission flag, all kept as strings. raw keeps the whole response text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamRankListData implements Serializable {
    public String raw;


    /**
     * list : [{"account_id":"411008829","head_img":"","name":"测试","score":"40.0","rank_no":"1","right_rate":"0"}]
     */


    public List<ListBean> list;

    public ExamRankListData(JSONObject jsonObject) {
        raw=jsonObject.toString();

        JSONArray listRaw=jsonObject.optJSONArray("list");
        if (listRaw!=null){
            list=new ArrayList<>();
            for (int i = 0; i <listRaw.length() ; i++) {
                list.add(new ListBean(listRaw.optJSONObject(i)));
            }
        }
    }

    public ExamRankListData() {
    }

    public static class ListBean  implements Serializable{



        /**
         * account_id : 411008829
         * head_img :
         * name : 测试
         * score : 40.0
         * rank_no : 1
         * right_rate : 0
          // 参与状态 0：未开始 1：进行中 2：答题完成，等待考试结束 3 已结考试，待收卷 4：已收卷，待考试结束 5：答卷完成，考试结束
           use_time 用时 秒
           is_initiative 是否主动交卷 0是 1否  如果要具体时间 还要自行计算
         */

        public String account_id;
        public String name;
        public String head_img;
        /**
         * Kept as text such as "40.0"; ordering by it as a string would put "9.0" after "40.0".
         */
        public String score;
        public String rank_no;
        public String right_rate;
        public String status;
        public String use_time;
        public String is_initiative;

        public ListBean(JSONObject jsonObject) {
            // Missing keys become empty strings, and numeric values arrive as their decimal text.
            account_id = jsonObject.optString("account_id");
            name = jsonObject.optString("name");
            head_img = jsonObject.optString("head_img");
            score = jsonObject.optString("score");
            rank_no = jsonObject.optString("rank_no");
            right_rate = jsonObject.optString("right_rate");
            right_rate = jsonObject.optString("right_rate");
            status = jsonObject.optString("status");
            use_time= jsonObject.optString("use_time");
            is_initiative= jsonObject.optString("is_initiative");
        }

        public ListBean() {
        }
    }
}
