/*
 * Describes one entry of the prize-claim form. getLotteryPrizeListInfo copies the field definition
 * from LotteryPrizeListData, the user's answer goes into field_value, and getJson writes all seven
 * values for submission.
 */
package com.pelvador.business.data;

import com.pelvador.vhss.data.LotteryPrizeListData;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryPrizeListInfo {
    /**
     * 填写框名称
     */
    public String field;
    /**
     * 填写框自增键
     */
    public String field_key;
    /**
     * 0：非必填项，1：必填
     */
    public int  is_required;
    /**
     * 系统默认填写框：1：系统默认，0:非系统默认
     */
    public int  is_system;
    /***
     * 1：单行文本框，2：多行文本框
     */
    public String rank;
    /***
     * 填写框描述
     */
    public String placeholder;
    /**
     * 填写框填写内容
     */
    public String field_value="";

    /**
     * A null source yields an entry with null strings and zero flags. field_value is never copied,
     * so every converted entry starts with an empty answer.
     */
    public static LotteryPrizeListInfo getLotteryPrizeListInfo(LotteryPrizeListData date) {
        LotteryPrizeListInfo info =new LotteryPrizeListInfo();
        if (date!=null){
            info.field = date.field;
            info.field_key = date.field_key;
            info.is_required = date.is_required;
            info.is_system = date.is_system;
            info.rank = date.rank;
            info.placeholder = date.placeholder;
        }
        return  info;
    }

    public JSONObject getJson(){
        JSONObject json =new JSONObject();
        try {
            // With Android's org.json, putting a null value removes the key, so unset strings such
            // as placeholder are left out rather than written as null.
            json.put("placeholder",placeholder);
            json.put("field",field);
            json.put("field_key",field_key);
            json.put("is_required",is_required);
            json.put("is_system",is_system);
            json.put("rank",rank);
            json.put("field_value",field_value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  json;
    }
}
