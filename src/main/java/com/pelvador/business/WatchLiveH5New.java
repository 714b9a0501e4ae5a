/*
 * Runs one live-watching session: when room data arrives through setWebinarInfo, it enters the IM
 * room through the shared NewH5ImManager, joins the document channel through VHOPS, and builds a
 * VHLivePlayer, and start() then plays the room's stream. Chat history, questions, custom
 * messages, raise-hand and invitation replies are sent through ChatNetworkRequest or
 * InteractNetworkRequest using the room id held in roomInfo, and each result is relayed to the
 * caller's RequestCallback. Player, document and stream events come back through three listener
 * fields and are passed on to the builder's listener, chatCallback and messageCallback. Because
 * most methods read roomInfo.interact, setWebinarInfo must first succeed with non-null room data.
 * destroy releases the player, leaves the document channel, and leaves the IM room only when no
 * other message listener is still registered.
 */
package com.pelvador.business;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.utils.DocWatermarkHelper;
import com.pelvador.lss.play.VHLivePlayer;
import com.pelvador.message.ConnectServer;
import com.pelvador.ops.VHOPS;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ChatNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pelvador.com.vss2.module.room.callback.IVssCallBackListener;

/**
 * 新H5聊天观看现场管理类
 */
 class WatchLiveH5New extends Live {
    private static final String TAG = "WatchLiveH5";
    /**
     * Built lazily by setWebinarInfo or start and set back to null by releasePlayer; while it is
     * null, the getters return defaults and the control methods do nothing.
     */
    private VHLivePlayer mPlayer;
     /**
      * Created once by initDoc and left in destroy; its delay is set by setOPSDelay and again each
      * time the stream reaches START.
      */
     protected VHOPS vhops;
     /**
      * Set only by the first setWebinarInfo call that yields non-null room data; after that, later
      * calls skip all session setup, and every request reads room_id, channel_id and the token
      * from here.
      */
     private WebinarInfoData roomInfo;
     /**
      * Created once and reused when initIM runs again, so the removeMessageListener call in
      * destroy removes the same instance that was registered.
      */
     private H5MessageChange iMessageListener;

     /**
      * Handed to the shared IM manager so that its connection errors and state changes reach this
      * session's chatCallback.
      */
     private IVssCallBackListener iVssCallBackListener = new IVssCallBackListener() {
         @Override
         public void onError(int i, String s) {
             if (chatCallback != null){
                 chatCallback.onConnectFailed();
             }
         }

         @Override
         public void onStateChanged(ConnectServer.State state, int i) {
             // Only the connected and disconnected states reach chatCallback; every other state is
             // dropped.
             switch (state) {
                 case STATE_CONNECTED:
                     if (chatCallback != null) chatCallback.onChatServerConnected();
                     break;
                 case STATE_DISCONNECT:
                     if (chatCallback != null) chatCallback.onChatServerClosed();
                     break;
             }
         }
     };

    /**
     * Only copies the builder's settings; no room, IM or player work starts until setWebinarInfo
     * supplies room data.
     */
    WatchLiveH5New(WatchLive.Builder builder) {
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
      * 初始化文档模块
      */
     private void initDoc() {
         // The null guard makes repeat calls do nothing, and roomInfo must already be set because
         // the channel, room and token are read from it.
         if (vhops == null) {
             vhops = new VHOPS(context,
                     roomInfo.interact.channel_id, roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
             // The watermark option is applied before join, so it is in place when the document
             // view first loads.
             if (DocWatermarkHelper.isDocWatermarkEnable(webinarInfo)) {
                 vhops.setWatermark(DocWatermarkHelper.makeWatermarkOption(webinarInfo.watermark));
             }
             // The listener is attached before join so that events raised while joining reach
             // opsListener.
             vhops.setListener(opsListener);
             vhops.join();
         }
     }

     /**
      * 初始化IM模块
      */
     private void initIM() {
         // The manager is a singleton, so leaving first drops whatever room it held before it
         // enters this session's room.
         NewH5ImManager.getInstance().leaveRoom();
         NewH5ImManager.getInstance().enterRoom(roomInfo);
         if (iMessageListener == null) {
             // A data change goes back into setWebinarInfo; because roomInfo is already set by
             // then, that call only refreshes the base class state and does not rebuild the IM,
             // document or player parts.
             iMessageListener = new H5MessageChange(messageCallback, chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                 @Override
                 public void dataChange(WebinarInfo webinarInfoData) {
                     setWebinarInfo(webinarInfoData);
                 }

                 @Override
                 public void kickedOut() {
                     // When the session is kicked out, the listener gets event 20023 with the
                     // error_login_more string.
                     if (null != listener) {
                         listener.onEvent(
                                 20023,
                                 PelvadorSDK.mContext.getString(R.string.error_login_more));
                     }
                 }

                 @Override
                 public void onVRtcSpeakerSwitch(String id) {
                     // The dispatcher receives this anonymous callback object, not the enclosing
                     // WatchLiveH5New.
                     SpeakerSwitchDispatcher.dispatch(this, id);
                 }
             });
         }
         // Both listeners are set again after each entry into the room, so the manager points at
         // this session.
         NewH5ImManager.getInstance().setMessageListener(iMessageListener);
         NewH5ImManager.getInstance().setVssCallBackListener(iVssCallBackListener);
     }

     //判断主持人导播
     private boolean judgeHostDirector() {
         // True only when role_name is "1" and is_director is 1; setWebinarInfo uses it to decide
         // whether to report the not-playing error.
         return TextUtils.equals("1", webinarInfo.role_name) && webinarInfo.is_director == 1;
     }

     @Override
     public void acquireChatRecord(int pos, ChatServer.ChatRecordCallback chatRecordCallback) {
         // Fetches page pos with a fixed page size of 20, and chatHistoryNew converts the raw list
         // before it reaches the callback.
         ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pos, 20, new CallBack<ChatListData>() {
             @Override
             public void onError(int i, String s) {
                 if (chatRecordCallback != null) chatRecordCallback.onFailed(i, s);
             }

             @Override
             public void onSuccess(ChatListData chatListData) {
                 if (chatRecordCallback != null) chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(chatListData));
             }
         });
     }

     @Override
     public void acquireChatRecord(boolean isReplay, ChatServer.ChatRecordCallback chatRecordCallback) {
         // Always asks for page 1, with 100 records for a replay and 20 otherwise.
         ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, 1,isReplay?100:20, new CallBack<ChatListData>() {
             @Override
             public void onError(int i, String s) {
                 if (chatRecordCallback != null) chatRecordCallback.onFailed(i, s);
             }

             @Override
             public void onSuccess(ChatListData chatListData) {
                 if (chatRecordCallback != null) chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(chatListData));
             }
         });
     }

     @Override
     public void acquireChatRecord(int pos, int pageSize,String keyword, String begin_time, String end_time, ChatServer.ChatRecordCallback chatRecordCallback) {
         // The page size is clamped to the range 1 to 100; for example, 250 becomes 100 and 0
         // becomes 1.
         if (pageSize > 100){
             pageSize = 100;
         }
         if (pageSize < 1){
             pageSize = 1;
         }
         ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pos,pageSize,keyword,begin_time,end_time, new CallBack<ChatListData>() {
             @Override
             public void onError(int i, String s) {
                 if (chatRecordCallback != null) chatRecordCallback.onFailed(i, s);
             }

             @Override
             public void onSuccess(ChatListData chatListData) {
                 if (chatRecordCallback != null) chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(chatListData));
             }
         });

     }

     /**
      * Left empty because the chat connection follows the IM room, which initIM enters and destroy
      * leaves.
      */
     @Override
     public void connectChatServer() {
     }

     @Override
     public void disconnectChatServer() {
     }

     /**
      * Left empty; messages arrive through the IM listener registered in initIM.
      */
     @Override
     public void connectMsgServer() {

     }

     @Override
     public void disconnectMsgServer() {

     }

     /**
      * 销毁WatchLive
      */
     @Override
     public void destroy() {
         // The player is released first, then the document channel is left, then the IM listener
         // is removed.
         releasePlayer();
         //结束文档
         if (vhops != null) vhops.leave();
         //结束IM
         NewH5ImManager.getInstance().removeMessageListener(iMessageListener);
         // The shared room is left only when no listener remains, so another session that still
         // has a listener registered keeps its connection.
         if (NewH5ImManager.getInstance().getMessageListenerListSize() < 1) {
             NewH5ImManager.getInstance().leaveRoom();
         }
         LogReportManager.doReport("115012");
     }

     /**
      * 获取视频分辨率
      */
     @Override
     public String getDefinition() {
         // Returns an empty string when there is no player.
         return mPlayer != null ? mPlayer.getDpi() : "";
     }

     @Override
     public String getOriginalUrl() {
         // Gives the stream's original URL only when cast_screen is 1 and a player exists;
         // otherwise it returns null.
         if (webinarInfo.getCast_screen() == 1) {
             return mPlayer != null ? mPlayer.getOriginalUrl() : null;
         } else {
             return null;
         }
     }

     /**
      * 当前是否播放状态
      */
     @Override
     public boolean isPlaying() {
         return mPlayer != null ? mPlayer.isPlaying() : false;
     }

     /**
      * 音频静音
      */
     @Override
     public void mute() {
         if (mPlayer != null) mPlayer.mute();
     }

     /**
      * 应答（申请/取消申请）举手
      *
      * @param answerType 1：申请  2：取消申请
      */
     @Override
     public void onRaiseHand(String token, int answerType, final RequestCallback callback) {
         // These early failures call the callback directly, so the caller must pass a non-null
         // callback.
         if (!PelvadorSDK.isLogin()){
             callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
             return;
         }
         // A join_id is required before any hand-raise request is sent.
         if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
             callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
             return;
         }
         if (context != null) {
             // The report carries answerType and is sent before the request, whatever the outcome.
             LogReportManager.doReport("115013", new String[]{"micro_apply_type"}, new String[]{answerType + ""});
             // 1 sends an apply; any other value, not only 2, sends a cancel.
             if (answerType == 1) {
                 InteractNetworkRequest.apply(roomInfo.interact.room_id, new CallBack() {
                     @Override
                     public void onError(int i, String s) {
                         if (callback != null) {
                             callback.onError(i, s);
                         }
                     }

                     @Override
                     public void onSuccess(Object o) {
                         if (callback != null) {
                             callback.onSuccess();
                         }
                     }
                 });
             } else {
                 InteractNetworkRequest.cancelApply(roomInfo.interact.room_id, new CallBack() {
                     @Override
                     public void onError(int i, String s) {
                         if (callback != null) {
                             callback.onError(i, s);
                         }
                     }

                     @Override
                     public void onSuccess(Object o) {
                         if (callback != null) {
                             callback.onSuccess();
                         }
                     }
                 });
             }
         } else {
             if (callback != null) {
                 // Without a context, no request is sent and the callback gets 20001.
                 callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
             }
         }
     }

     /**
      * 解绑播放器 {@link VHLivePlayer#release}
      */
     @Override
     public void releasePlayer() {
         if (mPlayer != null) {
             // Clearing the field lets a later start() build a new player.
             mPlayer.release();
             mPlayer = null;
         }
     }

     /**
      * 应答（接收/拒绝）连麦申请
      *
      * @param answerType 1：接受邀请  2：拒绝邀请
      */
     @Override
     public void replyInvitation(String token, int answerType, final RequestCallback callback) {
         // As in onRaiseHand, these early failures need a non-null callback.
         if (!PelvadorSDK.isLogin()){
             callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
             return;
         }
         if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
             callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
             return;
         }
         // Only 1 and 2 send a request; any other value sends nothing and never calls the
         // callback, but it is still reported below.
         if (answerType == 1) {
             InteractNetworkRequest.agreeInvite(roomInfo.interact.room_id, new CallBack() {
                 @Override
                 public void onError(int i, String s) {
                     if (callback != null) {
                         callback.onError(i, s);
                     }
                 }

                 @Override
                 public void onSuccess(Object o) {
                     if (callback != null) {
                         callback.onSuccess();
                     }
                 }
             });
         } else if (answerType == 2) {
             InteractNetworkRequest.rejectInvite(roomInfo.interact.room_id, new CallBack() {
                 @Override
                 public void onError(int i, String s) {
                     if (callback != null) {
                         callback.onError(i, s);
                     }
                 }

                 @Override
                 public void onSuccess(Object o) {
                     if (callback != null) {
                         callback.onSuccess();
                     }
                 }
             });
         }
         // The report is sent right after the request is dispatched, for every answerType,
         // including ones that sent nothing.
         LogReportManager.doReport("115014", new String[]{"reply_inv_type"}, new String[]{answerType + ""});
     }

     /**
      * 发送聊天消息
      */
     @Override
     public void sendChat(String content, final RequestCallback callback) {
         // The message goes through the shared IM manager with an empty second argument, not
         // through a direct network request.
         NewH5ImManager.getInstance().sendMsg(content, "", new CallBack() {
             @Override
             public void onSuccess(Object data) {
                 if (callback != null) {
                     callback.onSuccess();
                 }
             }

             @Override
             public void onError(int i, String msg) {
                 if (callback != null) {
                     callback.onError(i, msg);
                 }
             }
         });
     }

     /**
      * 发送自定义消息
      *
      * @param content  消息内容
      */
     @Override
     public void sendCustom(JSONObject content, final RequestCallback callback) {
         // The JSON content is sent as its string form to the room and channel taken from
         // roomInfo.
         ChatNetworkRequest.sendCustomMessage(roomInfo.interact.room_id, roomInfo.interact.channel_id, content.toString(), new CallBack() {
             @Override
             public void onSuccess(Object data) {
                 if (callback != null) {
                     callback.onSuccess();
                 }
             }

             @Override
             public void onError(int i, String msg) {
                 if (callback != null) {
                     callback.onError(i, msg);
                 }
             }
         });
     }

     /**
      * 发送问答消息
      */
     @Override
     public void sendQuestion(String content, final RequestCallback callback) {
         // When not logged in, this reports 20004 to the callback and returns.
         if (!PelvadorSDK.isLogin()){
             if (callback != null) {
                 callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
             }
             return;
         }
         ChatNetworkRequest.submitQuestion(roomInfo.interact.room_id, content, new CallBack() {
             @Override
             public void onSuccess(Object data) {
                 if (callback != null) {
                     callback.onSuccess();
                 }
             }

             @Override
             public void onError(int i, String msg) {
                 if (callback != null) {
                     callback.onError(i, msg);
                 }
             }
         });
     }

     /**
      * 设置视频分辨率
      */
     @Override
     public void setDefinition(String definition) {
         if (mPlayer != null) {
             mPlayer.setDPI(definition);
         }

     }

     /**
      * Returns true in every case, even when there is no player to apply the setting.
      */
     public boolean setLiveSubtitle(boolean downUp) {
         if (mPlayer != null) {
             mPlayer.setRealtimeSubtitle(downUp);
         }
         return true;
     }


     @Override
     protected void setOPSDelay(int delay) {
         if (vhops != null) {
             // A negative delay selects the recommended value, for example a 3000 ms buffer gives
             // 5500 ms; that path reads mPlayer, so a player must exist.
             vhops.setDealTime(delay < 0 ? recommendedOpsDelayTime() : delay);
         }
     }

     @Override
     public void setPCSwitchDefinition() {
         if (mPlayer != null) {
             mPlayer.pushMsgInfo();
         }
     }

     /**
      * 播放器画面缩放
      */
     @Override
     public void setScaleType(int showMode) {
         // The base class keeps the mode, and the video view applies it as its draw mode.
         super.setScaleType(showMode);
         if (videoView != null) videoView.setDrawMode(showMode);
     }

     /**
      * 设置黑边颜色
      *
      * @return true : 设置成功， false: 设置失败
      */
     @Override
     public boolean setVideoBackgroundColor(int color) {
         // Only a VHVideoPlayerView supports this; any other view, or none, reports 20001 to the
         // listener and returns false.
         if (videoView != null) {
             if (videoView instanceof VHVideoPlayerView) {
                 ((VHVideoPlayerView) videoView).setVideoBackgroundColor(color);
                 return true;
             } else if (listener != null)
                 listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
         } else if (listener != null)
             listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
         return false;
     }

     /**
      * 设置黑边背景图片
      *
      * @param bitmap 图片资源
      * @return true : 设置成功， false: 设置失败
      */
     @Override
     public boolean setVideoBackgroundImage(Bitmap bitmap) {
         if (videoView != null) {
             if (videoView instanceof VHVideoPlayerView) {
                 ((VHVideoPlayerView) videoView).setVideoBackgroundImage(bitmap);
                 return true;
             } else if (listener != null)
                 listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
         } else if (listener != null)
             listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
         return false;
     }

     @Override
     protected void setWebinarInfo(WebinarInfo webinarInfo) {
         // The base class updates first, so the webinarInfo read by judgeHostDirector and the
         // watermark helper is already the new one.
         super.setWebinarInfo(webinarInfo);
         // Setup runs once: after roomInfo is set, later calls only refresh the base class state.
         if (roomInfo == null) {
             roomInfo = webinarInfo.getWebinarInfoData();
             // Without room data, event 20202 is raised and roomInfo stays null, so the next call
             // tries setup again.
             if (roomInfo == null) {
                 if (listener != null) {
                     listener.onEvent(20202, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
                 }
                 return;
             }
             if (listener != null) {
                 // A webinar whose type is not 1, watched by someone who is not the host director,
                 // gets error -17, but setup still goes on.
                 if (roomInfo.webinar.type != 1 && !judgeHostDirector()) {
                     listener.onError(-17, -17,
                             context.getString(R.string.no_playing));
                 }
             }
             // IM and document setup both read roomInfo, so they run only after it has been
             // checked as non-null.
             initIM();
             initDoc();
             this.VR = webinarInfo.is_publish_vr == 1 ? true : false;
             // The watermark values are kept here so that start() can apply them to the player
             // once playback begins.
             WebinarInfo.Watermark watermark = webinarInfo.watermark;
             this.waterMarkUrl = watermark.imgUrl;
             this.waterMarkGravity = watermark.imgPosition;
             this.waterMarkAlpha = watermark.imgAlpha;
             // This player is built without reconnectTimes, unlike the one built in start().
             if (mPlayer == null) {
                 if (videoContainer != null) {
                     // The player size comes from the container; when the container is missing,
                     // event 20202 is reported but the player is still built.
                     initWH(videoContainer.getWidth(), videoContainer.getHeight());
                 } else {
                     if (listener != null)
                         listener.onEvent(20202, PelvadorSDK.mContext.getString(R.string.error_empty_play_view));
                 }
                 mPlayer = new VHLivePlayer.Builder()
                         .videoPlayer(videoView)
                         .bufferSeconds(buffSeconds)
                         .connectTimeout(connectTimeout)
                         .listener(innerListener)
                         .build();
                 //默认开开启字幕模式
                 mPlayer.setDefaultRealtimeSubtitle(true);
             }
             // Event 20300 marks the end of setup.
             if (listener != null)
                 listener.onEvent(20300, context.getString(R.string.event_init_play_success));
         }
     }

     /**
      * 开始播放 一般在直播状态变为开始后调用
      */
     @Override
     public void start() {
         // Playback needs the session to be available, which the base class's isAvaliable decides.
         if (!isAvaliable()) {
             if (listener != null)
                 listener.onError(20202, 0, context.getString(R.string.error_video_msg_init));
             return;
         }
         // A status other than 1 blocks playback unless the user is host director (role_name "1"
         // and is_director 1); for example, role_name "2" gets error 20209 with the status text.
         if (webinarInfo.status != 1) {
             if (!TextUtils.equals("1", webinarInfo.role_name) || webinarInfo.is_director != 1) {
                 if (listener != null)
                     listener.onError(20209, 0, String.format(context.getString(R.string.playing_status), webinarInfo.getStatusStr()));
                 return;
             }
         }
         // A player is built only when none exists yet, which happens after releasePlayer or when
         // setWebinarInfo never built one, and this one retries 3 times.
         if (mPlayer == null) {
             if (videoContainer != null) {
                 initWH(videoContainer.getWidth(), videoContainer.getHeight());
             }
             mPlayer = new VHLivePlayer.Builder()
                     .videoPlayer(videoView)
                     .bufferSeconds(buffSeconds)
                     .connectTimeout(connectTimeout)
                     .reconnectTimes(3)
                     .listener(innerListener)
                     .build();
             //默认开开启字幕模式
             mPlayer.setDefaultRealtimeSubtitle(true);
         }
         // If the player is already playing, it returns early so a repeated start does not restart
         // the stream; otherwise the watermark is applied after start.
         if (mPlayer != null && roomInfo != null) {
             if (mPlayer.isPlaying())
                 return;
             mPlayer.start(roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
             mPlayer.setWaterMark(waterMarkUrl, waterMarkGravity, waterMarkAlpha);
         }
     }

     /**
      * 预留接口-请勿使用
      */
     @Override
     public void startPlay(String url) {
         // Plays the given URL directly, skipping the availability and status checks that start()
         // makes.
         if (mPlayer != null) {
             mPlayer.startPlay(url);
         }
     }

     /**
      * 停止播放
      */
     @Override
     public void stop() {
         if (mPlayer != null) {
             mPlayer.stop();
         }
     }


     /**
      * 获取截图
      */
     @Override
     public boolean takeVideoScreenshot(VHVideoPlayerView.ScreenShotCallback callback) {
         // Only a VHVideoPlayerView can take a screenshot; otherwise 20001 is reported and false
         // is returned.
         if (videoView != null) {
             if (videoView instanceof VHVideoPlayerView) {
                 ((VHVideoPlayerView) videoView).takeVideoScreenshot(callback);
                 return true;
             } else if (listener != null)
                 listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
         } else if (listener != null)
             listener.onError(20001, 0, PelvadorSDK.mContext.getString(R.string.error_video_view));
         return false;
     }

     /**
      * 音频恢复
      */
     @Override
     public void unMute() {
         if (mPlayer != null) {
             mPlayer.unmute();
         }
     }

     /**
      * 文档事件监听
      */
     private VHOPS.EventListener opsListener = new VHOPS.EventListener() {
         /**
          * @param aSubtype 错误码
          */
         @Override
         public void onError(int aType, int aSubtype, String aErrorMessage) {
             // Only type 101 is handled: the message is parsed as JSON and its msg field goes to
             // the listener, and if parsing fails the error is only printed.
             switch (aType) {
                 case 101:
                     try {
                         JSONObject errorObj = new JSONObject(aErrorMessage);
                         String msg = errorObj.optString("msg");
                         String cid = errorObj.optString("cid");
                         if (listener != null) {
                             listener.onError(aType, aSubtype, msg);
                         }
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                     break;
             }
         }

         @Override
         public void onEvent(String aKey, String aType, String aData) {
             // Document operations become MsgInfo events: active gives 65 with the active view,
             // switch-off gives 64 with watchType 0, switch-on gives 64 with watchType 1, and any
             // other type sends nothing.
             if (aKey.equals(VHOPS.KEY_OPERATE)) {
                 MessageServer.MsgInfo msg = null;
                 if (aType.equals(VHOPS.TYPE_ACTIVE)) {
                     msg = new MessageServer.MsgInfo();
                     msg.event = 65;
                     msg.h5DocView = vhops.getActiveView();
                 } else if (aType.equals(VHOPS.TYPE_SWITCHOFF)) {
                     msg = new MessageServer.MsgInfo();
                     msg.event = 64;
                     msg.watchType = 0;
                 } else if (aType.equals(VHOPS.TYPE_SWITCHON)) {
                     msg = new MessageServer.MsgInfo();
                     msg.event = 64;
                     msg.watchType = 1;
                 }
                 if (msg != null && messageCallback != null) {
                     messageCallback.onEvent(msg);
                 }
             }
         }
     };
     /********************************************* 视频模块 *************************************/
     /**
      * 视频监听
      */
     private VHPlayerListener innerListener = new VHPlayerListener() {
         /**
          *
          * @param errorType 错误类型 如 ERROR_SDK
          * @param errorCode 错误编码 如 VHError.ERROR_UNKNOWN
          * @param message  错误提示
          */
         @Override
         public void onError(int errorType, int errorCode, String message) {
             // Player errors are passed to the listener unchanged.
             if (listener != null) {
                 listener.onError(errorType, errorCode, message);
             }
         }

         @Override
         public void onEvent(int status, String message) {
             // 可用线路列表
             if (status == -261) {
                 try {
                     JSONArray linesArray = new JSONArray(message);
                     if (linesArray.length() > 0) {
                         for (int i = 0; i < linesArray.length(); i++) {
                             String line = (String) linesArray.opt(i);
                             switch (line) {
                                 case "SD":
                                 case "360p":
                                     webinarInfo.SD.valid = 1;
                                     break;
                                 case "HD":
                                 case "480p":
                                     webinarInfo.HD.valid = 1;
                                     break;
                                 case "UHD":
                                 case "720p":
                                     webinarInfo.UHD.valid = 1;
                                     break;
                                 case "A":
                                 case "a":
                                     webinarInfo.A.valid = 1;
                                     break;
                             }
                         }
                     }
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
             }
             // Every event is forwarded, including -261 after its lines have been recorded.
             if (listener != null)
                 listener.onEvent(status, message);
         }

         /**
          * @param aState 流状态
          */
         @Override
         public void onStateChanged(Constants.State aState) {
             if (aState == Constants.State.START) {
                 // When the stream starts, the document delay is reset to match the real
                 // buffer, keeping slides in step with the delayed video, whether or not a
                 // listener is set.
                 if (vhops != null) vhops.setDealTime(recommendedOpsDelayTime());
             }
             // State changes reach the listener after the document delay has been adjusted.
             if (listener != null) {
                 listener.onStateChanged(aState);
             }
         }
     };

     /**
      * @return 推荐的文档延迟，ms
      */
     private int recommendedOpsDelayTime() {
        // Adds 2500 ms to the player's real buffer, so 1500 ms gives 4000 ms; this needs mPlayer
        // to be non-null.
        return mPlayer.getRealityBufferTime()+2500;
     }
}
