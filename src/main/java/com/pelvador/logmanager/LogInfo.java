/*
 * Holds one process-wide set of session, device and business fields that are attached to reported
 * logs. initStaticData fills app and device values, initBaseData copies session values from a
 * server JSON, and the setBiz, setSaasHasBiz, setExtraData and setJoinId calls add business data.
 * toString serializes all of it into a short-keyed JSON string. LogReporter reads getHost,
 * getSession_id and getUid from the same instance.
 */
package com.pelvador.logmanager;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInfo {

    /**
     * 单位标示码
     */
    public static final int UNIT_SAAS = 0;
    public static final int UNIT_PAAS = 1;

    /**
     * 平台标示码
     */
    public static final int PLANTFORM_APP = 1;
    public static final int PLANTFORM_SDK = 5;

    public static final String DOC_K = "262001";


    /**
     * Created on first getInstance call and then reused. The private constructor means this is the
     * only instance that can exist.
     */
    private static LogInfo mLogInfo = null;

    public int vtype = 2;

    public String guid;
    public String roomId;
    public String vid;
    public String vfid;

    /**
     * 业务相关信息
     */
    private String biz_id;
    private String biz_role;
    private String biz_des01;
    private String biz_des02;

    private String host;
    private String imei;
    private String account_id;
    private int unit = UNIT_PAAS;
    private String session_id;
    private String app_id;
    private String uid;
    private int plantform = PLANTFORM_SDK;
    private String ip;
    private String third_party_user_id;
    private String app_name;
    private boolean hasBiz = false;

    private boolean saasHasBiz = false;
    private String extra;

    public static LogInfo getInstance() {
        if (mLogInfo == null) {
            mLogInfo = new LogInfo();
        }
        return mLogInfo;
    }

    private LogInfo() {
    }



    /**
     * Writing through mLogInfo is the same as writing through this, because an instance can only
     * come from getInstance.
     */
    public void initStaticData(String appId, String imei, String host, int plantform, int unit) {
        mLogInfo.unit = unit;
        mLogInfo.plantform = plantform;
        mLogInfo.host = host;
        mLogInfo.imei = imei;
        mLogInfo.app_id = appId;
    }

    public void initBaseData(JSONObject json) {
        if (json != null) {
            // optString returns "" for a missing key, so session_id, ip, third_party_user_id and
            // account_id are overwritten with empty strings when absent. A null json changes
            // nothing.
            mLogInfo.session_id = json.optString("session_id");
            // uid is kept when the key is absent, so a value set earlier through setJoinId
            // survives a response without uid.
            if (json.has("uid"))
                mLogInfo.uid = json.optString("uid");
            mLogInfo.ip = json.optString("ip");
            mLogInfo.third_party_user_id = json.optString("third_party_user_id");
            mLogInfo.account_id = json.optString("account_id");
        }

    }

    public String getSession_id() {
        return session_id;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getIp() {
        return ip;
    }

    public String getThird_party_user_id() {
        return third_party_user_id;
    }

    public int getUnit() {
        return unit;
    }

    public int getPlantform() {
        return plantform;
    }

    public String getImei() {
        return imei;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getHost() {
        return host;
    }

    public String getApp_name() {
        return app_name;
    }

    @Override
    public String toString() {
        // Returns "" if building the JSON throws.
        String str = "";
        try {
            JSONObject ld = new JSONObject();
            // org.json removes a key when put is given null, so unset string fields do not appear
            // in the output.
            ld.put("s", session_id);
            ld.put("bu", unit);
            ld.put("aid", roomId);
             ld.put("pf", plantform);
            ld.put("uid", uid);
            ld.put("vid", vid);
            ld.put("vfid", vfid);
            ld.put("app_id", app_id);
            ld.put("ndi", imei);
            ld.put("ip", ip);
            ld.put("guid", guid);
            ld.put("account_id", account_id);
            ld.put("app_name", app_name);
            ld.put("vtype", vtype);
            ld.put("host", host);
            // When both flags are set, biz_id is written twice with the same value; the result is
            // the same as writing it once.
            if (hasBiz) {
                ld.put("biz_role", biz_role);
                ld.put("biz_id", biz_id);
                ld.put("biz_des01", biz_des01);
            }
            if (saasHasBiz) {
                ld.put("biz_id", biz_id);
            }
            if (!TextUtils.isEmpty(extra))
                ld.put("report_extra", extra);
            str = ld.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The second argument is stored as biz_id, not as account_id. After this call the biz fields
     * are included in toString for the rest of the process.
     */
    public void setBiz(String account_role, String account_id, String biz_des01, String biz_des02) {
        this.biz_role = account_role;
        this.biz_id = account_id;
        this.biz_des01 = biz_des01;
        this.biz_des02 = biz_des02;
        hasBiz = true;
    }

    /**
     * Overwrites biz_id only when saasHasBiz is true.
     */
    public void setSaasHasBiz(boolean saasHasBiz, String sessionId) {
        // Passing false clears the flag but leaves biz_id unchanged, so setBiz data can still be
        // serialized.
        this.saasHasBiz = saasHasBiz;
        if (saasHasBiz)
            this.biz_id = sessionId;
    }

    public void setExtraData(String extra) {
        this.extra = extra;
    }

    /**
     * Replaces uid, which LogReporter uses as the fallback "uid" when a payload lacks one.
     */
    public void setJoinId(String id){
        this.uid = id;
    }

}
