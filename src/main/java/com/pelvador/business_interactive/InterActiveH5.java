/*
 * Adapts an interactive co-hosting room onto the Rtc base by pairing the VSS room, chat and rtc
 * managers, which hold server-side state such as room entry, speaking requests and publish
 * permission, with a VHInteractive media room. The call order is initWebinarInfo first, then
 * enterRoom. initWebinarInfo enters the VSS room if needed; initData then reads the room info,
 * initialises VHInteractive with its id and token, and installs an H5MessageChange listener that
 * turns room messages into messageCallback calls. enterRoom joins the media room. publish and
 * unpublish ask VssRtcManager first and touch the media room only on success. RoomListener
 * forwards media events to roomCallback, and onDestroy tears everything down, leaving the VSS room
 * only if this instance entered it.
 */
package com.pelvador.business_interactive;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.ChatServer;
import com.pelvador.business.ErrorCode;
import com.pelvador.business.H5MessageChange;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.CallBackLister;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.UserInfoRepository;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.framework.connect.PelvadorConnectService;
import com.pelvador.ilss.VHInteractive;
import com.pelvador.logmanager.VLog;
import com.pelvador.message.ConnectServer;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelvador.vhss.CallBack;
import pelvador.com.vss2.VssSdk;
import pelvador.com.vss2.data.ResponseChatInfo;
import pelvador.com.vss2.data.ResponseRoomInfo;
import pelvador.com.vss2.module.chat.VssChatManager;
import pelvador.com.vss2.module.room.VssRoomManager;
import pelvador.com.vss2.module.rtc.VssRtcManager;

class InterActiveH5 extends Rtc {
    private static final String TAG = "InterActiveH5";
    /**
     * Created by setLocalView through initLocalStream and disposed there or in onDestroy;
     * switchCamera and getLocalStream depend on it being set.
     */
    protected Stream mLocalStream;
    private VHRenderView mLocalView;
    private VHInteractive vhilss;
    /**
     * Set to true only when this instance itself entered the VSS room, so onDestroy leaves a room
     * it opened but not one another component had already entered.
     */
    private boolean leaveRoom = false;
    /**
     * Stays null until initData runs; enterRoom checks it so that joining before initialisation
     * does nothing.
     */
    private ResponseRoomInfo roomInfo;
    private H5MessageChange vssMessageLister;

    /**
     * Built in the constructor, so it posts to the looper of the thread that created this object;
     * RoomListener uses it to move subscribe and remove events onto that thread.
     */
    private Handler handler;

    /**
     * Defaults isPullStream to true, so remote streams are pulled.
     */
    public InterActiveH5(Context context, Rtc.RoomCallback roomCallback, MessageServer.Callback messageListener) {
        this(context, true, roomCallback, messageListener);
    }

    /**
     * Only wires up the media room and stores the callbacks; nothing is joined until
     * initWebinarInfo and enterRoom run.
     */
    public InterActiveH5(Context context, boolean isPullStream, Rtc.RoomCallback roomCallback, MessageServer.Callback mMessageListener) {
        /* 初始化房间管理器，并加入回调*/
        vhilss = new VHInteractive(context, new RoomListener(), isPullStream);
        vhilss.setOnMessageListener(new VHInteractive.OnMessageListener() {
            @Override
            public void onMessage(JSONObject message) {

            }

            @Override
            public void onRefreshMembers(JSONObject message) {

            }

            @Override
            public void onRefreshMemberState() {

            }
        });
        vhilss.setOnConnectChangedListener(new PelvadorConnectService.OnConnectStateChangedListener() {
            @Override
            public void onStateChanged(ConnectServer.State state, int code) {

            }

        });
        this.mContext = context;
        handler = new Handler();
        this.roomCallback = roomCallback;
        messageCallback = mMessageListener;

    }

    /**
     * Requires the VSS room to be entered already, since it dereferences getRoomInfo() straight
     * away; callers reach it only after that check or after enterRoom succeeds.
     */
    private void initData(RequestCallback callback) {
        this.roomInfo = VssRoomManager.getInstance().getRoomInfo();
        // Copies the third-party user id and role from the room info into webinarInfo, so later
        // requests carry the identity the server assigned.
        this.webinarInfo.user_id = roomInfo.getThird_party_user_id();
        this.webinarInfo.role_name = roomInfo.getRole_name();
        // Initialisation is asynchronous, and the callback receives only its outcome; the listener
        // set up below is installed without waiting for it.
        vhilss.init(roomInfo.getInav_id(), roomInfo.getPaas_access_token(), new VHInteractive.InitCallback() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
        // Applied right after the init request, so a later setReconnectTimes call overrides this
        // value of 2.
        vhilss.setReconnectTimes(2);

        /*h5信息回调转api*/
        vssMessageLister = new H5MessageChange(messageCallback, null, this.webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
            @Override
            public void dataChange(WebinarInfo webinarInfo) {
                // Replaces the whole webinarInfo object, so sendQuestion, onRaiseHand and
                // enterRoom read the updated fields afterwards.
                InterActiveH5.this.webinarInfo = webinarInfo;
            }

            @Override
            public void kickedOut() {
            }
            @Override
            public void onVRtcSpeakerSwitch(String userId) {
                com.pelvador.business.SpeakerSwitchDispatcher.dispatch(this, userId);
            }
        });
        // Registered on the shared VssRoomManager singleton, which is why onDestroy must remove
        // this exact listener instance.
        VssRoomManager.getInstance().setVssMessageListener(vssMessageLister);

    }

    @Override
    public void initWebinarInfo(WebinarInfo webinarInfo, final RequestCallback callback) {
        /* 初始化WebinarInfo参数*/
        this.webinarInfo = webinarInfo;
        /* 加入房间*/
        if (VssRoomManager.enter && VssRoomManager.getInstance().getRoomInfo() != null) {
            // Reuses an existing VSS room session; leaveRoom stays false so onDestroy will not
            // leave it.
            initData(callback);
            return;
        }
        VssRoomManager.getInstance().enterRoom(webinarInfo.vss_token, webinarInfo.vss_room_id, new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo result) {
                // Marks ownership before initData, so even if media init fails, onDestroy still
                // leaves the room entered here.
                leaveRoom = true;
                initData(callback);
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }
            }
        });
    }

    @Override
    public void enterRoom() {
        // Returns silently if initWebinarInfo has not finished, because roomInfo is still null
        // then.
        if (webinarInfo != null && roomInfo != null && vhilss != null) {
            JSONObject userData = new JSONObject();
            // A JSONException is only logged, and the room is still entered with whatever fields
            // were set before the failure.
            try {
                userData.put("join_uid", webinarInfo.join_id);
                userData.put("join_uname", VssSdk.getInstance().getNickName());
                userData.put("join_role", roomInfo.getRole_name());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            vhilss.enterRoom(userData.toString());
        }
    }

    @Override
    public void acquireChatRecord(int pageNum, final ChatServer.ChatRecordCallback callback) {
        // Page size is fixed at 20, and the page number is sent as a string; for example pageNum 3
        // asks for records 41 to 60. The result list is converted by chatHistoryOld before
        // reaching the callback.
        VssChatManager.getInstance().chatLists(String.valueOf(pageNum), "20", "", new CallBack<List<ResponseChatInfo>>() {
            @Override
            public void onSuccess(List<ResponseChatInfo> responseChatInfos) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryOld(responseChatInfos));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(boolean showAll, final ChatServer.ChatRecordCallback callback) {
        // Always reads page 1, with 200 records when showAll is true and 20 otherwise.
        VssChatManager.getInstance().chatLists("1", showAll ? "200" : "20", "", new CallBack<List<ResponseChatInfo>>() {
            @Override
            public void onSuccess(List<ResponseChatInfo> responseChatInfos) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryOld(responseChatInfos));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(int page, int limit, String msgId, String startTime, String endTime, ChatServer.ChatRecordCallback callback) {
        if (callback != null) {
            // This variant is not supported here and always reports code 20000 with the localized
            // not-supported text.
            callback.onFailed(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public void sendQuestion(String content, RequestCallback callback) {
        // When no user is logged in, this reports 20004 to the callback and returns.
        if (!PelvadorSDK.isLogin()) {
            if (callback != null) {
                callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            }
            return;
        }
        // Sends the question as the logged-in user for the current webinar_id, and the repository
        // reports to the same callback.
        UserInfoRepository.getInstance(UserInfoRemoteDataSource.getInstance(), UserInfoLocalDataSource.getInstance()).sendQuestion(PelvadorSDK.user.user_id, webinarInfo.webinar_id, content, callback);

    }

    @Override
    public void switchDevice(int mode, int device, final RequestCallback callback) {
        // Mode and device are passed to the server as decimal strings, and CallBackLister adapts
        // the result to the RequestCallback.
        VssRtcManager.getInstance().setDeviceStatus(String.valueOf(mode), String.valueOf(device), new CallBackLister(callback));
    }

    @Override
    public void publish() {
        if (vhilss != null) {
            // The server must grant the publish first, and the media stream is pushed only in
            // onSuccess. A refusal is only logged, because publish has no caller callback.
            VssRtcManager.getInstance().publish(new CallBack() {
                @Override
                public void onSuccess(Object o) {
                    vhilss.publish();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    VLog.e(TAG, "publish  onError");
                }
            });
        }
    }

    @Override
    public void unpublish(final RequestCallback callback) {
        if (vhilss != null) {
            // Asks the server to unpublish with an empty argument; the media stream is stopped
            // only after the server agrees, and then the caller is told.
            VssRtcManager.getInstance().unpublish("", new CallBack() {
                @Override
                public void onSuccess(Object o) {
                    vhilss.unpublish();
                    if (callback == null) {
                        return;
                    }
                    callback.onSuccess();
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (callback == null) {
                        return;
                    }
                    callback.onError(errorCode, msg);
                }
            });
        }
    }

    @Override
    public void switchCamera() {
        // Needs a local stream from setLocalView; without one the call does nothing.
        if (vhilss != null && mLocalStream != null) {
            mLocalStream.switchCamera();
        }
    }

    @Override
    public void leaveRoom() {
        if (vhilss != null) {
            vhilss.leaveRoom();
        }
    }

    @Override
    public void onRaiseHand(String userId, int status, final RequestCallback callback) {
        // Checks run in a fixed order: not logged in gives 20004, a missing join_id gives 20003,
        // and a null context gives 20001. Only after these does the server request go out.
        if (!PelvadorSDK.isLogin()) {//是否登录
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        if (mContext != null) {
            // Status 1 raises the hand through apply; any other value withdraws it through
            // cancelApply.
            if (status == 1) {
                VssRtcManager.getInstance().apply(new CallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (callback != null) {
                            callback.onError(errorCode, msg);
                        }
                    }
                });
            } else {
                VssRtcManager.getInstance().cancelApply(new CallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        if (callback != null) {
                            callback.onError(errorCode, msg);
                        }
                    }
                });
            }

        } else {
            if (callback != null) {
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
        }
    }

    @Override
    public void replyInvitation(String actionId, int type, RequestCallback callback) {
        if (!PelvadorSDK.isLogin()) {//是否登录
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        // Type 1 accepts the invitation and type 2 rejects it; any other type makes no request and
        // never calls the callback.
        if (type == 1) {
            VssRtcManager.getInstance().agreeInvite(new CallBack() {
                @Override
                public void onSuccess(Object o) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }
            });

        } else if (type == 2) {
            VssRtcManager.getInstance().rejectInvite(new CallBack() {
                @Override
                public void onSuccess(Object o) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }
            });
        }
    }

    @Override
    public void startDocCloudRender(final RequestCallback callback) {
        if (callback != null) {
            // Document cloud rendering is not offered on this path, so callers always get 20000.
            callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public void stopDocCloudRender(final RequestCallback callback) {
        if (callback != null) {
            callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public void forceLeaveRoom(WebinarInfo webinarInfo, final RequestCallback callback) {
        // Forced leave is not offered on this path, so callers always get 20000.
        if (callback != null) {
            callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public Stream getLocalStream() {
        return mLocalStream;
    }

    @Override
    public VHInteractive getVhilss() {
        return vhilss;
    }

    /**
     * Teardown order: release the media room, stop and dispose the local stream, and detach the
     * message listener from the shared manager so events stop reaching this instance. Then leave
     * the VSS room only if this instance entered it, and finally release the local view.
     */
    @Override
    public void onDestroy() {
        if (vhilss != null) {
            vhilss.release();
        }
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
        }
        if (vssMessageLister != null) {
            VssRoomManager.getInstance().removeVssMessageListener(vssMessageLister);
        }
        if (leaveRoom) {
            VssRoomManager.leaveRoom();
        }
        if (mLocalView != null) {

            mLocalView.release();
            mLocalView = null;
        }
    }

    @Override
    public void setReconnectTimes(int reconnects) {
        if (vhilss != null) {
            vhilss.setReconnectTimes(reconnects);
        }
    }

    @Override
    public void setRoomBroadCastMixOption(final JSONObject mixJson, final RequestCallback callback) {
        // Broadcast mix options are not offered on this path, so callers always get 20000.
        if (callback != null) {
            callback.onError(20000, PelvadorSDK.mContext.getString(R.string.error_no_support));
        }
    }

    @Override
    public void sendCustom(JSONObject msg, final RequestCallback callback) {
        // Sends the JSON text with the message type "service_custom"; msg must not be null, since
        // toString is called on it.
        VssRoomManager.getInstance().sendMsg(msg.toString(), "service_custom", new CallBack() {
            @Override
            public void onSuccess(Object o) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onError(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void setLocalView(VHRenderView render, Stream.PelvadorStreamType definition, String userAttr) {
        // The view is stored before the stream is built so that initLocalStream can attach it.
        this.mLocalView = render;
        initLocalStream(definition, userAttr);
    }

    private void initLocalStream(Stream.PelvadorStreamType definition, String userAttr) {
        // Converts the enum to its int value and uses the int overload, so both setLocalView forms
        // share one creation path.
        initLocalStream(definition.getValue(), userAttr);
    }

    @Override
    public void setLocalView(VHRenderView render, int definition, String userAttr) {
        // Same as the enum overload, but takes the stream type as a raw int.
        this.mLocalView = render;
        initLocalStream(definition, userAttr);
    }

    /**
     * Disposes any previous stream first so that only one local stream exists at a time; an error
     * during disposal is logged and creation still goes ahead.
     */
    private void initLocalStream(int definition, String userAttr) {
        try {
            if (this.mLocalStream != null) {
                this.mLocalStream.removeAllRenderView();
                this.mLocalStream.stopStats();
                this.mLocalStream.dispose();
                this.mLocalStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject option = new JSONObject();
        try {
            int resolutionType;
            // The resolution comes from the inherited mDefinition field, while the definition
            // argument becomes streamType. Levels 0 to 2 choose small frames with no bitrate keys.
            // Level 3, 4, 5 or any other value adds a 200 to 600 kbps range starting at 400. For
            // example, mDefinition 4 gives 570x432 with those bitrate limits.
            switch (mDefinition) {
                case 0:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution192x144.getValue();
                    break;
                case 1:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution240x160.getValue();
                    break;
                case 2:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution320x240.getValue();
                    break;
                case 3:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
                case 4:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution570x432.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
                case 5:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
                default:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue();
                    option.put("minBitrateKbps", 200);
                    option.put("currentBitrateKbps", 400);
                    option.put("maxBitrateKbps", 600);
                    break;
            }
            option.put("streamType", definition);
            option.put("frameResolutionType", resolutionType);
            option.put("numSpatialLayers", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A caller-supplied localStreamOption that has a non-empty frameResolutionType replaces
        // the option built above entirely.
        if (localStreamOption != null && !TextUtils.isEmpty(localStreamOption.optString("frameResolutionType"))) {
            this.mLocalStream = vhilss.createLocalStream(localStreamOption, userAttr);
        } else {
            this.mLocalStream = vhilss.createLocalStream(option, userAttr);
        }

        // mLocalStream is null when the SDK could not create the stream.
        if (mLocalStream != null && mLocalStream.hasVideo()) {
            // Clears earlier render targets so the stream draws only into mLocalView.
            this.mLocalStream.removeAllRenderView();
            // beautify stays off for stream type 5
            VHBeautifyKit.getInstance().setBeautifyEnable(5 != definition);
            if (this.mLocalView != null) {
                this.mLocalStream.addRenderView(this.mLocalView);
            }
        }
    }

    @Override
    public void sendMsg(String msg, String msgType, final com.pelvador.vhss.CallBack callBack) {
        // Sends with an empty type string and reports an empty string to the caller on success.
        VssRoomManager.getInstance().sendMsg(msg, "", new CallBack() {
            @Override
            public void onSuccess(Object object) {
                if (callBack != null) {

                    callBack.onSuccess("");
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (callBack != null) {

                    callBack.onError(errorCode, msg);
                }
            }
        });
    }

    /**
     * Turns media room delegate events into roomCallback calls and subscribes to every remote
     * stream automatically, with no filtering by user.
     */
    private class RoomListener implements Room.RoomDelegate {

        @Override
        public void onReconnect(int maxAttempt, int attempt) {
            VLog.d(TAG, "onReconnect: " + attempt + "/" + maxAttempt);
        }

        @Override
        public void onDidError(Room room, Room.VHRoomErrorStatus reason, String msg) {
            VLog.e(TAG, " onDidError " + reason);
            // The error reason is only logged; roomCallback.onDidError receives no details.
            roomCallback.onDidError();
        }

        /*网络状态改变*/
        @Override
        public void onDidChangeStatus(Room room, Room.VHRoomStatus status) {
            roomCallback.onDidRoomStatus(room, status);
        }

        @Override
        public void onDidConnect(Room room, JSONObject info) {
            // On connect, it subscribes to the streams already in the room before telling
            // roomCallback, so existing participants are not missed.
            List<Stream> list = room.getRemoteStreams();
            for (Stream remoteExistentStream : list) {
                room.subscribe(remoteExistentStream);
            }
            roomCallback.onDidConnect();
        }

        @Override
        public void onDidAddStream(Room room, Stream stream) {
            VLog.e(TAG, " onDidAddStream " + stream);
            VLog.e(TAG, "Stream Object: " + stream.getUserAttributes());
            // Streams that arrive later are subscribed at once; their views are created in
            // onDidSubscribeStream.
            room.subscribe(stream);
        }

        @Override
        public void onDidInternalStreamAdded(Room room, Stream stream) {

        }

        @Override
        public void onDidUpdateOfStream(Stream stream, JSONObject object) {
            VLog.e(TAG, " onDidUpdateOfStream " + stream);
        }

        @Override
        public void onDidSubscribeStream(Room room, final Stream stream) {
            VLog.e(TAG, " onDidSubscribeStream " + stream);
            // Runs on the handler's thread, the one that created this object. Each subscription
            // gets a new render view, and the stream's earlier render targets are removed so it
            // draws only into that view, which is handed to roomCallback.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    final VHRenderView remoteRenderview = new VHRenderView(mContext);
                    remoteRenderview.init(null, null);
                    stream.removeAllRenderView();
                    stream.addRenderView(remoteRenderview);
                    roomCallback.onDidSubscribeStream(stream, remoteRenderview);

                }
            });


        }

        @Override
        public void onDidRemoveStream(Room room, final Stream stream) {
            VLog.e(TAG, " onDidRemoveStream " + stream);
            // Posted through the same handler as subscriptions, so a removal cannot overtake the
            // subscribe work posted before it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    roomCallback.onDidRemoveStream(room, stream);
                }
            });
        }

        @Override
        public void onDidInternalStreamRemoved(Room room, Stream stream) {

        }

        @Override
        public void onStreamMixed(JSONObject info) {
        }

        @Override
        public void onDidInternalStreamFailed(Room room, Stream stream, JSONObject data) {

        }

        @Override
        public void onDidUnSubscribeStream(Room room, Stream stream) {
            VLog.e(TAG, " onDidUnSubscribeStream " + stream);
        }

        @Override
        public void onDidUnPublishStream(Room room, Stream stream) {
            VLog.e(TAG, " onDidUnPublishStream " + stream);
            // Forwards only the event; the stream object is not passed to roomCallback.
            roomCallback.onDidUnPublishStream();
        }

        @Override
        public void onDidPublishStream(Room room, Stream stream) {
            VLog.e(TAG, " onDidPublishStream " + stream);
            // Fires when the media room confirms the publish that publish() started after server
            // approval.
            roomCallback.onDidPublishStream();
        }


    }

}
