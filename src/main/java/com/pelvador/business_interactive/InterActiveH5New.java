/*
 * Wraps one interactive webinar session built on VHInteractive. initWebinarInfo copies room,
 * channel and webinar ids from the webinar data, joins the IM room unless round is set, and then
 * initialises VHInteractive; on error 30009 it tries once more, and for no-delay role "2" joins it
 * also starts a VHOPS session. After enterRoom, the inner RoomListener subscribes remote streams,
 * keeps mPublishingUsers up to date to choose a capture resolution, and reposts each room event to
 * the app callbacks on the main thread. The other methods either replace the single local Stream
 * or send speak, invite, chat, broadcast and moderation requests using the cached room id.
 * leaveRoom and onDestroy tear down VHInteractive, the local stream, the IM listener and VHOPS.
 */
package com.pelvador.business_interactive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.business.ChatServer;
import com.pelvador.business.ErrorCode;
import com.pelvador.business.H5MessageChange;
import com.pelvador.business.MessageServer;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.core.IInteractiveNetApi;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.business.support.VHSupportUtils;
import com.pelvador.business.utils.DocWatermarkHelper;
import com.pelvador.business.utils.VHInternalUtils;
import com.pelvador.ilss.VHInteractive;
import com.pelvador.ilss.VHInteractiveApi;
import com.pelvador.logmanager.VLog;
import com.pelvador.ops.VHOPS;
import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.ChatListData;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.UserStateListData;
import com.pelvador.vhss.data.WebinarInfoData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.ChatNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is set in two stages. The constructor stores callbacks and creates VHInteractive.
 * initWebinarInfo must then succeed before enterRoom, publish, the chat calls or any method that
 * reads roomInfo, mRoomId or mChannelId, because those stay null until initData fills them.
 */
class InterActiveH5New extends Rtc {

    private static final String TAG = "InterActiveH5New";

    /**
     * leaveRoom sets this to null. Many methods check it first, so after leaving, publishing,
     * broadcasting, beautify and camera calls do nothing or report an error.
     */
    private VHInteractive vhilss;
    /**
     * When true, VHInteractive.init receives "live" and "administrator" and VHOPS may be joined.
     * When false, both init strings are empty and VHOPS is never created here.
     */
    private boolean noDelay;
    /**
     * Bound to the main looper. Every app callback from RoomListener, and the init success, is
     * posted through it rather than run on the thread that delivered the event.
     */
    private Handler handler;
    private String mChannelId;
    private String mRoomId;
    private String mWebinarId;
    private VHRenderView mLocalView;
    /**
     * Holds the only local stream. Each initLocalStream variant disposes the previous stream
     * before creating a new one, and switchDef changes its capture format in place.
     */
    protected Stream mLocalStream;
    private IInteractiveNetApi mInteractiveApi;

    /**
     * Read here only by onDestroy. When true, the shared IM room is always left; otherwise it is
     * left only when no message listeners remain registered.
     */
    protected boolean leaveRoom = false;
    private WebinarInfoData roomInfo;
    //正在推流的用户
    private CopyOnWriteArraySet<String> mPublishingUsers = new CopyOnWriteArraySet<String>();
    /**
     * Set from the IM speaker-switch event. When true, switchDef gives this non-host 640x480
     * instead of the size chosen from the publisher count.
     */
    private boolean isMainHost = false;
    /**
     * Round mode skips the IM setup, the VHOPS join, the ownerNoSpeak call after init,
     * subscription of remote non-internal streams and render-view creation, and it makes publish
     * push without a speak request.
     */
    private boolean round = false;

    /**
     * Creates VHInteractive with an inner RoomListener, then stores the callbacks and a
     * main-looper handler. No room ids are known yet; they arrive through initWebinarInfo.
     */
    public InterActiveH5New(boolean round, Context mContext,
                            boolean isDismissAfterSwitchRoleType,
                            boolean noDelay, RoomCallback roomCallback,
                            MessageServer.Callback messageCallback, ChatServer.Callback chatCallback) {
        vhilss = new VHInteractive(mContext, new RoomListener(), isDismissAfterSwitchRoleType);

        this.mContext = mContext;
        handler = new Handler(Looper.getMainLooper());
        this.noDelay = noDelay;
        this.roomCallback = roomCallback;
        this.messageCallback = messageCallback;
        this.round = round;
        this.mChatCallback = chatCallback;
        mInteractiveApi = PelvadorNetApiFactory.createInteractiveApi();
        LogReportManager.doReport("115039");
    }

    /**
     * Called only from initWebinarInfo, which has already checked that the webinar data exists.
     * Copies the join identity back into webinarInfo, caches the ids, joins IM unless round is
     * set, and then starts initIlss. Errors reach the callback on whatever thread delivered them,
     * while success is posted to the main thread.
     */
    private void initData(RequestCallback callback) {
        roomInfo = webinarInfo.getWebinarInfoData();
        // Overwrites user_id with the third-party id. The speaker-switch check in initIM and
        // switchGuestDefByNum compare against this value.
        webinarInfo.user_id = roomInfo.join_info.third_party_user_id;
        webinarInfo.role_name = roomInfo.join_info.role_name;

        mRoomId = roomInfo.interact.room_id;
        mChannelId = roomInfo.interact.channel_id;
        mWebinarId = roomInfo.webinar.id;
        if (!round) {
            initIM();
        }
        initIlss(new RequestCallback() {
            @Override
            public void onError(final int errorCode, final String errorMsg) {
                // Error 30009 gets one more initialisation after a one-second pause. When SSO is
                // enabled, a forced leave for this user is sent first, and the retry runs whether
                // that request fails or succeeds. The retry hands the caller's callback straight
                // to initIlss, so a second failure of any code goes to the caller without a
                // further retry.
                if (errorCode == 30009 ) {
                    if ((roomInfo != null&&roomInfo.ssoBean!=null&&roomInfo.ssoBean.enabled==1)
                            && roomInfo.interact != null) {
                        VHInteractiveApi.forceLeaveRoom(roomInfo.interact.inav_id, roomInfo.interact.paas_access_token, roomInfo.join_info.third_party_user_id, new Callback() {
                            @Override
                            public void onFailure(Call httpCall, IOException e) {
                                reInitIlss(callback, errorCode, errorMsg);
                            }

                            @Override
                            public void onResponse(Call httpCall, final Response response2) {
                                // Only the response is closed, to release the connection; its body
                                // is not read before the retry.
                                response2.close();
                                reInitIlss(callback, errorCode, errorMsg);
                            }
                        });
                    } else {
                        reInitIlss(callback, errorCode, errorMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }

            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    // initIlss already posts its success to the main thread, and this posts once
                    // more. The caller's onSuccess therefore runs on the main thread, one message
                    // later.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }
        });

    }

    /**
     * The H5MessageChange listener is created once and then reused, while the IM enterRoom and
     * listener registration run on every call. On a data change the listener swaps webinarInfo, on
     * a kick-out it raises event 20023, and on a speaker switch it recomputes the capture format.
     */
    private void initIM() {
        if (vssMessageLister == null) {
            vssMessageLister = new H5MessageChange(messageCallback, mChatCallback, webinarInfo, new H5MessageChange.WebinarInfoChangeCallBack() {
                @Override
                public void dataChange(WebinarInfo info) {
                    // Only webinarInfo is replaced; roomInfo and the cached room, channel and
                    // webinar ids keep their values from initData.
                    webinarInfo = info;
                }

                @Override
                public void kickedOut() {
                    if (listener != null) {
                        listener.onEvent(20023, PelvadorSDK.mContext.getString(R.string.error_login_more));
                    }
                }

                @Override
                public void onVRtcSpeakerSwitch(String userId) {
                    if (webinarInfo != null) {
                        // A speaker switch to any other user id clears isMainHost, so switchDef
                        // falls back to the count-based resolution.
                        isMainHost = TextUtils.equals(webinarInfo.user_id, userId);
                    }
                    switchDef();
                }

            });
        }
        NewH5ImManager.getInstance().enterRoom(roomInfo);
        NewH5ImManager.getInstance().setMessageListener(vssMessageLister);
    }

    // 非主持人按主讲人身份或推流人数调整采集分辨率
    private void switchDef() {
        if (webinarInfo != null && mLocalStream != null && !VHInternalUtils.isHost(webinarInfo.role_name)) {
            if (isMainHost) {
                mLocalStream.ChangeCarameFormat(640, 480, 15);
            } else {
                switchGuestDefByNum();
            }
        }
    }

    /**
     * Acts only when auto definition is on and this user's own id is in the set. The thresholds
     * count distinct ids including self. For example, 4 publishers give 480x360, 8 give 320x240
     * and 12 give 240x160, all at 15 fps.
     */
    private void switchGuestDefByNum() {
        if (mAutoDefinition && mPublishingUsers.contains(webinarInfo.user_id)) {
            int size = mPublishingUsers.size();
            if (size <= 6) {
                mLocalStream.ChangeCarameFormat(480, 360, 15);
            } else if (size <= 11) {
                mLocalStream.ChangeCarameFormat(320, 240, 15);
            } else {
                mLocalStream.ChangeCarameFormat(240, 160, 15);
            }
        }
    }

    /**
     * Kept so that onDestroy can remove exactly this instance from the shared NewH5ImManager.
     */
    private H5MessageChange vssMessageLister;

    /**
     * Uses the credentials in roomInfo.interact and may run twice per session, because reInitIlss
     * calls it again. It sets a default of 2 reconnect attempts after starting init, which the
     * public setReconnectTimes can override.
     */
    private void initIlss(final RequestCallback callback) {
        vhilss.init(roomInfo.interact.inav_id, roomInfo.interact.paas_access_token, roomInfo.interact.room_id, noDelay ? "live" : "", noDelay ? "administrator" : "", new VHInteractive.InitCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(code, msg);
                }

            }

            @Override
            public void onSuccess() {
                // VHOPS joins only for no-delay sessions outside round mode whose join role name
                // is "2". The document watermark is applied before joining when DocWatermarkHelper
                // enables it for this webinar.
                if (noDelay && !round && roomInfo.getJoin_info() != null && TextUtils.equals(roomInfo.getJoin_info().role_name, "2")) {
                    vhops = new VHOPS(mContext, roomInfo.interact.channel_id, roomInfo.interact.room_id, roomInfo.interact.paas_access_token);
                    if(DocWatermarkHelper.isDocWatermarkEnable(webinarInfo)) {
                        vhops.setWatermark(DocWatermarkHelper.makeWatermarkOption(webinarInfo.watermark));
                    }
                    vhops.setListener(opsListener);
                    vhops.join();
                }
                // Success is posted before the SSO request below is sent, so the caller may
                // continue before that request finishes.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
                if (roomInfo.ssoBean!=null&&roomInfo.ssoBean.enabled==1&&!round) {
                    // Sent with a null callback, so its result never reaches the caller.
                    InteractNetworkRequest.ownerNoSpeak(roomInfo.interact.room_id, null);
                }

            }
        });
        vhilss.setReconnectTimes(2);
    }

    protected VHOPS vhops;

    /**
     * Only KEY_OPERATE events are forwarded. TYPE_ACTIVE becomes event 65 carrying the active
     * document view, and TYPE_SWITCHOFF and TYPE_SWITCHON become event 64 with watchType 0 and 1.
     * Any other type leaves msgInfo null and sends nothing. Unlike the room events, these are not
     * posted to the handler.
     */
    private VHOPS.EventListener opsListener = new VHOPS.EventListener() {
        @Override
        public void onError(int paramInt1, int paramInt2, String json) {
            if (paramInt1 == -1 || paramInt1 == 101) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String msg = jsonObject.optString("msg");
                    String cid = jsonObject.optString("cid");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onEvent(String paramString1, String paramString2, String paramString3) {
            if (paramString1.equals(VHOPS.KEY_OPERATE)) {  // 互动操作：推流开关和激活
                MessageServer.MsgInfo msgInfo = null;
                if (paramString2.equals(VHOPS.TYPE_ACTIVE)) {                // 激活状态改变
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 65;
                    msgInfo.h5DocView = vhops.getActiveView();
                } else if (paramString2.equals(VHOPS.TYPE_SWITCHOFF)) {    // 推流关闭
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 64;
                    msgInfo.watchType = 0;
                } else if (paramString2.equals(VHOPS.TYPE_SWITCHON)) {     // 推流开启
                    msgInfo = new MessageServer.MsgInfo();
                    msgInfo.event = 64;
                    msgInfo.watchType = 1;
                }
                if (msgInfo != null) {
                    if (messageCallback != null) {
                        messageCallback.onEvent(msgInfo);
                    }
                }
            }
        }
    };

    @Override
    public void setCropType(int type) {
        this.cropType = type;
    }

    /**
     * Bookkeeping such as subscribing, updating mPublishingUsers, calling switchDef and storing
     * myRoom runs at once on the delivering thread. App callbacks are posted to the main thread,
     * and roomCallback and roomCallbackV2 each receive a different subset of events.
     */
    private class RoomListener implements Room.RoomDelegate {

        @Override
        public void onDidError(final Room room, final Room.VHRoomErrorStatus vhRoomErrorStatus, final String s) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidError();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidError(room, vhRoomErrorStatus, s);
                    }
                }
            });
            VLog.e(TAG, "onDidError");
            // The status enum and the message are joined into the single "reason" value of the
            // report.
            LogReportManager.doReport("115045", new String[]{"reason"}, new String[]{vhRoomErrorStatus.toString() + ": " + s});
        }

        @Override
        public void onDidAddStream(final Room room, final Stream stream) {
            if (!round) {                                 // 已在房间中：订阅新增的远端Stream
                room.subscribe(stream);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidAddStream(room, stream);
                    }
                }
            });
            VLog.d(TAG, "onDidAddStream");
        }

        @Override
        public void onDidRemoveStream(final Room room, final Stream stream) {
            // The set holds user ids, so removing one stream drops that user from the count even
            // if another stream from the same id remains.
            mPublishingUsers.remove(stream.userId);
            switchDef();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidRemoveStream(room, stream);
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidRemoveStream(room, stream);
                    }
                }
            });
            VLog.d(TAG, "onDidRemoveStream");
        }

        @Override
        public void onReconnect(int allCount, int currentCount) {
            // Only roomCallbackV2 hears about reconnect progress; currentCount and allCount are
            // passed through unchanged.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onReconnect(allCount, currentCount);
                    }
                }
            });
            VLog.d(TAG, "onReconnect: " + currentCount + "/" + allCount);
        }

        @Override
        public void onDidInternalStreamAdded(final Room room, final Stream stream) {
            // Newly added internal streams are subscribed only outside round mode, whereas
            // onDidConnect subscribes the internal streams already present in every mode.
            if (!round) {                                 // 已在房间中：订阅新增的远端Stream
                room.subscribe(stream);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidInternalStreamAdded(room, stream);
                    }
                    if (InterActiveH5New.this.roomCallback != null) {
                        InterActiveH5New.this.roomCallback.onDidInternalStreamAdded(room, stream);
                    }
                }
            });
        }

        @Override
        public void onDidInternalStreamRemoved(final Room room, final Stream stream) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidInternalStreamRemoved(room, stream);
                    }
                    if (InterActiveH5New.this.roomCallback != null) {
                        InterActiveH5New.this.roomCallback.onDidInternalStreamRemoved(room, stream);
                    }
                }
            });
        }

        @Override
        public void onDidConnect(final Room room, final JSONObject jsonObject) {
            // The first point where myRoom is set. setRoomBroadCastMixOption reports an error
            // until this has happened.
            myRoom = room;
            if (!round) {
                for (Stream stream : room.getRemoteStreams()) {
                    room.subscribe(stream);
                }
            }
            // Internal streams present at connect time are subscribed whether or not round is set.
            for (Stream itn : room.getRemoteInternalStreams()) {
                room.subscribe(itn);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidConnect();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidConnect(room, jsonObject);
                    }
                }
            });
            VLog.d(TAG, "onDidConnect");
        }

        @Override
        public void onStreamMixed(final JSONObject jsonObject) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onStreamMixed(jsonObject);
                    }
                }
            });
            VLog.e(TAG, "onStreamMixed");
        }

        @Override
        public void onDidChangeStatus(final Room room, final Room.VHRoomStatus vhRoomStatus) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidRoomStatus(room, vhRoomStatus);
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidChangeStatus(room, vhRoomStatus);
                    }
                }
            });
            VLog.d(TAG, "onDidChangeStatus");
            LogReportManager.doReport("115046", new String[]{"status"}, new String[]{vhRoomStatus.toString()});
        }

        @Override
        public void onDidPublishStream(final Room room, final Stream stream) {

            // Adding the publisher's id matters for the local user, because switchGuestDefByNum
            // acts only once the own id is in the set.
            mPublishingUsers.add(stream.userId);
            switchDef();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidPublishStream();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidPublishStream(room, stream);
                    }
                }
            });
            VLog.d(TAG, "onDidPublishStream");
        }

        @Override
        public void onDidUnPublishStream(final Room room, final Stream stream) {
            // Unlike the remove and publish events, this does not call switchDef, so the capture
            // format stays unchanged until the next event that does.
            mPublishingUsers.remove(stream.userId);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallback != null) {
                        roomCallback.onDidUnPublishStream();
                    }
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidUnPublishStream(room, stream);
                    }
                }
            });
            VLog.d(TAG, "onDidUnPublishStream");
        }

        @Override
        public void onDidSubscribeStream(final Room room, final Stream stream) {
            if (stream != null) {
                // Subscribed remote streams also count, so the size includes every remote
                // publisher as well as the local user.
                mPublishingUsers.add(stream.userId);
            }
            switchDef();
            // Outside round mode, a new VHRenderView is created on the main thread and made the
            // stream's only view before roomCallback receives it. roomCallbackV2 gets the stream
            // in a separate post, without a view.
            if (!round) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VHRenderView renderView = new VHRenderView(mContext);
                        renderView.init(null, null);
                        stream.removeAllRenderView();
                        stream.addRenderView(renderView);
                        if (roomCallback != null) {
                            roomCallback.onDidSubscribeStream(stream, renderView);
                        }
                    }
                });
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidSubscribeStream(room, stream);
                    }
                }
            });
            VLog.d(TAG, "onDidSubscribeStream");
        }

        @Override
        public void onDidUnSubscribeStream(final Room room, final Stream stream) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidUnSubscribeStream(room, stream);
                    }
                }
            });

            VLog.d(TAG, "onDidUnSubscribeStream");
        }

        @Override
        public void onDidUpdateOfStream(final Stream stream, final JSONObject jsonObject) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidUpdateOfStream(stream, jsonObject);
                    }
                    if (roomCallback != null) {
                        roomCallback.onDidUpdateOfStream(stream, jsonObject);
                    }
                }
            });
            VLog.d(TAG, "onDidUpdateOfStream");
        }

        @Override
        public void onDidInternalStreamFailed(final Room room, final Stream stream, final JSONObject jsonObject) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (roomCallbackV2 != null) {
                        roomCallbackV2.onDidInternalStreamFailed(room, stream, jsonObject);
                    }
                    if (InterActiveH5New.this.roomCallback != null) {
                        InterActiveH5New.this.roomCallback.onDidInternalStreamFailed(room, stream, jsonObject);
                    }
                }
            });
        }
    }

    /**
     * Converts the enum to its int value; all the work happens in the int overload.
     */
    private void initLocalStream(Stream.PelvadorStreamType streamType, String attr) {

        initLocalStream(streamType.getValue(), attr);
    }

    /**
     * Replaces the local stream. Any old stream is disposed, and errors during that are swallowed.
     * A config is built from mDefinition, but localStreamOption is used instead when it has a
     * frameResolutionType. Stream type 5 gets mixing turned off, muted audio and beautify
     * disabled. The new stream renders into mLocalView when it has video.
     */
    private void initLocalStream(int streamType, String attr) {
        JSONObject config = new JSONObject();
        Stream oldLocal = mLocalStream;
        try {
            if (oldLocal != null) {
                oldLocal.removeAllRenderView();
                oldLocal.stopStats();
                oldLocal.dispose();
                mLocalStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Stream.PelvadorFrameResolutionValue resolutionType;
        try {
            // Values 0 to 5 pick 192x144, 240x160, 320x240, 480x360, 570x432 and 640x480. Levels 3
            // to 5, and any other value, add a 200–600 kbps range that starts at 400; levels 0 to
            // 2 leave the bitrate keys out. For example, a value of 7 takes the default branch and
            // gives 480x360.
            switch (mDefinition) {
                case 0:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution192x144;
                    break;
                case 1:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution240x160;
                    break;
                case 2:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution320x240;
                    break;
                case 3:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360;
                    config.put("minBitrateKbps", 200);
                    config.put("currentBitrateKbps", 400);
                    config.put("maxBitrateKbps", 600);

                    break;
                case 4:

                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution570x432;
                    config.put("minBitrateKbps", 200);
                    config.put("currentBitrateKbps", 400);
                    config.put("maxBitrateKbps", 600);

                    break;
                case 5:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480;
                    config.put("minBitrateKbps", 200);
                    config.put("currentBitrateKbps", 400);
                    config.put("maxBitrateKbps", 600);
                    break;
                default:
                    resolutionType = Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360;
                    config.put("minBitrateKbps", 200);
                    config.put("currentBitrateKbps", 400);
                    config.put("maxBitrateKbps", 600);

                    break;

            }

            config.put("streamType", streamType);
            config.put("frameResolutionType", resolutionType.getValue());
            config.put("numSpatialLayers", 1);
            if (streamType == 5) {
                config.put("mixAudio", false);
                config.put("mixVideo", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject opt = localStreamOption;
        // The caller's localStreamOption is used only when its frameResolutionType is non-empty.
        // optString turns a number into text, so a numeric value counts. In that case the
        // streamType argument is not written into the option, yet the type-5 muting below still
        // follows the argument.
        if (opt != null && !TextUtils.isEmpty(opt.optString("frameResolutionType"))) {
            mLocalStream = vhilss.createLocalStream(localStreamOption, injectAttributes(attr));
        } else
            mLocalStream = vhilss.createLocalStream(config, injectAttributes(attr));

        if (streamType == 5 && mLocalStream != null) {
            mLocalStream.muteAudio(null);
        }
        // mLocalStream is null when the SDK could not create the stream.
        if (mLocalStream != null && mLocalStream.hasVideo()) {
            // Clearing first means mLocalView ends up as the only render view of the stream.
            mLocalStream.removeAllRenderView();
            if (mLocalView != null) {
                mLocalStream.addRenderView(mLocalView);
            }
        }
        // Beautify is switched off for stream type 5 and on for every other type, globally through
        // VHBeautifyKit.
        VHBeautifyKit.getInstance().setBeautifyEnable(streamType != 5);
    }

    /**
     * 注入默认的attributes
     */
    private String injectAttributes(String attributes) {
        if (TextUtils.isEmpty(attributes)) {
            attributes = new JSONObject().toString();
        }
        try {
            JSONObject tmp = new JSONObject(attributes);
            if (!tmp.has("avatar")) {
                tmp.put("avatar", VHSupportUtils.getHeaderIcon(webinarInfo.getWebinarInfoData()));
            }
            if (!tmp.has("nickName")) {
                tmp.put("nickName", roomInfo.getJoin_info().getNickname());
            }
            if (!tmp.has("role")) {
                tmp.put("role", roomInfo.getJoin_info().getRole_name());
            }
            return tmp.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributes;
    }

    private Room myRoom = null;

    @Override
    public void forceLeaveRoom(WebinarInfo webinarInfo, final RequestCallback callback) {
        if (webinarInfo != null && webinarInfo.getWebinarInfoData() != null && webinarInfo.getWebinarInfoData().interact != null && webinarInfo.getWebinarInfoData().join_info != null) {
            VHInteractiveApi.forceLeaveRoom(webinarInfo.getWebinarInfoData().interact.inav_id, webinarInfo.getWebinarInfoData().interact.paas_access_token, webinarInfo.getWebinarInfoData().join_info.third_party_user_id, new Callback() {
                @Override
                public void onFailure(Call httpCall, IOException e) {
                    if (callback != null) {
                        callback.onError(-1, "error network,please try later！");
                    }
                }

                @Override
                public void onResponse(Call httpCall, final Response response2) {
                    try {
                        String json = response2.body().string();
                        final JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.optString("msg");
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(code, msg);
                            }
                        }

                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onError(-1, "Request data exception");
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
        }
    }

    @Override
    public void getDocList(int page, int pageSize, String keyword, RequestDataCallbackV2<DocListInfoData> callback) {
        // This call and the list calls below read mRoomId and mWebinarId, which stay null until
        // initData has run.
        mInteractiveApi.getDocList(mWebinarId,mRoomId, page, pageSize, keyword, callback);
    }

    @Override
    public void getOnlineUserList(int pageNum, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        mInteractiveApi.getOnlineUserList(mRoomId,pageNum, pageSize, callback);
    }


    @Override
    public void getLimitUserList(int pageNum, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        mInteractiveApi.getLimitUserList(mRoomId,pageNum, pageSize, callback);
    }


    /**
     * Starts at 1 and is passed to setRoomBroadCastBackgroundImage after a flag-1 broadcast.
     */
    public int cropType = 1;

    @Override
    public void enterRoom() {
        if (webinarInfo != null && roomInfo != null && vhilss != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("join_uid", roomInfo.join_info.getJoin_id());
                object.put("join_uname", roomInfo.join_info.nickname);
                object.put("join_role", roomInfo.join_info.role_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            vhilss.enterRoom(object.toString());
            LogReportManager.doReport("115040", new String[]{"role"}, new String[]{roomInfo.join_info.role_name});
        }
    }

    @Override
    public void leaveRoom() {
        if (vhilss != null) {
            vhilss.leaveRoom();
            vhilss = null;
            LogReportManager.doReport("115043");
        }
        if (vhops != null) {
            vhops.leave();
            vhops = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mPublishingUsers != null) {
            mPublishingUsers.clear();
        }
        if (vhilss != null) {
            vhilss.release();
        }
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
        }

        if (vssMessageLister != null) {
            NewH5ImManager.getInstance().removeMessageListener(vssMessageLister);
        }
        if (leaveRoom) {
            NewH5ImManager.getInstance().leaveRoom();
        } else if (NewH5ImManager.getInstance().getMessageListenerListSize() < 1) {
            NewH5ImManager.getInstance().leaveRoom();
        }

        if (mLocalView != null) {
            mLocalView.release();
            mLocalView = null;
        }
        if (vhops != null) {
            vhops.leave();
            vhops = null;
        }
    }

    @Override
    public void setBeautifyLevel(int beautifyLevel) {
        // Both beautify setters also require vhilss, so after leaveRoom they ignore the call even
        // while a stream still exists.
        if (vhilss != null && mLocalStream != null) {
            mLocalStream.setBeautifyLevel(beautifyLevel);
        }
    }

    @Override
    public void setEnableBeautify(boolean isEnable) {
        if (vhilss != null && mLocalStream != null) {
            mLocalStream.setEnableBeautify(isEnable);
        }
    }


    @Override
    public void switchCamera() {
        if (vhilss != null && mLocalStream != null) {
            mLocalStream.switchCamera();
        }
    }

    @Override
    public void unpublished() {
        if (vhilss != null) {
            vhilss.unpublish();
        }
    }


    /**
     * Hosts publish directly. Other roles also publish directly in round mode or when the local
     * stream type is 5. Everyone else first sends a speak request and publishes only when it
     * succeeds, checking vhilss again because leaveRoom may have run in the meantime. A failed
     * speak request is only logged.
     */
    @Override
    public void publish() {
        if (vhilss == null) {
            return;
        }
        if (roomInfo == null) {
            VLog.e(TAG, "sorry you have not init");
            return;
        }
        if (roomInfo.getJoin_info() != null && VHInternalUtils.isHost(roomInfo.getJoin_info().role_name)) {
            vhilss.publish();
        } else {
            //轮巡模式或桌面音频流直接推流，不申请上麦
            if (round || (mLocalStream != null && mLocalStream.getStreamType() == 5)) {
                vhilss.publish();
                return;
            }
            InteractNetworkRequest.speak(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    VLog.e(TAG, "publish  onError");
                }

                @Override
                public void onSuccess(Object data) {
                    if (vhilss != null) {
                        vhilss.publish();
                    }
                }
            });
        }
    }

    @Override
    public void unpublish(final RequestCallback callback) {
        if (vhilss != null) {
            if (VHInternalUtils.isHost(roomInfo.getJoin_info().role_name)) {
                vhilss.unpublish();
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }

            InteractNetworkRequest.ownerNoSpeak(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (vhilss != null) {
                        vhilss.unpublish();
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public Stream getLocalStream() {
        return mLocalStream;
    }

    @Override
    public Stream initLocalStream(JSONObject streamOption, String attr) {
        if (vhilss == null) {
            return null;
        }
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
        }
        String userId = "";
        if (streamOption == null) {
            streamOption = new JSONObject();
            try {
                userId = getUserId();
                if ("1".equals(roomInfo.getJoin_info().getRole_name())) {
                    streamOption.put("minBitrateKbps", 400);                      // 最小码率
                    streamOption.put("currentBitrateKbps", 700);
                    streamOption.put("maxBitrateKbps", 1000);
                    streamOption.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution640x480.getValue());
                } else {
                    streamOption.put("frameResolutionType", Stream.PelvadorFrameResolutionValue.PelvadorFrameResolution480x360.getValue());
                }

                streamOption.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());        // 要创建的流类型
                streamOption.put("numSpatialLayers", 2);                      // 空间编码层数

            } catch (Exception e) {
                e.printStackTrace();
                return mLocalStream;
            }
        }

        mLocalStream = vhilss.createLocalStream(streamOption, attr);
        // The userId is filled only when the SDK left it empty. When the caller passes
        // streamOption, userId stays "", so nothing is filled.
        if (mLocalStream != null && TextUtils.isEmpty(mLocalStream.userId)) {
            mLocalStream.userId = userId;
        }
        VHBeautifyKit.getInstance().setBeautifyEnable(true);

        return mLocalStream;
    }

    /**
     * Takes the first non-empty value from the webinar user id, then the join id, then the
     * third-party id. If a lookup throws, whatever was found so far is returned, which may be
     * empty.
     */
    String getUserId() {
        String userId = "";
        try {
            if (roomInfo != null) {
                userId = roomInfo.getWebinar().getUserinfo().user_id;
                if (TextUtils.isEmpty(userId)) {
                    userId = roomInfo.getJoin_info().getJoin_id();
                }
                if (TextUtils.isEmpty(userId)) {
                    userId = roomInfo.getJoin_info().getThird_party_user_id();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    @Override
    public void setLocalView(VHRenderView localView, Stream.PelvadorStreamType streamType, String attr) {
        // The view must be set before initLocalStream, because the new stream is attached to
        // mLocalView at the end of it.
        mLocalView = localView;
        initLocalStream(streamType, attr);
    }

    @Override
    public void setLocalView(VHRenderView localView, int streamType, String attr) {
        mLocalView = localView;
        initLocalStream(streamType, attr);
    }

    @Override
    public VHInteractive getVhilss() {
        return vhilss;
    }

    @Override
    public void initWebinarInfo(WebinarInfo webinarInfo, RequestCallback callback) {
        this.webinarInfo = webinarInfo;
        if (webinarInfo != null && webinarInfo.getWebinarInfoData() != null) {
            initData(callback);
        } else {
            if (callback != null) {
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
        }
    }

    @Override
    public void switchDevice(int device, int status, RequestCallback callback) {
        // Sends the third-party user id with the device and status converted to strings; roomInfo
        // must already be set.
        switchDevice(roomInfo.join_info.third_party_user_id, String.valueOf(device), String.valueOf(status), callback);
    }

    @Override
    public void switchDevice(String userId, String deviceValue, String status, RequestCallback callback) {
        mInteractiveApi.setDeviceStatus(mRoomId, userId, deviceValue, status, callback);
    }

    @Override
    public void apply(final RequestCallback callback) {
        mInteractiveApi.apply(mRoomId,callback);
    }

    @Override
    public void cancelApply(final RequestCallback callback) {
        mInteractiveApi.cancelApply(mRoomId,callback);
    }

    @Override
    public void invite(String userId, RequestCallback callback) {
        mInteractiveApi.inviteUserSpeak(mRoomId, userId, callback);
    }

    @Override
    public void agreeApply(String userId, RequestCallback callback) {
        mInteractiveApi.agreeApply(mRoomId,userId,callback);
    }

    @Override
    public void rejectApply(final String userId, final RequestCallback callback) {
        mInteractiveApi.rejectApply(mRoomId,userId,callback);
    }

    @Override
    public void agreeInvite(RequestCallback callback) {
        mInteractiveApi.agreeInvite(mRoomId,callback);
    }

    @Override
    public void rejectInvite(RequestCallback callback) {
        mInteractiveApi.rejectInvite(mRoomId,callback);
    }

    @Override
    public void setUserNoSpeak(RequestCallback callback) {
        mInteractiveApi.setUserNoSpeak(mRoomId,callback);
    }

    @Override
    public void setRoomBroadCastMixOption(JSONObject opts, final RequestCallback callback) {
        if (myRoom != null) {
            myRoom.setRoomBroadCastMixOption(opts, null, new FinishCallback() {
                @Override
                public void onFinish(int code, String msg) {
                    if (callback != null) {
                        if (code == 200) {
                            callback.onSuccess();
                        } else {
                            callback.onError(code, msg);
                        }
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(-1, "on enterRoom");
            }
        }
    }

    @Override
    public void downMic(String userId, final RequestCallback callback) {
        mInteractiveApi.downMic(mRoomId,userId,callback);
    }

    @Override
    public void onRaiseHand(String userType, int action, final RequestCallback callback) {
        // Checks run in order: login, join id, then context. Action 1 sends an apply request and
        // any other value cancels the application. Both use roomInfo's room id rather than
        // mRoomId.
        if (!PelvadorSDK.isLogin()) {
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        if (mContext == null) {
            if (callback != null) {
                callback.onError(20001, ErrorCode.ERROR_MSG_INIT);
            }
            return;
        }
        if (action == 1) {
            InteractNetworkRequest.apply(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else {
            InteractNetworkRequest.cancelApply(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void replyInvitation(String userType, int action, final RequestCallback callback) {
        if (!PelvadorSDK.isLogin()) {                                                            // 判断是否登录
            callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            return;
        }
        if (webinarInfo == null || TextUtils.isEmpty(webinarInfo.join_id)) {                        // 判断参数是否有误
            callback.onError(20003, ErrorCode.ERROR_PARAM_STR);
            return;
        }
        if (action == 1) {
            InteractNetworkRequest.agreeInvite(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        } else if (action == 2) {
            InteractNetworkRequest.rejectInvite(roomInfo.interact.room_id, new CallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    if (callback != null) {
                        callback.onError(errorCode, msg);
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            });
        }
    }

    @Override
    public void setKickOut(String userId, String operateId, RequestCallback callback) {
        mInteractiveApi.setKickOut(mRoomId,mChannelId,userId,operateId,callback);
    }

    @Override
    public void setBanned(String userId, String operateId, RequestCallback callback) {
        mInteractiveApi.setBanned(mRoomId,mChannelId,userId,operateId,callback);
    }

    @Override
    public void acquireChatRecord(int pageNum, final ChatServer.ChatRecordCallback callback) {
        // Requests the given page with a fixed size of 20 and converts the result through the chat
        // API's chatHistoryNew.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, pageNum, 20, new CallBack<ChatListData>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ChatListData data) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(boolean asc, final ChatServer.ChatRecordCallback callback) {
        // Always requests page 1; asc changes only the page size, 100 versus 20, and no ordering
        // value is passed.
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, 1, asc ? 100 : 20, new CallBack<ChatListData>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ChatListData data) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }
        });
    }

    @Override
    public void setHandsUp(String iframeUserId, RequestCallback callback) {
        mInteractiveApi.setHandsUp(mRoomId,iframeUserId,callback);
    }

    @Override
    public void sendQuestion(String content, final RequestCallback callback) {
        if (!PelvadorSDK.isLogin()) {                                                         // 判断是否登录
            if (callback != null) {
                callback.onError(20004, ErrorCode.ERROR_MSG_ISLOGIN);
            }
            return;
        }
        ChatNetworkRequest.submitQuestion(roomInfo.interact.room_id, content, new CallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onError(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendCustom(JSONObject data, final RequestCallback callback) {
        // Sends the data JSON as a string, together with the room and channel ids.
        if (roomInfo == null || roomInfo.interact == null) {
            callback.onError(-1, "no roomInfo");
            return;
        }
        ChatNetworkRequest.sendCustomMessage(roomInfo.interact.room_id, roomInfo.interact.channel_id, data.toString(), new CallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onError(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void acquireChatRecord(int type, int limit, String positionTag, String scrollType, String pos
            , ChatServer.ChatRecordCallback callback) {
        // The limit is clamped to the range 1 to 100; for example, 250 becomes 100 and 0 becomes
        // 1.
        if (limit > 100) {
            limit = 100;
        }
        if (limit < 1) {
            limit = 1;
        }
        ChatNetworkRequest.chatGetList(roomInfo.interact.room_id, type, limit, positionTag, scrollType, pos, new CallBack<ChatListData>() {
            @Override
            public void onError(int errorCode, String msg) {
                if (callback != null) {
                    callback.onFailed(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(ChatListData data) {
                if (callback != null) {
                    callback.onDataLoaded(PelvadorNetApiFactory.createChatApi().chatHistoryNew(data));
                }
            }
        });
    }

    @Override
    public void sendMsg(String data, String notice, CallBack callback) {
        // Goes through the shared NewH5ImManager instead of a room-id network request.
        NewH5ImManager.getInstance().sendMsg(data, notice, callback);
    }

    @Override
    public void broadCastRoom(int flag, int layout, final CallBack callback){
        // Defaults isRehearsal to false.
        this.broadCastRoom(flag,layout,false,callback);
    }

    /**
     * The background is set before the broadcast request is sent. On a response, flag 1 also
     * applies the skin image and reports live start; no HTTP status is checked. Other flags report
     * success to the caller on a response.
     */
    @Override
    public void broadCastRoom(int flag, int layout, boolean isRehearsal, final CallBack callback) {
        if (vhilss != null) {
            // super.onResponse closes the response first. Flag 1 then applies the skin image and
            // reports live start, so for that flag the caller's result comes from liveStart.
            SimpleCallback callback1 = new SimpleCallback(callback) {
                @Override
                public void onResponse(Call httpCall, Response response2) throws IOException {
                    super.onResponse(httpCall, response2);
                    if (flag == 1) {
                        if (roomInfo.skinData != null) {
                            vhilss.setRoomBroadCastBackgroundImage(roomInfo.skinData.finalVideoBackground, cropType, null);
                        }
                        liveStart(callback,isRehearsal);

                    } else if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            };
            // Background color and border are set before the request goes out, while the skin
            // image is applied only after a response.
            setBroadcastRoomBg(flag);
            vhilss.broadcastRoom(flag, layout, callback1);
        } else {
            if (callback != null) {
                callback.onError(-1, "no ");
            }
        }
    }

    @Override
    public void broadCastRoom(int flag, JSONObject opt, CallBack callback) {
        broadCastRoom(flag,opt,false,callback);
    }

    @Override
    public void broadCastRoom(int flag, JSONObject opt, boolean isRehearsal, CallBack callback) {
        if (vhilss != null) {
            // Same flow as the layout overload, but passes the option JSON to broadcastRoom
            // instead of a layout number.
            SimpleCallback callback1 = new SimpleCallback(callback) {
                @Override
                public void onResponse(Call httpCall, Response response2) throws IOException {
                    super.onResponse(httpCall, response2);
                    if (flag == 1) {
                        if (roomInfo.skinData != null) {
                            vhilss.setRoomBroadCastBackgroundImage(roomInfo.skinData.finalVideoBackground, cropType, null);
                        }
                        liveStart(callback,isRehearsal);

                    } else if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            };
            setBroadcastRoomBg(flag);
            vhilss.broadcastRoom(flag, opt, callback1);
        } else {
            if (callback != null) {
                callback.onError(-1, "no ");
            }
        }
    }

    /**
     * Acts only for flag 1 with skin data. It clears any background image, then uses the skin's
     * video background color for both the background and the border, passing 1 as the first border
     * argument.
     */
    public void setBroadcastRoomBg(int flag) {
        if (flag == 1&&roomInfo.skinData!=null) {
            vhilss.resetRoomBroadCastBackgroundImage(null);

            vhilss.setRoomBroadCastBackgroundColor(roomInfo.skinData.videoBackGroundColor, null);
            vhilss.setRoomBroadCastBorderColor(1, roomInfo.skinData.videoBackGroundColor, null);
        }
    }

    /**
     * Sends live start for the webinar with "3" as the third argument, and "2" for a rehearsal or
     * "0" otherwise. Its result is passed to the broadcast caller with null data.
     */
    private void liveStart(final CallBack call, boolean isRehearsal) {
        ActivityNetworkRequest.liveStart(roomInfo.webinar.id, "", "3",isRehearsal? "2" : "0", new CallBack() {
            @Override
            public void onError(int errorCode, String msg) {
                if (call != null) {
                    call.onError(errorCode, msg);
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (call != null) {
                    call.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void setMainSpeaker(String userId,RequestCallback callback) {
        mInteractiveApi.setMainSpeaker(mRoomId,userId,callback);
    }

    @Override
    public void startDocCloudRender(final RequestCallback callBack) {
        // Reads paas_app_id and channel_id from webinarInfo instead of the cached fields. Code 200
        // means success, and a missing session reports 20001.
        if (vhilss != null && webinarInfo != null && webinarInfo.getWebinarInfoData() != null && webinarInfo.getWebinarInfoData().interact != null) {
            vhilss.startDocCloudRender(webinarInfo.getWebinarInfoData().interact.paas_app_id,
                    webinarInfo.getWebinarInfoData().interact.channel_id, new FinishCallback() {
                        @Override
                        public void onFinish(int code, String msg) {
                            if (code == 200) {
                                if (callBack != null) {
                                    callBack.onSuccess();
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onError(code, msg);
                                }
                            }
                        }
                    });
        } else {
            if (callBack != null) {
                callBack.onError(20001, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
        }
    }

    /**
     * Sleeps one second on a new thread, then calls initIlss from that thread. An interrupt during
     * the sleep reports the original error instead of retrying.
     */
    private void reInitIlss(final RequestCallback callback, final int errorCode, final String errorMsg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    initIlss(callback);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(errorCode, errorMsg);
                    }
                }
            }
        }).start();
    }

    @Override
    public void stopDocCloudRender(final RequestCallback callback) {
        // Mirrors startDocCloudRender: the same argument source, with code 200 treated as success.
        if (vhilss != null && webinarInfo != null && webinarInfo.getWebinarInfoData() != null && webinarInfo.getWebinarInfoData().interact != null) {
            vhilss.stopDocCloudRender(webinarInfo.getWebinarInfoData().interact.paas_app_id,
                    webinarInfo.getWebinarInfoData().interact.channel_id, new FinishCallback() {
                        @Override
                        public void onFinish(int code, String msg) {
                            if (code == 200) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                if (callback != null) {
                                    callback.onError(code, msg);
                                }
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onError(20001, PelvadorSDK.mContext.getString(R.string.error_video_msg_init));
            }
        }
    }

    @Override
    public void setMixLayoutMode(int mode,final CallBack callBack) {
        if (vhilss != null) {
            vhilss.setMixLayoutMode(mode, "", new FinishCallback() {
                @Override
                public void onFinish(int code, String msg) {
                    if (code == 200) {
                        if (callBack != null) {
                            callBack.onSuccess(msg);
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }
                }
            });
        }
    }

    /**
     * Adapts OkHttp's Callback to CallBack. A failure becomes -1 with the exception message, while
     * a response is only closed, so subclasses add their success handling after calling
     * super.onResponse.
     */
    private class SimpleCallback implements Callback {
        private CallBack mOriginCallback;

        public SimpleCallback(CallBack callback) {
            mOriginCallback = callback;
        }

        @Override
        public void onFailure(Call httpCall, IOException e) {
            if (mOriginCallback != null) {
                String msg;
                if (e != null) {
                    msg = e.getMessage();
                } else {
                    msg = "broadcast is error,but not catch the error";
                }
                mOriginCallback.onError(-1, msg);
            }
        }

        @Override
        public void onResponse(Call httpCall, Response response2) throws IOException {
            response2.close();
        }
    }

    @Override
    public void setReconnectTimes(int times) {
        // Negative values are ignored and the previous count stays, which is 2 if set only by
        // initIlss.
        if (vhilss != null && times >= 0) {
            vhilss.setReconnectTimes(times);
        }
    }
}
