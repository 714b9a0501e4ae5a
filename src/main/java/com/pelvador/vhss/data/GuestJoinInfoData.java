/*
 * Holds the live token and visitor id read from a guest join response; missing keys give empty
 * strings and raw keeps the JSON text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class GuestJoinInfoData implements Serializable {

    //原始数据
    public String raw;

    public String live_token;
    public String visitor_id;

    public GuestJoinInfoData(){}

    public GuestJoinInfoData(JSONObject jo) {
        raw = jo.toString();
        live_token = jo.optString("live_token");
        visitor_id = jo.optString("visitor_id");
    }

}
