/*
 * Process-wide singleton that sends SDK event reports. setLogDataInfo parses a JSON string, takes
 * the report URL from its host key, derives a /monitor URL and reads bu. It then stamps the OS
 * version, device model, SDK version, release date and session id into the stored object.
 * reportLogWithKeyAndStreamId copies that object, adds the message under "_m", Base64-encodes it
 * and requests reportUrl with k and token query parameters. Nothing is sent until setLogDataInfo
 * has supplied a host.
 */
package com.pelvador.player.stream.RtcMsgAndRrport;

import android.os.Build;
import android.util.Base64;

import com.pelvador.logmanager.VLog;
import com.pelvador.player.AsyncHttpsURLConnection;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcLogReport {
    private static final String mTag = "VH_RtcLogReport";
    public static final int kPullSdpError = 184901;
    public static final int kPullsendSdpError = 184902;
    public static final int kPullWebRtcUrl = 184903;
    public static final int kPullInitError = 184904;
    public static final int kPullCheckError = 184905;
    public static final int kPullSubError = 184906;
    public static final int kPullIceError = 184907;
    public static final int kPullInited = 184908;
    public static final int kPullInit = 182104;
    public static final int kPullSdpSuccess = 182103;
    public static final int kPullALive = 182105;
    public static final int kPullDataPack = 182102;
    public static final int kPullPause = 182106;
    public static final int kPullResume = 182107;
    public static final int kPullUnInit = 182108;

    public static final String kSession = "s";
    public static final String kBU = "bu";
    public static final String kHost = "host";
    public static final String kPublishTime = "release_date";
    public static final String kDT = "dt";
    public static final String kVer = "ver";
    public static final String kOSV = "osv";
    private static RtcLogReport mInstance = null;
    public String sessionId;
    public String reportUrl;
    private static final String PUBLISH_TIME = "20211201";
    public static final String vVer = "v2.0.0";
    public String reportMonitorUrl;
    public int bu = 0;
    public int pf = 5;

    public JSONObject logDataInfo = new JSONObject();

    private RtcLogReport() {
    }

    /**
     * Locking on the class makes sure the instance and its session id are created only once, even
     * when the first calls happen at the same time.
     */
    public static RtcLogReport instance() {
        synchronized (RtcLogReport.class) {
            if (mInstance == null) {
                mInstance = new RtcLogReport();
                String uuid = UUID.randomUUID().toString();
                // The session id is the MD5 hex of a random UUID joined with the creation time, so
                // it differs for each process.
                mInstance.sessionId = md5(uuid + System.currentTimeMillis());
            }
            return mInstance;
        }
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "" for null or empty input. Each digest byte becomes two lowercase hex digits, with
     * zero padding (0x0A becomes "0a"), giving 32 characters. getBytes uses the platform's default
     * charset.
     */
    public static String md5(String string) {
        if (null == string || string.isEmpty()) return "";
        String resultStr = "";
        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] bytes = md5.digest(string.getBytes());

            for (byte b : bytes) {

                String temp = Integer.toHexString(b & 0xff);

                if (temp.length() == 1) {

                    temp = "0" + temp;

                }
                resultStr += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public void reportLogWithKeyAndStreamId(int logKey, String msg, int timeCount) {
        // Returns silently until setLogDataInfo has succeeded and supplied a host.
        if (logDataInfo == null || reportUrl == null) return;
        JSONObject objInfo = null;
        try {
            objInfo = new JSONObject(logDataInfo.toString());
            if (msg != null) {
                // A timeCount of -1 sends the bare message. Any other value is appended, so "ice"
                // with 3 becomes "ice:3".
                if (timeCount != -1)
                    objInfo.put("_m", msg + ":" + timeCount);
                else
                    objInfo.put("_m", msg);
            } else {
                objInfo.put("_m", "");
            }
            if (logDataInfo != null) {
                // objInfo already holds these keys, so the loop writes the same values again. A
                // "_m" key inside logDataInfo therefore replaces the message set above.
                Iterator<String> iterator = logDataInfo.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object val = logDataInfo.get(key);
                    objInfo.put(key, val);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = objInfo.toString();
        String newUrl = reportUrl;
        try {
            newUrl += "?k=" + logKey + "&token=" + new String(Base64.encode(str.getBytes(), Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            newUrl = null;
        }
        new AsyncHttpsURLConnection(newUrl, null).get();
        VLog.d(mTag, logKey + " url: " + newUrl);
    }

    /**
     * An empty string returns false. A null argument throws NullPointerException from length(). A
     * parse failure sets logDataInfo to null, which stops all reporting.
     */
    public boolean setLogDataInfo(String logInfo) {
        boolean bRet = true;
        if (logInfo.length() <= 0) return false;

        try {
            logDataInfo = new JSONObject(logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            VLog.e(mTag, "JSONException catch.");
            logDataInfo = null;
            return false;
        }
        try {
            // report url
            if (logDataInfo.has(kHost)) {
                reportUrl = logDataInfo.getString(kHost);
                URL url = null;
                try {
                    url = new URL(reportUrl);
                    if (url.getPort() > 0) {
                        reportMonitorUrl = url.getProtocol() + "://" + url.getHost() + ":" + url.getPort() + "/monitor";
                    } else {
                        reportMonitorUrl = url.getProtocol() + "://" + url.getHost() + "/monitor";
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                VLog.d(mTag, "reportMonitorUrl:" + reportMonitorUrl);
                // host is removed after it is read, so it is not sent inside the token.
                logDataInfo.remove(kHost);
            } else {
                VLog.e(mTag, "data info is not contain host.");
            }

            if (logDataInfo.has(kBU)) {
                // If bu is absent, the previous value stays, which is 0 on first use.
                bu = logDataInfo.optInt(kBU);
            } else {
                VLog.e(mTag, "bu field is empty.");
            }
            String publishTime = PUBLISH_TIME;
            // These fields overwrite any keys of the same name supplied by the caller.
            logDataInfo.put(kOSV, "android " + getSystemVersion());
            String systemModel = getSystemModel();
            if (systemModel != null) {
                logDataInfo.put(kDT, systemModel);
            }
            logDataInfo.put(kVer, vVer);
            logDataInfo.put(kPublishTime, publishTime);
            logDataInfo.put(kSession, sessionId);

        } catch (JSONException e) {
            e.printStackTrace();
            VLog.e(mTag, "JSONException catch.");
        }
        // Returns true for any non-empty input that parses as JSON.
        return bRet;
    }

}
