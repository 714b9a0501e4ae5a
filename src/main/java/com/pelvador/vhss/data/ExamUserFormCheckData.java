/*
 * Holds the is_answer and is_fill flags of an exam form check, read with optString so the numeric
 * 2 in the sample becomes "2".
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamUserFormCheckData    implements Serializable {
    public String raw;


    //{"is_answer":2,"is_fill": 2}

    public String is_answer;
    public String is_fill;
    public ExamUserFormCheckData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        is_answer= jsonObject.optString("is_answer");
        is_fill= jsonObject.optString("is_fill");
    }
    public ExamUserFormCheckData() {
    }


}
