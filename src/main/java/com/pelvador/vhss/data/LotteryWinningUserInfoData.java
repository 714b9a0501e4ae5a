/*
 * Holds the phone, name and address a winner submits, read with optString so absent keys become
 * empty strings; raw keeps the JSON text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class LotteryWinningUserInfoData implements Serializable {
    public String raw;
    public String lottery_user_phone;
    public String lottery_user_name;
    public String lottery_user_address;

    public LotteryWinningUserInfoData() {
    }

    public LotteryWinningUserInfoData(JSONObject jo) {
        raw = jo.toString();
        lottery_user_phone = jo.optString("lottery_user_phone");
        lottery_user_name = jo.optString("lottery_user_name");
        lottery_user_address = jo.optString("lottery_user_address");
    }

}
