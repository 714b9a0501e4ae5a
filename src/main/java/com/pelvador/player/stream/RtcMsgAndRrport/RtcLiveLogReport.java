/*
 * Sends playback statistics reports for a live RTC stream over HTTPS. Each report merges the
 * extend-param JSON with stream fields, a generated id and a session id, Base64-encodes the result
 * and appends it as a token to the host URL. startPlayer schedules a timer that every 30 seconds
 * polls the player's legacy stats, sums the received bytes and reports the byte delta since the
 * previous poll as a data-pack report. stop and playerError send a pause or error report, request
 * one last stats sample and cancel the timers. setRtcPlayerInstance must be called before stats
 * can be polled, because getStreamStat returns early while the player is null.
 */
package com.pelvador.player.stream.RtcMsgAndRrport;

import android.text.TextUtils;
import android.util.Base64;

import com.pelvador.logmanager.VLog;
import com.pelvador.player.AsyncHttpsURLConnection;
import com.pelvador.player.stream.RtcLivePlayer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RtcLiveLogReport {

    private final String TAG = "VH_RtcLiveLogReport";
    private String mHost = "";
    private String mStreamName = "";
    private String mFD = "";
    private String mExtendParam = "{}";
    private long startTime = 0;
    private String sessionId;
    public static final String kID = "id";
    public static final String kStreamId = "p";
    public static final String kWidth = "videoWidth";
    public static final String kHeight = "videoHeight";
    public static final String kBitRate = "bitrate";
    public static final String kOS = "os";
    public static final String kTT = "tt";
    public static final String kTF = "tf";
    public static final String kUF = "uf";
    public static final String kErrorCode = "errorcode";

    /**
     * Values sent as the k query parameter; sendReport adds tt and tf fields only for kPullALive
     * and kPullDataPack.
     */
    public static final int kPullInit = 102001;
    public static final int kPullDataPack = 102002;
    public static final int kPullALive = 102003;
    public static final int kPullResume = 102004;
    public static final int kPullPause = 102005;
    public static final int kPullError = 104001;
    public static final int kPullStart = 102009;

    private static final int PelvadorStreamStatusTypeStart = 0;
    private static final int PelvadorStreamStatusTypesStop = 1;

    private static final String kRTCStatsMediaTypeKey = "mediaType";
    private static final String kGoogFrameWidthReceived = "googFrameWidthReceived";
    private static final String kGoogFrameHeightReceived = "googFrameHeightReceived";
    private static final String kGoogFrameWidthSent = "googFrameWidthSent";
    private static final String kGoogFrameHeightSent = "googFrameHeightSent";
    private static final String kRTCStatsBytesKey = "bytesKey";
    private static final String kRTCStatsBytes = "bytes";
    private static final String kRTCStatsLastDate = "lastDate";
    private static final String kRTCStatsBytesSent = "bytesSent";
    private static final String kRTCStatsBytesReceived = "bytesReceived";
    private static final String kRTCStatsTypeSSRC = "ssrc";
    private static final String KDizDes02 = "biz_des02";
    /**
     * If more than 1,800,000 ms pass between reports, updateSessionId starts a new numbered
     * session.
     */
    private static final long MINUTES_30 = 1800000;
    /**
     * Used as both the first delay and the repeat interval of the stats timer.
     */
    private static final long period = 30000L;
    private static final long period_ = 60000L;

    private RtcLivePlayer player = null;
    private long bytes = 0;

    private Timer timerALive = null;
    private TimerTask timerTaskALive = null;
    private Timer timerDataPack = null;
    private TimerTask timerTaskDataPack = null;
    private long downloadByte = 0;
    private final long oneMinuteMS = 60100;
    private long oneMinuteDelayTimes = 60100;
    private final long halfMinuteMS = 30100;
    private final long oneMS = 1000;
    private boolean isStopPlay = false;
    private boolean isPlayerError = false;
    private int sessionIdSuffixNum = 0;
    private int mRunTimes = 0;
    /**
     * Sent as tt in alive reports and used by stopPlayer as a 60,000 ms window;
     * refreshReportDataClear sets it to 0.
     */
    private int mOneMinuteRunTimes = 60000;
    /**
     * Upper limit for the tt value of data-pack reports.
     */
    private int mhalfMinuteRunTimes = 30000;
    private long lastPauseTimes = 0;
    private long startTimes = 0;
    private long lastDataPackTimes = 0;
    private long lastKeepAliveTime =0;
    private long lastKeepAlivePauseTimes=0;

    /**
     * Holds a single entry under kRTCStatsBytesKey: the last byte total and the time it was
     * sampled, which is the baseline for the next bitrate calculation.
     */
    private HashMap<String, HashMap<String, String>> mStatsBySSRC =
            new HashMap<String, HashMap<String, String>>();

    /**
     * Stamps the keep-alive time so the first report does not bump the session suffix. sessionId
     * is always unset at this point, so it becomes "Android" followed by the current milliseconds.
     * A null extendParam keeps the default "{}".
     */
    public RtcLiveLogReport(String extendParam) {
        this.updateLastKeepAliveTime();
        if (extendParam != null) {
            mExtendParam = extendParam;
        }
        // Field initializers run before the constructor body, so quit already exists here even
        // though it is declared below.
        quit.set(false);
        if (sessionId == null || sessionId.length() <= 0) {
            sessionId = "Android" + System.currentTimeMillis();
        }
    }

    private final Object syncThread = new Object();
    private AtomicBoolean quit = new AtomicBoolean(false);

    /**
     * Returns null when no baseline exists. Otherwise it returns the byte delta, the kilobits per
     * second and the interval in ms. Example: a baseline of 1,000,000 bytes and 1,375,000 now, 30
     * s apart, gives a delta of 375,000, a rate of 8*375000/30 = 100,000 bps, which is 100 kbps,
     * and an interval of 30000. A counter that did not grow gives a delta of 0.
     */
    private ArrayList<Long> calculateBitrateForStatsReport(
            long bytesReceived, HashMap<String, HashMap<String, String>> statistics) {
        if (statistics.containsKey(kRTCStatsBytesKey)) {
            HashMap<String, String> oldStatistic = statistics.get(kRTCStatsBytesKey);
            long bytesTransmittedInterval = 0;
            long oldBytes = Long.valueOf(oldStatistic.get(kRTCStatsBytes));
            long lastDate = Long.valueOf(oldStatistic.get(kRTCStatsLastDate));

            long nowDate = System.currentTimeMillis();
            if (bytesReceived > oldBytes) {
                bytesTransmittedInterval = bytesReceived - oldBytes;
            }
            double intervalSeconds = (nowDate - lastDate) / 1000.0;
            long bitrate = (long) ((8 * bytesTransmittedInterval) / (Math.abs(intervalSeconds)));
            bitrate = bitrate / 1000;
            ArrayList<Long> list = new ArrayList<Long>();
            list.add(bytesTransmittedInterval);
            list.add(bitrate);
            list.add((long) (intervalSeconds * 1000));
            return list;
        }
        return null;
    }

    private String createSessionId() {
        // The suffix is added only after the first rollover, for example "Android123" and then
        // "Android123_1".
        return String.format("%s%s", sessionId, sessionIdSuffixNum > 0 ? "_" + sessionIdSuffixNum : "");
    }

    private void refreshReportDataClear() {
        mOneMinuteRunTimes = 0;
        lastPauseTimes = 0;
        oneMinuteDelayTimes = 60100;
    }

    private void stopPlayer() {
        // Uses startTimes from startPlayer. The first branch stores the play time when the stop
        // comes within 60 s of the start.
        if (lastKeepAlivePauseTimes == 0 && System.currentTimeMillis() - startTimes < mOneMinuteRunTimes) {
            lastKeepAlivePauseTimes = System.currentTimeMillis() - startTimes;
        } else if (System.currentTimeMillis() - lastKeepAlivePauseTimes < mOneMinuteRunTimes) {
            lastKeepAlivePauseTimes = System.currentTimeMillis() - lastKeepAlivePauseTimes;
        } else {
            lastKeepAlivePauseTimes = 0;
        }
        isStopPlay = true;
        // isPlayerError is true only while playerError runs, so an error stop sends the error
        // report instead of a pause report.
        if (!isPlayerError) {
            sendReport(kPullPause, 0);
        }
        //stopTimer
        getStreamStat(kPullDataPack);
        // A cancelled java.util.Timer cannot be scheduled again. Nulling it lets startPlayer
        // create a new one.
        if (timerALive != null) {
            timerALive.cancel();
            timerALive = null;
        }
        if (timerTaskALive != null) {
            timerTaskALive.cancel();
            timerTaskALive = null;
        }
        if (timerDataPack != null) {
            timerDataPack.cancel();
            timerDataPack = null;
        }
        if (timerTaskDataPack != null) {
            timerTaskDataPack.cancel();
            timerTaskDataPack = null;
        }
    }

    private void updateLastKeepAliveTime() {
        lastKeepAliveTime = System.currentTimeMillis();
    }

    private void updateSessionId() {
        // Every report refreshes the timestamp, so the 30-minute gap is measured between
        // consecutive reports, or from construction for the first report.
        if ((System.currentTimeMillis() - lastKeepAliveTime) > MINUTES_30 && !TextUtils.isEmpty(sessionId)) {
            sessionIdSuffixNum++;
        }
        updateLastKeepAliveTime();
    }

    /**
     * Callbacks come with retryTimes counting up. With nextRetryTimes 2, the callback at
     * retryTimes 0 resets the sum and the one at 1 adds its bytes and sends the report.
     */
    void getStreamStat(final int sendType) {
        if (player == null) return;
        player.getRTCLegacyStatsReport(new RtcLivePlayer.StatsReportCallback() {
            @Override
            public void onResponse(int nextRetryTimes, int retryTimes, Map<String, String> reports) {
                // Each poll sums the cumulative received-byte counters of its tracks, starting
                // again at the first track, so the baseline compares one poll's total with the
                // last.
                if (retryTimes == 0) {
                    bytes = 0;
                }
                // Long.valueOf throws NumberFormatException if bytesReceived is missing or not
                // numeric.
                bytes += Long.valueOf(reports.get(kRTCStatsBytesReceived));
                if (nextRetryTimes - 1 <= retryTimes) {
                    ArrayList<Long> statsReport =
                            calculateBitrateForStatsReport(bytes, mStatsBySSRC);
                    HashMap<String, String> statMoreInfo = new HashMap<String, String>();
                    statMoreInfo.put(kRTCStatsBytes, "" + bytes);
                    statMoreInfo.put(kRTCStatsLastDate, "" + System.currentTimeMillis());
                    // The baseline is replaced only after the delta is computed, so the next delta
                    // covers only the time since this poll.
                    mStatsBySSRC.put(kRTCStatsBytesKey, statMoreInfo);
                    sendReport(sendType, statsReport != null ? statsReport.get(0) : 0);
                }
            }
        });
    }

    /**
     * The error report goes out first. The flag stops stopPlayer from also sending a pause report,
     * and it is cleared afterwards so later stops report pauses again.
     */
    public void playerError() {
        sendReport(kPullError, 0);
        isPlayerError = true;
        stopPlayer();
        isPlayerError = false;
    }

    /**
     * Cancels only the 30-second stats timer, wakes any thread waiting on syncThread and sets
     * quit.
     */
    public void release() {
        if (timerALive != null) {
            timerALive.cancel();
            timerALive = null;
        }
        if (timerTaskALive != null) {
            timerTaskALive.cancel();
            timerTaskALive = null;
        }
        synchronized (syncThread) {
            syncThread.notify();
        }
        quit.set(true);
    }

    /**
     * tt is the delta from getStreamStat. It is sent as tf, with negative values sent as 0. A
     * JSONException, for example from an invalid mExtendParam, skips the request, but syncThread
     * is still notified.
     */
    public void sendReport(int k, long tt) {
        try {
            updateSessionId();
            JSONObject tokenObj = new JSONObject(mExtendParam);
            // The aid value is copied into "p" only when the key exists and its value is not
            // empty; in every other case "p" is the stream name.
            if (tokenObj.has("aid") && !TextUtils.isEmpty(tokenObj.optString("aid"))) {
                tokenObj.put("p", tokenObj.optString("aid"));
            } else {
                tokenObj.put("p", mStreamName);
            }

            // optString gives an empty string when host is absent. This value becomes both the URL
            // base and the sd field.
            mHost = tokenObj.optString("host");
            String url = mHost + "?";
            tokenObj.put("sd", mHost);
            tokenObj.put("fd", mFD);
            tokenObj.put("protocol", "rtc");
            if (k == kPullALive) {
                tokenObj.put("tt", "" + mOneMinuteRunTimes);
                tokenObj.put("tf", tt>0?tt:0);
            }

            if (k == kPullDataPack) {
                tokenObj.put("tf", tt>0?tt:0);
                long currentTimeMillis = System.currentTimeMillis();
                // Example: stopping 12,000 ms after the last data-pack report sends tt 12000. A
                // gap over 30,000 ms is capped at 30000.
                boolean b = currentTimeMillis - lastDataPackTimes > mhalfMinuteRunTimes;
                tokenObj.put("tt", b ? mhalfMinuteRunTimes : System.currentTimeMillis() - lastDataPackTimes);
                lastDataPackTimes = System.currentTimeMillis();
            }
            String id="Android"+System.currentTimeMillis();
            tokenObj.put("id",id);
            tokenObj.put("s",createSessionId());
            // bu is 0 when the extend param has no numeric bu. It appears both in the query and
            // inside the token.
            int bu=tokenObj.optInt("bu");
            String json = tokenObj.toString();
            String tokenParam = "k=" + k + "&id="+id+ "&bu="+bu;
            // NO_WRAP keeps the encoded token on a single line inside the query string.
            url = url + tokenParam + "&token=" + new String(Base64.encode(json.getBytes(), Base64.NO_WRAP), Charset.forName("UTF-8"));
            new AsyncHttpsURLConnection(url, null).get();
            VLog.d(TAG, k + "tt: " + tt + " url: " + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        synchronized (syncThread) {
            syncThread.notify();
        }
    }

    public void setRtcPlayerInstance(RtcLivePlayer rtcPlayer) {
        player = rtcPlayer;
    }

    /**
     * startTime is set only on the first call. A resume report is sent only when a stop came
     * before this call.
     */
    public void startPlayer() {
        if (this.startTime == 0) {
            this.startTime = System.currentTimeMillis();
        }
        try{
            if (isStopPlay) {
                sendReport(kPullResume,0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        isStopPlay = false;
        // 开启定时器
        if (timerALive == null) {
            timerALive = new Timer();
            timerTaskALive = new TimerTask() {
                @Override
                public void run() {
                    getStreamStat(kPullDataPack);
                }
            };
            // The task runs on the Timer's own background thread, 30 s after the start and then
            // every 30 s.
            timerALive.schedule(timerTaskALive, period, period);
            lastDataPackTimes = System.currentTimeMillis();
        }
        HashMap<String, String> statMoreInfo = new HashMap<String, String>();
        // The baseline is reset to 0 bytes. Because each poll sums cumulative counters, the first
        // report after a start carries the whole cumulative byte count as its delta.
        statMoreInfo.put(kRTCStatsBytes, "" + 0);
        statMoreInfo.put(kRTCStatsLastDate, "" + System.currentTimeMillis());
        mStatsBySSRC.put(kRTCStatsBytesKey, statMoreInfo);
        startTimes = System.currentTimeMillis();
        lastPauseTimes = 0;
    }
    /**
     * Same as stopPlayer: a pause report, a final stats sample and cancelled timers.
     */
    public void stop() {
        stopPlayer();
    }
}
