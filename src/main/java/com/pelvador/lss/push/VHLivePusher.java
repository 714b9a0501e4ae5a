/*
 * Extends LivePusher so that a push can be started from a room id and access token instead of a
 * ready URL. start(roomId, accessToken) checks the pusher state and, from IDLE or STOP, calls
 * disPatchURL. That method asks VHLssApi for publish info and posts the parsing to mDispatcher.
 * The parsing picks or builds the push URL, fills the LogInfo singleton and then calls the
 * inherited start(url). The room id and token kept from a successful dispatch are reused by pause
 * and by changeState(START) to send live_over and live_start room messages through VHAPI.
 */
package com.pelvador.lss.push;

import android.text.TextUtils;

import com.pelvador.framework.VHAPI;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.logmanager.L;
import com.pelvador.logmanager.LogInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.lss.VHLssApi;
import com.pelvador.player.Constants;
import com.pelvador.push.IVHCapture;
import com.pelvador.push.LivePusher;
import com.pelvador.push.VHLivePushConfig;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VHLivePusher extends LivePusher{

    private static final String TAG = "VHLivePusher";

    /**
     * Set only when a dispatch response has code 200; pause and changeState read these to address
     * their room messages.
     */
    private String mRoomId;
    private String mAccessToken;

    /**
     * Push URL handed to start(String): the server's pushUrl when non-empty, otherwise the one
     * built by DispatchParam.getURL.
     */
    private String mURL;
    /**
     * When non-empty, this replaces mRoomId as the room id written into LogInfo on a successful
     * dispatch; it is empty by default, so the dispatched room id is used.
     */
    private String logReportRoomId="";


    public VHLivePusher(IVHCapture audioCapture, IVHCapture videoCapture, VHLivePushConfig pushConfig){
        super(audioCapture, videoCapture, pushConfig);
        // The identifier is read from the PelvadorSDK singleton's app id once, at construction
        // time.
        setIdentifier(PelvadorSDK.getInstance().getAPP_ID());
    }

    /**
     * Guards against overlapping dispatch requests: it is set before the request and cleared in
     * both network callbacks, so a start call made while a request is in flight is ignored.
     */
    private boolean dispatching = false;
    /**
     * Room id of the latest dispatch attempt, kept apart from mRoomId so that failure events can
     * still name the room even though mRoomId is only set on success.
     */
    private String mDispatchRoomId;

    /**
     * Sends event -257 and moves the state to BUFFER before requesting publish info. The callbacks
     * hand all parsing, state changes and error reporting to mDispatcher, and every error goes out
     * through sendError with 1 and -1.
     */
    private void disPatchURL(final String roomId, final String accessToken){
        if(dispatching) {
            return;
        }
        dispatching = true;
        mDispatchRoomId = roomId;
            sendEvent(-257, "");
            changeState(Constants.State.BUFFER);
        VHLssApi.getPublishInfo(roomId, accessToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e(TAG, e.getMessage());
                // The flag is cleared before the error is posted, so a start call made from the
                // error handler is not rejected as still dispatching.
                dispatching=false;
                trackInitEvent("-1");
                mDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        sendError(1, -1, "error network,please try later！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dispatching=false;
                // The body is read here, and only the resulting string is captured by the posted
                // runnable.
                final String content = response.body().string();
                mDispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(content);
                            String msg = object.optString("msg");
                            int code = object.optInt("code");
                            // Only code 200 counts as success. Any other code reports the server's
                            // msg and logs the error as code:msg, for example 403 with msg
                            // "denied" gives "403:denied".
                            if (code == 200) {
                                JSONObject data = object.optJSONObject("data");
                                // data, publish_server, publish_domainname and publish_args are
                                // used without null checks. A missing one throws
                                // NullPointerException, which the catch below reports as error -2.
                                JSONObject publish_server = data.optJSONObject("publish_server");
                                JSONObject log_info = data.optJSONObject("log_info");
                                DispatchParam param = new DispatchParam();
                                JSONArray publish_domainname = publish_server.optJSONArray("publish_domainname");
                                List<String> urls = new ArrayList<>();
                                // All domain names are collected in order, but getURL reads only
                                // the first.
                                for (int i = 0; i < publish_domainname.length(); ++i) {
                                    urls.add(publish_domainname.optString(i));
                                }
                                param.urls = urls;

                                JSONObject publish_args = publish_server.optJSONObject("publish_args");
                                param.accesstoken = publish_args.optString("accesstoken");
                                param.token = publish_args.optString("token");
                                param.mixer = publish_args.optString("mixer");
                                param.vhost = publish_args.optString("vhost");
                                param.roomId = roomId;
                                // Room and token are replaced only here, so pause and the START
                                // message keep the previous room until a new dispatch succeeds.
                                mRoomId = roomId;
                                mAccessToken = accessToken;
                                String pushUrl=data.optString("pushUrl");
                                if(TextUtils.isEmpty(pushUrl)){
                                    mURL = param.getURL();
                                }else{
                                    mURL = pushUrl;
                                }
                                if(!TextUtils.isEmpty(logReportRoomId)){
                                    LogInfo.getInstance().roomId=logReportRoomId;
                                }else{
                                    LogInfo.getInstance().roomId=mRoomId;
                                }
                                // log_info is optional; without it LogInfo keeps its earlier base
                                // data but still receives the room id set above.
                                if (log_info != null) {
                                    VLog.d(TAG, log_info.toString());
                                    LogInfo.getInstance().initBaseData(log_info);
                                }
                                // setLogParam runs before start(mURL), with LogInfo serialized
                                // after the room id and base data above were applied.
                                setLogParam(LogInfo.getInstance().toString());
                                start(mURL);
                                // The success event carries mRoomId, which was just set to this
                                // dispatch's room.
                                trackInitEvent();
                            } else {
                                trackInitEvent(code+":"+msg);
                                sendError(1, -1, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sendError(1, -1, "初始化视频信息失败！");
                            trackInitEvent("-2");
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置日志上报roomID
     */
    public void setLogReportRoomId(String roomId) {
        // Takes effect at the next successful dispatch, because LogInfo's room id is written only
        // there.
        this.logReportRoomId=roomId;
    }
    public void addExtraLogParam(String param){
        // Sets extra data on the same LogInfo singleton that is serialized into setLogParam during
        // dispatch.
        LogInfo.getInstance().setExtraData(param);
    }

    @Override
    public void pause() {
        // After the base pause, a live_over message goes to service_room with the stored room and
        // token, and no callback is given.
        super.pause();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "live_over");
            jsonObject.put("room", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VHAPI.sendMsg(jsonObject.toString(), mAccessToken, "service_room", mRoomId, null, null);
    }

    /**
     * An empty room id or token returns silently. Only IDLE and STOP start a dispatch; START only
     * logs a warning and END an error. Any other state, such as BUFFER during a dispatch, does
     * nothing.
     */
    public void start(String roomId, String accessToken){

        if (TextUtils.isEmpty(roomId)){
            return;
        }
        if (TextUtils.isEmpty(accessToken)){
            return;
        }

        switch (getState()){
            case START:
                L.w(TAG, "livepusher already started");
                break;
            case IDLE:
            case STOP:
                disPatchURL(roomId, accessToken);
                break;
            case END:
                L.e(TAG, "status error:audioCapture already released");
                break;
        }

    }

    /**
     * Success variant: reports collection event 2002 with mRoomId.
     */
    private void trackInitEvent() {
        JSONObject dataParams = new JSONObject();
        try {
            dataParams.put("roomId", mRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollection("2002", dataParams);
    }
    /**
     * Failure variant: stores err on LogReporter and reports 2002 with the false flag. It uses
     * mDispatchRoomId because mRoomId may be unset or from an earlier room.
     */
    private void trackInitEvent(String err) {
        JSONObject dataParams = new JSONObject();
        try {
            dataParams.put("roomId", mDispatchRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().setErr(err);
        LogReporter.getInstance().onCollection("2002",false,dataParams);
    }

    /**
     * Holds the publish_args fields of one dispatch response; optString yields an empty string for
     * a missing key, so these fields are never null after parsing.
     */
    private class DispatchParam{

        List<String> urls;
        String token = "";
        String mixer = "";
        String accesstoken = "";
        String vhost = "";
        String roomId;

        /**
         * Reads only urls.get(0), so an empty domain list throws IndexOutOfBoundsException. ismix
         * is always 0, and the room id appears both as webinar_id and as the last path segment.
         */
        String getURL(){

            return urls.get(0)+"?vhost="+vhost
                    +"?token="+token
                    +"?webinar_id="+roomId
                    +"?ismix="+0
                    +"?mixserver="+mixer
                    +"?accesstoken="+accesstoken+"/"+roomId;
        }

    }

    @Override
    protected void changeState(Constants.State state) {
        // Every transition reaches LivePusher first. Only START also sends a live_start message,
        // and its callback just logs the outcome; the BUFFER change made during dispatch sends
        // nothing.
        super.changeState(state);
        switch (state) {
            case START:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", "live_start");
                    jsonObject.put("room", mRoomId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                VHAPI.sendMsg(jsonObject.toString(), mAccessToken, "service_room", mRoomId, null, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        VLog.e("Corvin","---> onFailure");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        VLog.e("Corvin","---> onResponse "+response.body().string());
                    }
                });
                break;
        }



    }
}
