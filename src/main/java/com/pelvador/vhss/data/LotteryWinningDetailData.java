/*
 * Holds one winner's claim details read from a JSON object: the phone, name and remark they
 * entered, their nickname, and the lottery and award ids, award name and image URL. Each key is
 * read with optString, so absent keys give empty strings; raw keeps the JSON text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LotteryWinningDetailData implements Serializable {
    public String raw;
    public String lottery_user_phone;
    public String lottery_user_name;
    public String lottery_user_remark;
    public String lottery_user_nickname;
    public String lottery_id;
    public String award_id;
    public String award_name;
    public String award_img_url;

    public LotteryWinningDetailData(){}

    public LotteryWinningDetailData(JSONObject jo){
        raw = jo.toString();
        lottery_user_phone = jo.optString("lottery_user_phone");
        lottery_user_name = jo.optString("lottery_user_name");
        lottery_user_remark = jo.optString("lottery_user_remark");
        lottery_user_nickname = jo.optString("lottery_user_nickname");
        lottery_id = jo.optString("lottery_id");
        award_id = jo.optString("award_id");
        award_name = jo.optString("award_name");
        award_img_url = jo.optString("award_img_url");
    }
}
