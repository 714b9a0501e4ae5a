/*
 * Parses previously submitted exam answers: each element of list becomes a ListBean pairing a
 * question_id with its answer text, whether that is an option number or a written reply. raw keeps
 * the whole response.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamAnswerPaperHistoryData  implements Serializable {

    public String raw;
    /**
     * list : [{"question_id":"34215nlls0020","answer":"1"},{"question_id":"34215nlls0019","answer":"测试简答题"}]
     */

    public List<ListBean> list;

    public ExamAnswerPaperHistoryData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        JSONArray listRaw=jsonObject.optJSONArray("list");
        if (listRaw!=null){
            list=new ArrayList<>();
            for (int i = 0; i <listRaw.length() ; i++) {
                list.add(new ListBean(listRaw.optJSONObject(i)));
            }
        }
    }

    public ExamAnswerPaperHistoryData() {
    }

    public static class ListBean  implements Serializable {
        /**
         * question_id : 34215nlls0020
         * answer : 1
         */

        public String question_id;
        public String answer;

        /**
         * Both values are kept as strings, so an option answer such as 1 arrives as "1"; missing
         * keys give empty strings.
         */
        public ListBean(JSONObject jsonObject) {

            question_id=jsonObject.optString("question_id");
            answer=jsonObject.optString("answer");
        }

        public ListBean() {
        }
    }
}
