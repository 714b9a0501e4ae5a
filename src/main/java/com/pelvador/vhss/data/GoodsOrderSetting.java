/*
 * Reads a webinar's order form settings from JSON; each enable flag read here is true only when
 * its value reads as the integer 1, and raw keeps the original text.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsOrderSetting implements Serializable {
    //原始数据
    public String raw;
    public String webinar_id;
    public boolean enable_username;
    public boolean enable_phone;
    public boolean enable_remark;
    public boolean enable_alipay;
    public boolean enable_weixin;

    public GoodsOrderSetting() {
    }

    public GoodsOrderSetting(JSONObject jo) {
        raw = jo.toString();
        webinar_id = jo.optString("webinar_id");
        enable_username = jo.optInt("enable_username") == 1;
        enable_phone = jo.optInt("enable_phone") == 1;
        enable_remark = jo.optInt("enable_remark") == 1;
    }

}
