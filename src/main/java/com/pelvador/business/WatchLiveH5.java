/*
 * Drives watching a live room through the room manager. setWebinarInfo waits until the room
 * manager has entered a room, then keeps its room info and routes room messages and connection
 * changes to the message and chat callbacks. It also joins a VHOPS session, saves the watermark
 * settings and builds the live player. start() plays the room by id and token only when the
 * webinar status is 1. destroy() releases the player, leaves the OPS session and then leaves the
 * room. Raise-hand, invitation, chat and question calls go to the RTC, room and chat managers or
 * the user repository, and their results come back as RequestCallback success or error.
 */
package com.pelvador.business;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.message.ConnectServer;
import com.pelvador.ops.VHOPS;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.data.ResponseChatInfo;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.module.chat.VssChatManager;
import pelvador.com.vss2.module.room.VssRoomManager;
import pelvador.com.vss2.module.room.callback.IVssCallBackListener;
import pelvador.com.vss2.module.rtc.VssRtcManager;

/**
 * Live subclass whose setup happens in setWebinarInfo, not in the constructor. The player, room
 * info and OPS session all come from that setup and are reused by the playback, chat and
 * interaction methods below.
 */
class WatchLiveH5 extends Live {
    private static final String TAG = "WatchLiveH5";
    /**
     * Null until setWebinarInfo or start builds it, and set back to null by releasePlayer. Most
     * uses therefore check it for null first.
     */
    private VHLivePlayer mPlayer;
    /**
     * Assigned only inside setWebinarInfo, and only when it is still null. Once it is set, later
     * setWebinarInfo calls only update the base class.
     */
    private ResponseRoomInfo roomInfo;
    /**
     * Created only once the room manager has entered a room, so destroy and the player listener
     * check it for null before use.
     */
    protected VHOPS vhops;
    /**
     * Only copies builder settings into the inherited fields. No room, OPS or player work is done
     * until setWebinarInfo runs.
     */
    WatchLiveH5(WatchLive.Builder builder) {
        this.context = builder.context;
        this.videoContainer = builder.videoContainer;
        this.listener = builder.listener;
        this.videoView = builder.videoView;
        this.buffSeconds = builder.buffSeconds;
        this.connectTimeout = builder.connectTimeout;
        this.messageCallback = builder.messageCallback;
        this.chatCallback = builder.chatCallback;
    }
    /**
     * Maps room connection callbacks onto chatCallback. Any error becomes onConnectFailed, the
     * connected and disconnect states become server connected and closed, and all other states are
     * ignored.
     */
    private IVssCallBackListener iVssCallBackListener = new IVssCallBackListener() {
        @Override
        public void onError(int code, String msg) {
            if (null != chatCallback) {
                chatCallback.onConnectFailed();
            }
        }

        @Override
        public void onStateChanged(ConnectServer.State state, int code) {
            switch (state) {
                case STATE_CONNECTED:
                    if (null != chatCallback) {
                        chatCallback.onChatServerConnected();
                    }
                    break;
                case STATE_DISCONNECT:
                    if (null != chatCallback) {
                        chatCallback.onChatServerClosed();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * After updating the base class, runs the room setup at most once per instance, and only after
     * the room manager reports it has entered a room.
     */
    @Override
    protected void setWebinarInfo(WebinarInfo webinarInfo) {
        super.setWebinarInfo(webinarInfo);
        if (null == roomInfo) {
            // If the room has not been entered yet, nothing is set up and roomInfo stays null, so
            // a later call can still finish the setup.
            if (VssRoomManager.enter) {
                roomInfo = VssRoomManager.getInstance().getRoomInfo();
                if (null != listener) {
                    // A room status other than 1 reports error -17 with the no_playing text, but
                    // setup still continues.
                    if (roomInfo.getStatus() != 1) {
                        listener.onError(-17, -17, context.getString(R.string.no_playing));
                    }
                    // These listeners are registered only when an outer listener exists.
                    // dataChange calls setWebinarInfo again; because roomInfo is already set by
                    // then, that call only refreshes the base class.
                    VssRoomManager.getInstance().setVssMessageListener(new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                        @Override
                        public void dataChange(WebinarInfo info) {
                            setWebinarInfo(info);
                        }

                        @Override
                        public void kickedOut() {

                        }

                        @Override
                        public void onVRtcSpeakerSwitch(String newSpeakerId) {
                            SpeakerSwitchDispatcher.dispatch(this, newSpeakerId);
                        }
                    }));
                    VssRoomManager.getInstance().setVssCallBackListener(iVssCallBackListener);
                }
                // The OPS session is built from the room's channel, room id and access token, and
                // joined whether or not a listener is set.
                vhops = new VHOPS(context, roomInfo.getChannel_id(), roomInfo.getRoom_id(), roomInfo.getPaas_access_token());
                vhops.setListener(opsListener);
                vhops.join();
                // VR is true only when is_publish_vr equals 1. The watermark values are kept here
                // so that start() can apply them after the player starts.
                VR = webinarInfo.is_publish_vr == 1;
                WebinarInfo.Watermark wm = webinarInfo.watermark;
                waterMarkUrl = wm.imgUrl;
                waterMarkGravity = wm.imgPosition;
                waterMarkAlpha = wm.imgAlpha;

                // Builds the player the same way start() does, but only if none exists yet. A
                // missing container is reported as event 20202, and the player is still built
                // without sizing.
                if(null == mPlayer) {
                    if (null != videoContainer) {
                        initWH(videoContainer.getWidth(), videoContainer.getHeight());
                    } else {
                        if (null != listener) {
                            // play view missing
                            listener.onEvent(20202, PelvadorSDK.mContext.getString(R.string.error_empty_play_view));
                        }
                    }
                    mPlayer = new VHLivePlayer.Builder().videoPlayer(videoView).bufferSeconds(buffSeconds).connectTimeout(connectTimeout).listener(innerListener).build();
                    mPlayer.setDefaultRealtimeSubtitle(true);
                }
                // Reported each time the one-time setup completes and a listener is present.
                if (null != listener) {
                    // player initialised
                    listener.onEvent(20300, context.getString(R.string.event_init_play_success));
                }
            }
        }
    }


    @Override
    public boolean isPlaying() {
        // Reports false when no player has been built or after releasePlayer.
        return null != mPlayer && mPlayer.isPlaying();
    }

    @Override
    public void onRaiseHand(String inavId, final int applyStatus, final RequestCallback callback) {
        // The checks run in this order: login (20004), then a webinar with a non-empty join_id
        // (20003), then a context (20001). The first check that fails ends the call.
        if (!PelvadorSDK.isLogin()) {
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (null == webinarInfo || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        if (null != context) {
            // Only applyStatus 1 applies to join. Any other value, for example 0, cancels the
            // application.
            if (applyStatus == 1) {//申请上麦
                // Both outcomes are forwarded to the RequestCallback; the success payload is
                // dropped and only onSuccess() is called.
                VssRtcManager.getInstance().apply(new CallBack() {
                    @Override
                    public void onError(int i, String s) {
                        if (null != callback) {
                            callback.onError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }
                });
            } else {//取消上麦
                VssRtcManager.getInstance().cancelApply(new CallBack() {
                    @Override
                    public void onError(int i, String s) {
                        if (null != callback) {
                            callback.onError(i, s);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }
                });

            }
        } else {
            if (null != callback) {
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
        }
    }

    @Override
    public void releasePlayer() {
        // release() is followed by clearing mPlayer, so a later start() builds a new player.
        if(null != mPlayer) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void replyInvitation(String inavId, final int invitationReply, final RequestCallback callback) {
        if (!PelvadorSDK.isLogin()) {
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (null == webinarInfo || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // 1 agrees and 2 rejects. Any other value sends nothing, and the callback is never called.
        if (invitationReply == 1) {//同意上麦
            VssRtcManager.getInstance().agreeInvite(new CallBack() {
                @Override
                public void onError(int i, String s) {
                    if (null != callback) {
                        callback.onError(i, s);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
        } else if (invitationReply == 2) {//拒绝上麦
            VssRtcManager.getInstance().rejectInvite(new CallBack() {
                @Override
                public void onError(int i, String s) {
                    if (null != callback) {
                        callback.onError(i, s);
                    }
                }

                @Override
                public void onSuccess(Object o) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void sendChat(String content, RequestCallback callback) {
        // Sends the text as a plain room message. Success and error are forwarded to the callback
        // when one is given.
        VssRoomManager.getInstance().sendMsg(content, "", new CallBack() {
            @Override
            public void onError(int i, String s) {
                if (null != callback) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendCustom(JSONObject content, RequestCallback callback) {
        // The JSON object is serialized with toString and sent with the message type
        // "service_custom". The callbacks are handled the same way as in sendChat.
        VssRoomManager.getInstance().sendMsg(content.toString(), "service_custom", new CallBack() {
            @Override
            public void onError(int i, String s) {
                if (null != callback) {
                    callback.onError(i, s);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (null != callback) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendQuestion(String content, final RequestCallback callback) {
        // When the user is not logged in, this reports 20004 to the callback and returns.
        if(!PelvadorSDK.isLogin()){
            if (null != callback) {
                callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            }
            return;
        }
        // The question is sent through the user repository with the logged-in user id and the
        // current webinar id; the repository reports the result to the callback.
        UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(),UserInfoLocalDataSource.getInstance()).sendQuestion(PelvadorSDK.user.user_id,webinarInfo.webinar_id,content,callback);
    }

    @Override
    public void setDefinition(String definition) {
        // The definition is applied only when a player exists; otherwise the call is ignored
        // without any report.
        if(null != mPlayer){
           mPlayer.setDPI(definition);
        }
    }

    @Override
    public void setPCSwitchDefinition() {
        if(null != mPlayer){
            // Forwarded to the player only when one exists.
            mPlayer.pushMsgInfo();
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        // Stored in the base class and then applied to the view's draw mode when a view is
        // present.
        super.setScaleType(scaleType);
        if (null != videoView) {
            videoView.setDrawMode(scaleType);
        }
    }

    @Override
    public boolean setVideoBackgroundColor(int colorId) {
        // Returns true only when the view is a VHVideoPlayerView. A null view or any other view
        // type reports 20001 with error_video_view and returns false.
        if (null != videoView) {
            if (videoView instanceof VHVideoPlayerView) {
                ((VHVideoPlayerView) videoView).setVideoBackgroundColor(colorId);
            } else {
                if (null != listener) {
                    listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
                }
                return false;
            }
        } else {
            if (null != listener) {
                listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean setVideoBackgroundImage(Bitmap bitmap) {
        // Follows the same rule as setVideoBackgroundColor: only a VHVideoPlayerView gets the
        // image, otherwise 20001 is reported and false is returned.
        if (null != videoView) {
            if (videoView instanceof VHVideoPlayerView) {
                ((VHVideoPlayerView) videoView).setVideoBackgroundImage(bitmap);
            } else {
                if (null != listener) {
                    listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
                }
                return false;
            }
        } else {
            if (null != listener) {
                listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
            }
            return false;
        }
        return true;
    }

    @Override
    public void start() {
        // Builds the player if releasePlayer or destroy cleared it. Unlike setWebinarInfo, a
        // missing container is not reported here.
        if (null == mPlayer) {
            if (null != videoContainer) {
                initWH(videoContainer.getWidth(), videoContainer.getHeight());
            }
            mPlayer = new VHLivePlayer.Builder().videoPlayer(videoView).bufferSeconds(buffSeconds).connectTimeout(connectTimeout).listener(innerListener).build();
            mPlayer.setDefaultRealtimeSubtitle(true);
        }
        // Returns early if the player is already playing, so calling start again does nothing.
        if(mPlayer.isPlaying()){return;}
        // If isAvaliable fails, 20202 is reported. If it passes, only status 1 plays; any other
        // status reports 20209 with the status text.
        if (isAvaliable()) {
            if (webinarInfo.status == 1) {
                // Reads roomInfo, so the room setup in setWebinarInfo must have run before this.
                mPlayer.start(roomInfo.getRoom_id(), roomInfo.getPaas_access_token());
                // The watermark is applied after start, using the values saved in setWebinarInfo.
                mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
            } else {
                if (null != listener) {
                    listener.onError(20209, 0, String.format(context.getString(R.string.playing_status), webinarInfo.getStatusStr()));
                }
            }
        } else {
            if (null != listener) {
                listener.onError(20202, 0, context.getString(R.string.error_video_msg_init));
            }
        }
    }

    @Override
    public void startPlay(String liveUrl) {
        if(null != mPlayer){
            // Plays the given URL directly, skipping the availability and status checks in
            // start().
            mPlayer.startPlay(liveUrl);
        }
    }

    @Override
    public void stop() {
        if(null != mPlayer) {
            // Stops playback but keeps the player, so start() can reuse it without rebuilding.
            mPlayer.stop();
        }
    }

    @Override
    public boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback screenShotCallback) {
        if (null != videoView) {
            if (videoView instanceof VHVideoPlayerView) {
                ((VHVideoPlayerView)videoView).takeVideoScreenshot(screenShotCallback);
            } else {
                if (null != listener) {
                    listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
                }
                return false;
            }
        } else {
            if (null != listener) {
                listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
            }
            return false;
        }
        return true;
    }

    @Override
    public void mute() {
        if(null != mPlayer) {
            mPlayer.mute();
        }
    }

    @Override
    public void unMute() {
        if(null != mPlayer) {
            mPlayer.unmute();
        }
    }

    /**
     * Connections follow the room manager set up in setWebinarInfo, so this and the next three
     * connect and disconnect methods do nothing here.
     */
    @Override
    public void connectMsgServer() {
    }

    @Override
    public void disconnectMsgServer() {
    }

    @Override
    public void connectChatServer() {
    }

    @Override
    public void disconnectChatServer() {
    }

    @Override
    public void acquireChatRecord(boolean isInteraction, final ChatServer.ChatRecordCallback chatCallback) {
        // Always requests page "1". Interaction mode asks for 200 records, otherwise 20. The
        // records are converted with chatHistoryOld before being passed on.
        VssChatManager.getInstance().chatLists("1", isInteraction ? "200" : "20", "", new CallBack<List<ResponseChatInfo>>() {
            @Override
            public void onError(int code, String errorMsg) {
                if (null != chatCallback) {
                    chatCallback.onFailed(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<ResponseChatInfo> chatList) {
                if (null != chatCallback) {
                    chatCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryOld(chatList));
                }
            }
        });

    }

    @Override
    public void acquireChatRecord(int pageNum, int pageSize, String beginTime, String endTime, String keyword, ChatServer.ChatRecordCallback chatCallback) {
        if (null != chatCallback) {
            chatCallback.onFailed(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public void acquireChatRecord(int page, ChatServer.ChatRecordCallback chatCallback) {
        // Requests the given page with a fixed size of 20 and converts the records the same way as
        // the other overload.
        VssChatManager.getInstance().chatLists(String.valueOf(page), "20", "", new CallBack<List<ResponseChatInfo>>() {
            @Override
            public void onError(int code, String errorMsg) {
                if (null != chatCallback) {
                    chatCallback.onFailed(code, errorMsg);
                }
            }

            @Override
            public void onSuccess(List<ResponseChatInfo> chatList) {
                if (null != chatCallback) {
                    chatCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryOld(chatList));
                }
            }
        });
    }

    @Override
    public void destroy() {
        // The player is released first, then the OPS session is left, then the room. mPlayer is
        // cleared on release, so a later start() builds a new player.
        releasePlayer();
        if (null != vhops) {
            vhops.leave();
        }
        VssRoomManager.leaveRoom();
    }

    /**
     * Sits between the player and the outer listener. It adjusts the OPS delay and the webinar
     * definition flags before forwarding each callback unchanged.
     */
    private VHPlayerListener innerListener = new VHPlayerListener() {
        @Override
        public void onStateChanged(Constants.State state) {
            if(state == Constants.State.START){
                if(null != vhops){
                    // On START the OPS delay follows the real player buffer plus 2500. For
                    // example, a buffer time of 3000 gives 5500, in the same unit
                    // getRealityBufferTime returns, whether or not a listener is set.
                    vhops.setDealTime(mPlayer.getRealityBufferTime() + 2500);
                }
            }
            // Every state, including START, is forwarded after the OPS delay is set.
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }

        @Override
        public void onError(int type, int code, String msg) {
            // Errors pass through unchanged when a listener is set.
            if (listener != null) {
                listener.onError(type, code, msg);
            }
        }

        @Override
        public void onEvent(int state, String msg) {
            // msg holds the list of available definitions
            if (state == -261) {
                try {
                    JSONArray jsonArray = new JSONArray(msg);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String s = (String) jsonArray.opt(i);
                            switch (s) {
                                case "a":
                                case "A":
                                    webinarInfo.A.valid = 1;
                                    break;

                                case "HD":
                                    webinarInfo.HD.valid = 1;
                                    break;

                                case "UHD":
                                    webinarInfo.UHD.valid = 1;
                                    break;

                                case "SD":
                                    webinarInfo.SD.valid = 1;
                                    break;

                                case "720p":
                                    webinarInfo.UHD.valid = 1;
                                    break;

                                case "360p":
                                    webinarInfo.SD.valid = 1;
                                    break;

                                case "480p":
                                    webinarInfo.HD.valid = 1;
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, and the event is still forwarded below.
                    e.printStackTrace();
                }

            }

            // All events, including -261, reach the outer listener with the original message.
            if (listener != null) {
                listener.onEvent(state, msg);
            }
        }
    };


    @Override
    public String getOriginalUrl() {
        String originalUrl = null;
        // Returns a URL only when cast_screen is 1 and a player exists. In every other case it
        // returns null.
        if(1 == webinarInfo.getCast_screen()){
            if (null != mPlayer) {
                originalUrl = mPlayer.getOriginalUrl();
            }
        }
        return originalUrl;
    }
    @Override
    public String getDefinition(){
        // Returns an empty definition when no player exists.
        String dpi = "";
        if(null != mPlayer){
            dpi = mPlayer.getDpi();
        }
        return dpi;
    }
    /**
     * Turns OPS callbacks into outer listener errors and message callback events.
     */
    private VHOPS.EventListener opsListener = new VHOPS.EventListener() {

        @Override
        public void onError(int type, int errorCode, String errorMsg) {
            // Only type 101 is forwarded, using the "msg" field parsed from errorMsg. Other types
            // are dropped, and a JSON parse failure is only printed.
            switch (type) {
                case 101:
                    try {
                        JSONObject msg = new JSONObject(errorMsg);
                        msg.optString("cid");
                        if (listener != null) {
                            listener.onError(type, errorCode, msg.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onEvent(String key, String type, String info) {
            // Only operate events are handled. ACTIVE becomes event 65 carrying the active
            // document view, SWITCHOFF becomes event 64 with watchType 0, and SWITCHON becomes
            // event 64 with watchType 1.
            switch (key) {
                case VHOPS.KEY_OPERATE://普通事件
                    MessageServer.MsgInfo outMsg = null;
                    if (type.equals(VHOPS.TYPE_ACTIVE)) {
                        outMsg = new MessageServer.MsgInfo();
                        outMsg.event = 65;
                        outMsg.h5DocView = vhops.getActiveView();
                    } else if (type.equals(VHOPS.TYPE_SWITCHOFF)) {
                        outMsg = new MessageServer.MsgInfo();
                        outMsg.event = 64;
                        outMsg.watchType = 0;
                    } else if (type.equals(VHOPS.TYPE_SWITCHON)) {
                        outMsg = new MessageServer.MsgInfo();
                        outMsg.event = 64;
                        outMsg.watchType = 1;
                    }
                    // Other operate types leave outMsg null, so nothing is sent; nothing is sent
                    // either when no message callback is set.
                    if (null != outMsg && null != messageCallback) {
                         messageCallback.onEvent(outMsg);
                    }
                    break;
            }
        }
    };
}
