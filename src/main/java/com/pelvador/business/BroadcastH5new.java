/*
 * Runs an H5 broadcast by wrapping a VHLivePusher, built from the builder's capture sources and
 * config, and tying it to the room's IM session. setWebinarInfo has to run before start, sendChat,
 * the chat-record queries and sendCustom, because they all read the roomInfo it stores. For
 * non-director rooms, setWebinarInfo enters the IM room and registers a message listener and a
 * connection-state listener that forwards to chatCallback. start then asks the server to begin the
 * live before pushing, while director rooms push at once. destroy releases the pusher and leaves
 * the IM room.
 */
package com.pelvador.business;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.lss.push.VHLivePusher;
import com.pelvador.message.ConnectServer;
import com.pelvador.player.Constants;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.ChatNetworkRequest;

import org.json.JSONObject;

import pelvador.com.vss2.module.room.callback.IVssCallBackListener;

class BroadcastH5new extends Push {
    private static final String TAG = "BroadcastH5";
    private VHLivePusher mPelvadorPushLive;
    private WebinarInfoData roomInfo;
    /**
     * Maps IM connection events onto chatCallback. Any error becomes onConnectFailed, and the
     * connected and disconnect states become server connected and closed; other states are
     * ignored. Each call checks chatCallback for null because the builder may not have supplied
     * one.
     */
    private IVssCallBackListener iVssCallBackListener = new IVssCallBackListener() {

        @Override
        public void onError(int code, String msg) {
            if(null!=chatCallback)
                chatCallback.onConnectFailed();
        }

        @Override
        public void onStateChanged(ConnectServer.State state, int code) {
            switch (state) {
                case STATE_CONNECTED:
                    if(null!=chatCallback)
                        chatCallback.onChatServerConnected();
                    break;
                case STATE_DISCONNECT:
                    if(null!=chatCallback)
                        chatCallback.onChatServerClosed();
                    break;
            }
        }
    };
    /**
     * Created only once, on the first non-director setWebinarInfo, and reused when room data is
     * updated later; destroy unregisters it.
     */
    private H5MessageChange iMessageListener = null;

    public BroadcastH5new(Builder builder) {
        // The pusher is built in every mode from the builder's capture sources. When streamOnly is
        // set, the capture fields, the listener and noise cancelling are not applied to it.
        mPelvadorPushLive = new VHLivePusher(builder.videoCapture, builder.audioCapture, builder.config);
        streamOnly = builder.streamOnly;
        chatCallback = builder.chatCallback;
        messageCallback=builder.messageCallback;
        if (!streamOnly) {
            videoCapture = builder.videoCapture;
            mAudioCapture = builder.audioCapture;
            listener = builder.listener;
            mPelvadorPushLive.openNoiseCancelling(builder.denoise);
            mPelvadorPushLive.setListener(listener);
        }

    }

    /**
     * 如果直播的资源不是外部音视频源，则会选用我的手机设备的摄像头和麦克风进行推流
     *
     * @param video    为 true 时以 "2" 开始直播，否则以 "0" 开始
     * @param callback 网络接口回调
     */
    @Override
    public void start(boolean video, RequestCallback callback) {
        // roomInfo is set only by setWebinarInfo. Without it, error 20102 goes to the listener and
        // the request callback is never called.
        if (roomInfo == null) {
            if (null != listener) {
                listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
            return;
        }
        // A second start while the pusher is already in START does nothing, and the callback is
        // not called.
        if (mPelvadorPushLive.getState() == Constants.State.START) {
            return;
        }
        onStart(video, callback);
    }

    @Override
    public void start(RequestCallback callback) {
        start(false,callback);
    }

    private void onStart(boolean video, RequestCallback callback) {
        if (null == mPelvadorPushLive) {
            if (null != listener) {
                listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
            return;
        }
        // Director rooms push straight to the interact room without the server liveStart request,
        // and the callback is not called on this path.
        if (roomInfo.webinar.is_director == 1) {
            mPelvadorPushLive.start(roomInfo.getInteract().room_id, roomInfo.getInteract().paas_access_token);
        } else {
            // The last argument is "2" when video is true, for example, and "0" otherwise. The
            // pusher starts only after the server reports success, so a failed request leaves it
            // idle and passes the server's error code through.
            ActivityNetworkRequest.liveStart(webinarInfo.webinar_id, "", "3", video ? "2" : "0", new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (null != callback)
                        callback.onError(errorCode, msg);
                }

                @Override
                public void onSuccess(Object o) {
                    mPelvadorPushLive
                            .start(roomInfo.getInteract().room_id, roomInfo.getInteract().paas_access_token);
                    if (null != callback)
                        callback.onSuccess();
                }
            });
        }
    }


    /**
     * 警告：请先调用start()方法使推流模块调用初始化完成
     */
    @Override
    public void stop() {
        if (null == mPelvadorPushLive) return;

        // Stops only a pusher in START; in any other state, stop has no effect.
        if (mPelvadorPushLive.getState() == Constants.State.START) {
            mPelvadorPushLive.stop();
        }

    }

    @Override
    public int setVolumeAmplificateSize(float size) {
        if (null != mPelvadorPushLive)
            return mPelvadorPushLive.setVolumeAmplificateSize(size);
        return -1;
    }

    @Override
    public void destroy() {
        // release runs whatever the pusher's state, so stopped or never-started pushers are freed too.
        if (null != mPelvadorPushLive) {
            mPelvadorPushLive.release();
        }
        // The IM cleanup runs whatever the director flag is, even though only non-director rooms
        // entered the room in setWebinarInfo.
        NewH5ImManager.getInstance().removeMessageListener(iMessageListener);
        NewH5ImManager.getInstance().leaveRoom();
    }

    /**
     * 警告：请先调用start()方法使推流模块调用初始化完成
     */
    @Override
    public int PushH264DataTs(byte[] data, int offsize, int len, long timestamp) {
        // Returns the pusher's own result, or -1 when there is no pusher; PushAACDataTs follows
        // the same rule.
        if (null != mPelvadorPushLive)
            return mPelvadorPushLive.pushH264DataTs(data, offsize, len, timestamp);
        return -1;
    }

    /**
     * 警告：请先调用start()方法使推流模块调用初始化完成
     */
    @Override
    public int PushAACDataTs(byte[] data, int offsize, int len, long timestamp) {
        if (null != mPelvadorPushLive)
            return mPelvadorPushLive.pushAACDataTs(data, offsize, len, timestamp);
        return -1;
    }

    /**
     * 警告：请先调用start()方法使推流模块调用初始化完成
     */
    @Override
    public void sendChat(String chat, RequestCallback callback) {
        // roomInfo must already be set. For director rooms nothing is sent and the callback is
        // never called.
        if(roomInfo.webinar.is_director!=1)//导播端不支持聊天
            NewH5ImManager.getInstance().sendMsg(chat, "", new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    if(null!=callback)
                        callback.onError(errorCode,msg);

                }

                @Override
                public void onSuccess(Object o) {
                    if(null!=callback)
                        callback.onSuccess();

                }
            });
    }

    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        if (null == webinarInfo) {
            if (null != listener)
                listener.onError(20102, 0, "error data");
            return;
        }
        // webinarInfo is kept even when it yields no roomInfo, and that case is reported as error
        // 20102 further down.
        this.webinarInfo = webinarInfo;
        roomInfo = webinarInfo.getWebinarInfoData();
        if (roomInfo != null) {
            if (roomInfo.webinar.is_director != 1) {
                NewH5ImManager.getInstance().enterRoom(roomInfo);
                if(null==iMessageListener){
                    // When room data changes, the listener calls setWebinarInfo again with the new
                    // info. That pass enters the room again and reuses this same listener
                    // instance.
                    iMessageListener = new H5MessageChange(messageCallback,chatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                        @Override
                        public void dataChange(WebinarInfo webinarInfo) {
                            setWebinarInfo(webinarInfo);
                        }

                        @Override
                        public void kickedOut() {

                        }
                        @Override
                        public void onVRtcSpeakerSwitch(String error) {
                            // Passes this anonymous callback itself to the dispatcher along with
                            // the error text.
                            SpeakerSwitchDispatcher.dispatch(this,error);
                        }
                    });
                }
                NewH5ImManager.getInstance().setMessageListener(iMessageListener);
                NewH5ImManager.getInstance().setVssCallBackListener(iVssCallBackListener);
            }
            if (mPelvadorPushLive != null) {
                // The log-report room id is set for director and non-director rooms alike.
                mPelvadorPushLive.setLogReportRoomId(roomInfo.getInteract().getInav_id());
            }
        } else {
            if (null != listener)
                listener.onError(20102, 0, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
        }
    }

    /**
     * 获取服务器聊天记录
     *
     * @param isAll 为 true 时获取 100 条，否则 20 条
     */
    @Override
    public void acquireChatRecord(boolean isAll, ChatServer.ChatRecordCallback chatRecordCallback) {
        // Always asks for page 1, with 100 entries when isAll is true and 20 otherwise. The server
        // list is converted through chatHistoryNew before it is delivered.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, 1, isAll ? 100 : 20, new CallBack<ChatListData>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (null != chatRecordCallback)
                    chatRecordCallback.onFailed(errorCode, msg);
            }

            @Override
            public void onSuccess(ChatListData chatListData) {
                if (null != chatRecordCallback)
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(chatListData));
            }
        });
    }

    /**
     * 获取服务器聊天记录
     *
     * @param pageNum   页码
     * @param limit     每页数量，限制在 1 到 100 之间
     * @param dateStart 查询起始时间
     * @param dateEnd   查询结束时间
     */
    @Override
    public void acquireChatRecord(int pageNum, int limit, String dateStart, String dateEnd, String filter, ChatServer.ChatRecordCallback chatRecordCallback) {
        // Clamps limit into 1..100 before the request: 150 becomes 100, while 0 or -5 becomes 1.
        if (limit > 100) {
            limit = 100;
        }
        if (limit < 1) {
            limit = 1;
        }
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pageNum, limit, dateStart, dateEnd, filter, new CallBack<ChatListData>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (null != chatRecordCallback)
                    chatRecordCallback.onFailed(errorCode, msg);
            }

            @Override
            public void onSuccess(ChatListData chatListData) {
                if (null != chatRecordCallback)
                    chatRecordCallback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(chatListData));
            }
        });
    }

    @Override
    public void sendCustom(JSONObject json, RequestCallback callback) {
        // The JSON is sent as its string form to the interact room and channel; a null json fails
        // here, before any request is made.
        ChatNetworkRequest.sendCustomMessage(roomInfo.getInteract().room_id, roomInfo.getInteract().channel_id, json.toString(), new CallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                if(null!=callback)
                    callback.onError(errorCode,msg);
            }

            @Override
            public void onSuccess(Object o) {
                if(null!=callback)
                    callback.onSuccess();
            }
        });
    }

    /**
     * Left empty because the chat connection follows enterRoom in setWebinarInfo;
     * disconnectChatServer is empty too.
     */
    @Override
    public void connectChatServer() {

    }

    @Override
    public void disconnectChatServer() {

    }
}
