/*
 * Wraps a VHILSS session and a MessageServer behind the Rtc operations so the interactive room can
 * be driven through one object. The constructor builds both. initWebinarInfo then stores the room
 * data, hands it to the message server and attaches a report payload to the room. enterRoom,
 * publish, unpublish and switchDevice read webinarInfo fields, so initWebinarInfo must run before
 * them. Several operations answer through their callback with error code 20000 and a not-supported
 * message, or do nothing. onDestroy releases the VHILSS session and disconnects the message
 * server.
 */
package com.pelvador.business_interactive;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.InteractiveRepository;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.InteractiveRemoteDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import org.json.JSONException;
import org.json.JSONObject;

class InterActiveFlash extends Rtc {
    /**
     * Created once in the constructor. Each method that uses it checks it for null first.
     */
    private VHILSS vhilss;
    /**
     * Gets the message listener at construction and the room data in initWebinarInfo. It is
     * disconnected in onDestroy.
     */
    private MessageServer messageServer;
    public InterActiveFlash(Context context,RoomCallback mListener,MessageServer.Callback msListener){
        // Delegates with enableLog set to true, so debug logging is on unless the four-argument
        // constructor is used.
        this(context, true,mListener,msListener);
    }
    /**
     * @param context
     * @param enableLog 是否启用调试log输出DEBUG/INFO/ERROR等
     * @param mListener 房间事件回调
     * @param msListener 消息事件回调
     */
    public InterActiveFlash(Context context, boolean enableLog, RoomCallback mListener,MessageServer.Callback msListener) {
        // The VHILSS session receives the room callback, and the MessageServer below receives the
        // message callback, so room and message events reach separate listeners.
        vhilss=new VHILSS(context,enableLog,mListener);
        this.mContext=context;
        messageServer = new MessageServer();
        messageServer.setCallback(msListener);
    }

    /**
     * 获取数据统计字符串
     *
     */
    private void getDataCollectionStr() {
        if(vhilss==null){
            return;
        }
        // Reads webinarInfo and its data_report fields, so it is only safe after initWebinarInfo
        // has assigned webinarInfo. The app key comes from the user-info repository using the
        // stored context.
        UserInfoRepository repository = UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(),UserInfoLocalDataSource.getInstance());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bu", PelvadorSDK.BU);
            jsonObject.put("pf", 5);
            jsonObject.put("app_id",repository.getAppkey(mContext));
            jsonObject.put("uid", webinarInfo.join_id);
            jsonObject.put("aid",webinarInfo.webinar_id);
            jsonObject.put("vid", webinarInfo.data_report.vid);
            jsonObject.put("vfid", webinarInfo.data_report.vfid);
            jsonObject.put("host", webinarInfo.data_report.host);
            jsonObject.put("vtype", "2");
            jsonObject.put("ndi", PelvadorSDK.getmIMEI());
            // The biz_role, biz_des01 and biz_des02 entries are always sent as empty strings.
            jsonObject.put("biz_role", "");
            jsonObject.put("biz_id",webinarInfo.webinar_id);
            jsonObject.put("biz_des01", "");
            jsonObject.put("biz_des02", "");

        } catch (JSONException e) {
            // A put failure is only logged. The object built so far is still handed to the room
            // below, so some keys may be missing.
            e.printStackTrace();
        }
        // Attaches the payload to the session's room object.
        vhilss.mRoom.setReportLogData(jsonObject);
    }

    /**
     * 初始化连麦房间信息
     * {@link WebinarInfo}
     */
    @Override
    public void initWebinarInfo(final WebinarInfo mwebinarInfo, final RequestCallback callback) {
        // Must be assigned before getDataCollectionStr, which reads this field.
        webinarInfo = mwebinarInfo;
        messageServer.setWebinarInfo(mwebinarInfo);
        getDataCollectionStr();
        if(callback==null){
            return;
        }
        // Success is reported synchronously. No server request is made here.
        callback.onSuccess();
    }

    /**
     * 进入连麦房间
     */
    @Override
    public void enterRoom() {
        if(vhilss==null){
            return;
        }
        JSONObject userjson = new JSONObject();
        try {
            // The user description carries the join id, nickname and role and is passed to the
            // session as a JSON string.
            userjson.put("join_uid", webinarInfo.join_id);
            userjson.put("join_uname",webinarInfo.nick_name);
            userjson.put("join_role", webinarInfo.role_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a non-empty enterToken the room is not entered and nothing is reported back.
        if(webinarInfo!=null && !TextUtils.isEmpty(webinarInfo.enterToken)) {
            if(vhilss!=null){
                vhilss.enterRoom(webinarInfo.enterToken,userjson.toString());
            }
        }

    }



    /**
     * Has no body, so the callback is never invoked. The same holds for onRaiseHand,
     * replyInvitation and setReconnectTimes.
     */
    @Override
    public void sendQuestion(String questionStr, RequestCallback callback) {

    }

    @Override
    public void onRaiseHand(String auth_raisehand,int type, RequestCallback callback) {

    }

    @Override
    public void replyInvitation(String token, int code, RequestCallback callback) {

    }

    @Override
    public void forceLeaveRoom(WebinarInfo info, RequestCallback callback) {
        if(callback==null ){
            return;
        }
        // Always reports code 20000 with the localized not-supported text when a callback is
        // given.
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }

    /**
     * 退出房间
     */
    @Override
    public void leaveRoom() {
        if(vhilss==null){
            return;
        }
        // Only leaves the session. The message server stays connected until onDestroy.
        vhilss.leaveRoom();
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        // Tears down both parts independently, so either one is released even if the other is
        // null.
        if(vhilss!=null){
            vhilss.destory();
        }
        if(messageServer!=null){
            messageServer.disconnect();
        }
    }

    /**
     * 开始连麦推流
     */
    @Override
    public void publish() {
        if(vhilss==null){
            return;
        }
        // The join id is passed as both arguments to the session's publish.
        vhilss.publish(webinarInfo.join_id,webinarInfo.join_id);
    }

    @Override
    public void setReconnectTimes(int times) {

    }
    /**
     * 结束连麦推流
     */
    @Override
    public void unpublish(final RequestCallback callback) {
        if(vhilss==null){
            return;
        }
        // The local stream is unpublished before the server is told. If webinarInfo is null, only
        // the local step runs and the callback is never called.
        vhilss.unpublish();
        if(webinarInfo == null){
            return;
        }
        // 修改麦位状态
        InteractiveRepository repository = InteractiveRepository.getInstance(InteractiveRemoteDataSource.getInstance());
        // Asks the server to mark the seat as down, passing the join id in the first and third
        // positions and the webinar id in the second. The server's result is relayed to the
        // caller.
        repository.onDownMic(webinarInfo.join_id,webinarInfo.webinar_id,webinarInfo.join_id,new RequestCallback() {
            @Override
            public void onSuccess() {
                // A null caller callback is allowed, and the result is then dropped. The same
                // pattern appears in onError and in switchDevice.
                RequestCallback requestCallback = callback;
                if(requestCallback==null){
                    return;
                }
                requestCallback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                RequestCallback requestCallback = callback;
                if(requestCallback==null){
                    return;
                }
                requestCallback.onError(code,msg);
            }
        });
    }

    @Override
    public void setLocalView(VHRenderView localViewGroup, int bpMode,String renderMode) {
        if(vhilss==null){
            return;
        }
        // Delegates with a numeric mode. The next overload selects the stream by type instead.
        vhilss.setLocalView(localViewGroup,bpMode,renderMode);
    }
    @Override
    public void setLocalView(VHRenderView localViewGroup, Stream.PelvadorStreamType type, String renderMode) {
        if(vhilss==null){
            return;
        }
        vhilss.setLocalView(localViewGroup,type,renderMode);
    }

    /**
     * 获取本地主屏
     * @return 本地主屏
     */
    @Override
    public Stream getLocalStream() {
        if(vhilss!=null){
            // Returns null when no session exists.
            return vhilss.getLocalStream();
        }
        return null;
    }
    /**
     * 设置推流清晰度
     */
    @Override
    public void setDefinition(int definition) {
        if(vhilss!=null){
            vhilss.setDefinition(definition);
        }

    }
    /**
     * 切换摄像头
     */
    @Override
    public void switchCamera() {
        // The camera can only be switched once the session holds a local stream. Otherwise the
        // call does nothing.
        if(vhilss!=null&& vhilss.mLocalStream!=null){
            vhilss.mLocalStream.switchCamera();
        }

    }

    @Override
    public void setRoomBroadCastMixOption(JSONObject op, RequestCallback callback) {
        if(callback==null){
            return;
        }
        // Mix options are not supported here, so the callback always gets error 20000.
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
    @Override
    public void acquireChatRecord(int pageNum,ChatServer.ChatRecordCallback listener) {
        if(listener != null){
            // Each of the three chat-record overloads fails at once with code 20000 and never
            // queries history.
            listener.onFailed(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }
    @Override
    public void acquireChatRecord(int pageNum, int pageSize, String start_time,String end_time,String keyword, ChatServer.ChatRecordCallback listener) {
        if(listener != null){
            listener.onFailed(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public void acquireChatRecord(boolean ascending,ChatServer.ChatRecordCallback listener) {
        if(listener != null){
            listener.onFailed(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public void switchDevice(int audioOpen, int videoOpen, final RequestCallback callback) {
        // Sends the audio and video on/off values to the server with the join id and webinar id
        // from webinarInfo. This only updates server-side device state and does not touch the
        // local stream.
        InteractiveRepository repository = InteractiveRepository.getInstance(InteractiveRemoteDataSource.getInstance());
        repository.onSwitchDevice(webinarInfo.join_id,webinarInfo.webinar_id,audioOpen,videoOpen,webinarInfo.join_id, new RequestCallback() {
            @Override
            public void onSuccess() {
                RequestCallback requestCallback = callback;
                if(requestCallback==null){
                    return;
                }
                requestCallback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                RequestCallback requestCallback = callback;
                if(requestCallback==null){
                    return;
                }
                requestCallback.onError(code,msg);
            }
        });
    }

    @Override
    public void startDocCloudRender(RequestCallback callback) {
        if(callback==null){
            return;
        }
        // Document cloud rendering is not supported, so both the start and stop calls report error
        // 20000.
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }

    @Override
    public void stopDocCloudRender(RequestCallback callback) {
        if(callback==null){
            return;
        }
        callback.onError(20000,PelvadorSDK.mContext.getString(R.string.error_no_support));
    }
}
