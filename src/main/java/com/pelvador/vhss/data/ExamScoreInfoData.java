/*
 * Holds one participant's exam result read from JSON, with every field stored as a string. raw
 * keeps the whole response.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamScoreInfoData    implements Serializable {
    public String raw;
//{"score":6,"rank":"1","account_id":"411008829","head_img":"","user_info":"35582655","user_form":"{\"1630586302335\":\"1\",\"1630586303356\":\"2\"}","right_num":2,"error_num":2,"unanswer_num":1,"right_rate":"50%","use_time":0,"is_initiative":2}

    public String score;
    public String rank;
    public String account_id;
    public String head_img;
    public String user_info;
    /**
     * user_form arrives as a JSON string that itself holds JSON, so it is stored still encoded and
     * needs a second parse.
     */
    public String user_form;
    public String right_num;
    public String error_num;
    public String unanswer_num;
    /**
     * right_rate arrives already formatted, for example "50%", while right_num and error_num are
     * numbers turned into text such as "2".
     */
    public String right_rate;
    public String use_time;
    public String is_initiative;

    public ExamScoreInfoData(JSONObject jsonObject) {
        raw=jsonObject.toString();
        score= jsonObject.optString("score");
        rank= jsonObject.optString("rank");
        account_id= jsonObject.optString("account_id");
        head_img= jsonObject.optString("head_img");
        user_info= jsonObject.optString("user_info");
        user_form= jsonObject.optString("user_form");
        right_num= jsonObject.optString("right_num");
        error_num= jsonObject.optString("error_num");
        unanswer_num= jsonObject.optString("unanswer_num");
        right_rate= jsonObject.optString("right_rate");
        use_time= jsonObject.optString("use_time");
        is_initiative= jsonObject.optString("is_initiative");
    }


}
