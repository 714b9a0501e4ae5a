/*
 * Holds one rollback-and-domain JSON object as string fields, keeping its full text in raw; the
 * empty constructor keeps the declared "0" defaults.
 */
package com.pelvador.vhss.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VersionRollData implements Serializable {
    public String raw;
    public String bu;//专属域名
    public String data_domain;//数据域名
    public String is_roll_back = "0";//是否回滚：0正常1回滚

    public String sign_type = "0";//.sign ：0正常 1简易 必填

    public VersionRollData() {
    }
    public VersionRollData(JSONObject json) {
        this.raw = json.toString();
        this.is_roll_back = json.optString("is_roll_back");
        this.bu = json.optString("bu");
        this.data_domain = json.optString("data_domain");
        // An empty or absent sign_type falls back to "0", while a missing is_roll_back becomes ""
        // and loses its "0" default.
        this.sign_type = TextUtils.isEmpty(json.optString("sign_type"))?"0":json.optString("sign_type");
    }
}
