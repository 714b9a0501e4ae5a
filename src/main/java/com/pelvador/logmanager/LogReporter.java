/*
 * Sends tracking events to a collection server as HTTP GET requests. init records the host,
 * version, business unit, app id and device details. Each onCollection overload then funnels into
 * doOnCollection, which builds an event key, turns the extra JSON into a Base64 payload with
 * toJsonString, and passes it to report. report formats the URL and sends it asynchronously with
 * OkHttp. The optional IReportCallbcak hears success or failure. Session id, host and uid fall
 * back to values held by the shared LogInfo singleton.
 */
package com.pelvador.logmanager;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.httpclient.utils.OKHttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打点上报管理类
 */
public final class LogReporter {

    public static final String TAG = LogReporter.class.getName();

    public static final int UNIT_SAAS = 0;
    public static final int UNIT_PAAS = 1;
    public static final int UNIT_CLASS = 2;

    public static final int PLANTFORM_APP = 1;
    public static final int PLANTFORM_SDK = 5;

    public final static String LOG_EVENT_INITSDK = "2001";
    public final static String LOG_EVENT_INITLSS_PUSH = "2002";
    public final static String LOG_EVENT_INITLSS_WATCH = "2003";
    public final static String LOG_EVENT_INITVOD = "2004";
    public final static String LOG_EVENT_INITOPS = "2005";
    public final static String LOG_EVENT_INITIM = "2006";
    public final static String LOG_EVENT_INITILSS = "2007";
    public final static String LOG_EVENT_SETUSERID = "2008";
    public final static String LOG_EVENT_CREATE = "2009";
    public final static String LOG_EVENT_INITLSS_TIMESHIFT = "2010";


    public final static String LOG_REPORT_LSS_MUTE_VIDEO = "113101";
    public final static String LOG_REPORT_LSS_MUTE_AUDIO = "113102";
    public final static String LOG_REPORT_LSS_FIRST_FRAME = "113103";
    public final static String LOG_REPORT_SCREENSHARE = "113104";
    public final static String LOG_REPORT_MCORE_PUSH = "113105";
    public final static String LOG_REPORT_MCORE_EVENT = "113106";
    public final static String LOG_REPORT_MCORE_STOP = "113107";

    public final static String LOG_REPORT_RTC_CONNECT = "113300";
    public final static String LOG_REPORT_RTC_DISCONNECT = "113301";
    public final static String LOG_REPORT_RTC_MUTE_VIDEO = "113302";
    public final static String LOG_REPORT_RTC_MUTE_AUDIO = "113303";
    public final static String LOG_REPORT_RTC_FIRST_FRAME = "113304";
    public final static String LOG_REPORT_RTC_BROADCAST = "113305";
    public final static String LOG_REPORT_RTC_MAINSCREEN = "113306";
    public final static String LOG_REPORT_RTC_BROADCAST_BG_IMAGE = "113307";
    public final static String LOG_REPORT_RTC_SUBSCRIBE = "113308";

    public final static String LOG_REPORT_MSG_CONNECT = "113500";
    public final static String LOG_REPORT_MSG_STATUS = "113501";
    public final static String LOG_REPORT_MSG_DISCONNECT = "113502";

    public final static String LOG_REPORT_VOD_INIT = "113700";
    public final static String LOG_REPORT_VOD_STATUS = "113702";
    public final static String LOG_REPORT_VOD_SEEK = "113703";


    /**
     * Lazily created singleton; getInstance is the only path that assigns it.
     */
    private static LogReporter mInstance = null;
    public final static int PLANTFORM_UNDEFINED = -1;

    public final static String LOG_ERROR_NET = "-1";
    public final static String LOG_ERROR_EXCEPTION = "-2";

    /**
     * The placeholders are filled in this order: host, key, id ("Android" plus the timestamp),
     * session id, business unit and Base64 payload.
     */
    public final static String hostFormat = "%s?k=%s&id=%s&s=%s&bu=%d&token=%s";
    public final static String hostFormatWithoutS = "%s?k=%s&id=%s&bu=%d&token=%s";
    /**
     * Used by the three-argument report, which sends app_id and the payload with a validkey
     * appended.
     */
    public final static String hostFormatWithBigData = "%s?app_id=%s&data=%s&send_type=img";
    public static final String HOST = "https://pingback.example/msdk.gif";

    private String mVersion;
    private String mError;
    private String mAppId;
    private String mIMEI;
    private String mUserId;
    private String mPhone;
    private String mOS;
    private String mCN;
    private int mBu = UNIT_PAAS;
    private int mPlantform = PLANTFORM_UNDEFINED;
    /**
     * Replaced only by a non-empty host passed to init. A null url in report falls back to it.
     */
    private String mHost = HOST;
    private String mAppVersionName;
    private IReportCallbcak mReportCallback;

    public static LogReporter getInstance() {
        if (mInstance == null) {
            mInstance = new LogReporter();
            // The shared client is created only together with the first instance, so every later
            // getInstance reuses it.
            okHttpClient = OKHttpUtils.createOkClient();
        }

        return mInstance;
    }

    /**
     * Prefixed to event codes in doOnCollection. The default matches UNIT_PAAS.
     */
    private String keyHead = "28";

    /**
     * An unknown bu leaves the previous keyHead in place while mBu still takes the new value.
     */
    private void assembleBUKeyHead(int bu) {
        switch (bu) {
            case UNIT_SAAS:
                keyHead = "29";
                break;
            case UNIT_PAAS:
                keyHead = "28";
                break;
            case UNIT_CLASS:
                keyHead = "50";
                break;
            default:
                break;
        }
    }

    /**
     * 初始化控制台BAT信息
     *
     * @param c         Context
     * @param host      日志收集服务器地址,为空时使用默认地址
     * @param version   当前sdk版本号
     * @param bu        业务平台, 0:Saas, 1:PaaS, 2:Class
     * @param appId     应用id
     * @param userid    用户id
     * @param platform  平台编码
     */
    public void init(Context c, String host, String version, int bu, String appId, String userid, int platform) {
        if (!TextUtils.isEmpty(host))
            mHost = host;
        this.mVersion = version;
        // Only the first init sets the platform. setPlatform called before init, or an earlier
        // init, wins over this argument.
        if (mPlantform == LogReporter.PLANTFORM_UNDEFINED)
            this.mPlantform = platform;
        mBu = bu;
        assembleBUKeyHead(bu);
        this.mAppId = appId;
        this.mUserId = userid;

        // Device, OS, network and package values are captured once here. Events sent before init
        // carry none of them, and the network type is not refreshed afterwards.
        mPhone = android.os.Build.MANUFACTURER + android.os.Build.MODEL;
        mOS = "android " + LogTool.getSystemVersion();
        mCN = LogTool.getNetworkType(c);
        mIMEI = LogTool.getIMEI(c);
        mPackageName = LogTool.getPackageName(c);
        mAppVersionName = LogTool.getAppVersionName(c);

    }

    private String extraInfo;

    public void initExtra(Bundle bundle) {
        // The "extra" string is added to every payload. If it is null, org.json drops the key.
        if (bundle != null)
            extraInfo = bundle.getString("extra");
    }

    public void setPlatform(int platform) {
        this.mPlantform = platform;
    }

    /**
     * 初始化控制台BAT信息
     *
     * @param c       Context
     * @param host    日志收集服务器地址,为空时使用默认地址
     * @param version 当前sdk版本号
     * @param bu      业务平台, 0:Saas, 1:PaaS, 2:Class
     * @param appId   应用id
     * @param userid  用户id
     */
    public void init(Context c, String host, String version, int bu, String appId, String userid) {
        // Defaults the platform to PLANTFORM_SDK, which applies only if no platform has been set
        // yet.
        init(c, host, version, bu, appId, userid, PLANTFORM_SDK);
    }


    private static OkHttpClient okHttpClient;


    public void reportToDataHub(final String url, final String appId, final JSONObject jsonObjectOrg, final long ct, boolean success) {
        try {
            JSONObject jb = jsonObjectOrg;
            // appId fills the app_id query parameter. The caller's JSONObject is changed in place
            // by toJsonString.
            report(url, appId, toJsonString(success, jb, ct));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onCollectionWithBData(String hexData, JSONObject jsonObjectOrg) {
        String host = LogInfo.getInstance().getHost();
        // The data is sent as the raw key with no keyHead prefix, and only when LogInfo has a
        // non-empty host.
        if (!TextUtils.isEmpty(host)) {
            onCollection(host, System.currentTimeMillis(), hexData, false, jsonObjectOrg);
        }
    }

    /**
     * 错误日志埋点的收集
     *
     * @param errorCode
     * @param errorExtend
     * @param sessionId   旁路时传session_id
     */
    public void onCollection(String errorCode, String sessionId, boolean success, JSONObject errorExtend) {
        final long ct = System.currentTimeMillis();
        // A null url makes report use mHost.
        onCollection(null, ct, errorCode, sessionId, success, errorExtend);
    }


    public void onCollection(String errorCode, boolean success, JSONObject errorExtend) {
        onCollection(errorCode, null, success, errorExtend);
    }

    /**
     * 错误日志埋点的收集
     *
     * @param errorCode
     * @param errorExtend
     */
    public void onCollection(String errorCode, JSONObject errorExtend) {
        onCollection(errorCode, null, true, errorExtend);
    }

    public void onCollection(String host, String errorCode, JSONObject errorExtend) {
        final long ct = System.currentTimeMillis();
        onCollection(host, ct, errorCode, null, true, errorExtend);
    }

    /**
     * 上报回调
     *
     * @param callback 实现IReportCallbcak 接口
     */
    public void setReportRawCallback(IReportCallbcak callback) {
        this.mReportCallback = callback;
    }

    /**
     * 错误日志埋点的收集
     *
     * @param url
     * @param ct             毫秒
     * @param errorCode      错误码
     * @param errorExtend    额外信息
     * @param isUseKeyPrefix 是否使用key
     */
    public void onCollection(String url, long ct, String errorCode, boolean isUseKeyPrefix, JSONObject errorExtend) {
        doOnCollection(url, ct, errorCode, isUseKeyPrefix, null, true, errorExtend);
    }

    /**
     * 收集打点数据
     *
     * @param url
     * @param ct             毫秒
     * @param errorCode      错误码
     * @param sessionId      会话id，为空时使用LogInfo中的session_id
     * @param success        是否成功
     * @param offerExtend    额外信息
     */
    public void onCollection(String url, long ct, String errorCode, String sessionId, boolean success, JSONObject offerExtend) {
        doOnCollection(url, ct, errorCode, true, sessionId, success, offerExtend);
    }


    /**
     * 错误日志埋点的收集
     *
     * @param url
     * @param ct             毫秒
     * @param errorCode      错误码
     * @param isUseKeyPrefix 是否使用key
     * @param sessionId      会话id，为空时使用LogInfo中的session_id
     * @param isSuccess      是否成功
     * @param errorExtend    额外信息
     */
    private void doOnCollection(final String url, final long ct, final String errorCode, final boolean isUseKeyPrefix, final String sessionId, boolean isSuccess, JSONObject errorExtend) {
        try {
            // The unit prefix is added unless the code is a network or exception marker. With bu 1
            // (keyHead "28"), code "113300" gives key "28113300", while "-1" stays "-1".
            String key = isUseKeyPrefix && !LOG_ERROR_NET.equals(errorCode) && !LOG_ERROR_EXCEPTION.equals(errorCode) ? keyHead + errorCode : errorCode;

            String jsonString = toJsonString(isSuccess, errorExtend, ct);
            String sessionIdTemp = sessionId;
            // An empty session id falls back to LogInfo's session_id. If that is also empty,
            // report uses the URL format without the s parameter.
            if (!TextUtils.isEmpty(sessionIdTemp))
                report(url, key, sessionIdTemp, jsonString, ct);
            else
                report(url, key, LogInfo.getInstance().getSession_id(), jsonString, ct);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String toJsonString(boolean isSuccess, JSONObject errorExtend, long ct) throws JSONException {
        // Writes into the caller's object when one is given, so that object keeps the added keys
        // after the call.
        JSONObject mJsonObject = errorExtend;
        if (mJsonObject == null) {
            mJsonObject = new JSONObject();
        }
        mJsonObject.put("cv", mVersion);
        mJsonObject.put("dt", mPhone);
        mJsonObject.put("os", mOS);
        mJsonObject.put("cn", mCN);
        mJsonObject.put("imei", mIMEI);
        mJsonObject.put("uu", mIMEI);
        mJsonObject.put("bid", mPackageName);
        mJsonObject.put("pf", mPlantform);
        mJsonObject.put("av", mAppVersionName);
        mJsonObject.put("app_id", mAppId);
        mJsonObject.put("log_v", "2.4.5");
        mJsonObject.put("ct", ct);
        mJsonObject.put("extra", extraInfo);

        // The caller's uid is kept when present and non-empty; otherwise LogInfo's uid is used.
        if (!mJsonObject.has("uid") || TextUtils.isEmpty(mJsonObject.optString("uid"))) {
            mJsonObject.put("uid", LogInfo.getInstance().getUid());
        }
        //没上报成功时
        if (!isSuccess) {
            // err is added only for failed events, using the value from the latest setErr call.
            mJsonObject.put("err", mError);
        }

        String jsonStr = mJsonObject.toString();
        // NO_WRAP keeps the Base64 text on one line so it fits in a single query parameter.
        return new String(Base64.encode(jsonStr.getBytes(), Base64.NO_WRAP));
    }

    private void report(final String url, final String appId, final String jsonStr) {
        // Only null falls back to mHost; an empty string is used as given.
        String dHost = url == null ? mHost : url;
        String hostUrl = String.format(hostFormatWithBigData, dHost, appId, jsonStr);
        String key = "/up";
        // The validkey is derived from the same query string with "/up" as the host, not from the
        // real URL.
        String hostKeyT = String.format(hostFormatWithBigData, key, appId, jsonStr);
        byte[] keyByte = md5(hostKeyT).getBytes();
        // Each keyByte is the character code of an MD5 hex digit, written as a decimal number. If
        // the digest starts "a1b2c", positions 2, 0 and 4 are 'b', 'a' and 'c', giving
        // validkey=989799.
        hostUrl += "&validkey=" + keyByte[2] + "" + keyByte[0] + "" + keyByte[4];
        VLog.d(TAG, "---> " + hostUrl);
        Request req = new Request.Builder().url(hostUrl).get().build();

        // With no client, nothing is sent and the callback is never called.
        if (okHttpClient != null)
            okHttpClient.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VLog.d(TAG, "------> " + (e != null ? e.toString() : "exception is null"));
                    if (mReportCallback != null) {
                        // enqueue runs this on an OkHttp background thread, so the callback must
                        // not assume the main thread.
                        mReportCallback.onComplete(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    VLog.d(TAG, "------> " + ((response == null || null == response.body()) ? "response is null" : response.body().string()));
                    // Only HTTP 200 counts as success; any other status reports false.
                    if (HttpURLConnection.HTTP_OK == response.code()) {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(true);
                        }
                    } else {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(false);
                        }
                    }
                }
            });
    }

    private void report(final String url, final String k, final String sid, final String jsonStr, long ct) {
        String dHost = url == null ? mHost : url;
        String hostUrl;
        // For example, ct=1234 gives id=Android1234, and an empty sid drops the s parameter from
        // the URL.
        if (TextUtils.isEmpty(sid))
            hostUrl = String.format(hostFormatWithoutS, dHost, k, "Android" + ct, mBu, jsonStr);
        else
            hostUrl = String.format(hostFormat, dHost, k, "Android" + ct, sid, mBu, jsonStr);
        VLog.d(TAG, "---> " + hostUrl);
        Request req = new Request.Builder().url(hostUrl).get().build();

        if (okHttpClient != null)
            okHttpClient.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    VLog.d(TAG, "------> " + (e != null ? e.toString() : "exception is null"));
                    if (mReportCallback != null) {
                        mReportCallback.onComplete(false);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    VLog.d(TAG, "------> " + ((response == null || null == response.body()) ? "response is null" : response.body().string()));
                    if (HttpURLConnection.HTTP_OK == response.code()) {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(true);
                        }
                    } else {
                        if (mReportCallback != null) {
                            mReportCallback.onComplete(false);
                        }
                    }
                }
            });
    }

    /**
     * 设置用户id
     */
    public void setUserid(String userid) {
        this.mUserId = userid;
    }

    /**
     * 设置当前SDK发生的错误对象
     */
    public void setErr(String err) {
        this.mError = err;
    }

    private String mPackageName;

    public void setJoinid(String joinid){
        LogInfo.getInstance().setJoinId(joinid);
    }

    /**
     * 日志上报 MD5算法
     */
    public static String md5(String string) {
        // Null or empty input returns "" without hashing.
        if (string == null || string.isEmpty()) {
            return "";
        }
        String md5 = "";
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(string.getBytes());
            for (int i = 0, len = bytes.length; i < len; i++) {
                // Masking with 0xFF turns signed bytes into 0–255, and single digits are padded
                // with "0" so the result is always 32 lowercase hex characters.
                String hexStr = Integer.toHexString(bytes[i] & 0xFF);
                if (hexStr.length() == 1) {
                    hexStr = "0" + hexStr;
                }
                md5 += hexStr;
            }
            return md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 已废弃，调用不产生任何效果
     *
     * @param isDebug debug模式
     */
    @Deprecated
    public void setDebug(boolean isDebug) {
    }
}
