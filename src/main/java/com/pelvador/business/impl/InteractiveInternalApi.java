/*
 * Maps interactive-room operations onto the vhss network request classes. These cover applying and
 * inviting, mic and device control, banning and kicking, main screen, document and user lists, and
 * guest joining. Most methods forward their arguments unchanged, wrapping the caller's callback in
 * VhssSimpleCallBack for result-less requests and in WrapperCallback for typed data. Two
 * operations chain requests: setMainSpeaker grants document permission before setting the main
 * screen, and a guest join initializes the broadcast before reporting the webinar info. The static
 * visitorId is shared by every instance; it is sent with each guest join and replaced by the id
 * the server returns.
 */
package com.pelvador.business.impl;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.core.IInteractiveNetApi;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business.support.WrapperCallback;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.GuestJoinInfoData;
import com.pelvador.vhss.data.RoundUserListData;
import com.pelvador.vhss.data.UserStateListData;
import com.pelvador.vhss.network.ActivityNetworkRequest;
import com.pelvador.vhss.network.ChatNetworkRequest;
import com.pelvador.vhss.network.DocNetworkRequest;
import com.pelvador.vhss.network.InteractNetworkRequest;

/**
 * visitorId, declared below, is static: it is empty until the first successful guest join, and
 * every instance reads the latest value.
 */
class InteractiveInternalApi implements IInteractiveNetApi {

    //游客加入时获取的游客id
    static String visitorId = "";

    @Override
    public void agreeApply(String room_id, String user_id, RequestCallback callBack) {
        InteractNetworkRequest.agreeApply(room_id, user_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void agreeInvite(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.agreeInvite(room_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void apply(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.apply(room_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void cancelApply(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.cancelApply(room_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void downMic(String room_id, String receive_account_id, RequestCallback callBack) {
        // Lowering the mic is carried out by the onSpeak request.
        InteractNetworkRequest.onSpeak(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void getDocList(String roomId, String type, int page_offset, int page_size, String tags, RequestDataCallbackV2<DocListInfoData> callBack) {
        DocNetworkRequest.getDocList(roomId, type, page_offset, page_size, tags, new WrapperCallback<>(callBack));
    }

    @Override
    public void getLimitUserList(String room_id, int start_time, int end_time, RequestDataCallbackV2<UserStateListData> callBack) {
        ChatNetworkRequest.chatSpecialList(room_id, start_time, end_time, (new WrapperCallback<>(callBack)));
    }

    @Override
    public void getOnlineUserList(String webinar_id, int pos, int limit, RequestDataCallbackV2<UserStateListData> callBack) {
        ChatNetworkRequest.chatOnlineList(webinar_id, pos, limit, new WrapperCallback<>(callBack));
    }

    @Override
    public void getRoundUsers(String roomId, String startMediaTime, RequestDataCallback callBack) {
        // An anonymous callback passes RoundUserListData through untouched; a null callBack simply
        // drops the result or error.
        ActivityNetworkRequest.getRoundUsers(roomId, startMediaTime, new CallBack<RoundUserListData>() {
            @Override
            public void onError(int code, String msg) {
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }

            @Override
            public void onSuccess(RoundUserListData data) {
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }
        });
    }

    @Override
    public void inviteUserSpeak(String room_id, String receive_account_id, RequestCallback callBack) {
        InteractNetworkRequest.inviteUserSpeak(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }


    @Override
    public void joinWebinar(String accessToken, String nickName, String nouce, String mobile, String mail, WebinarInfoDataSource.LoadWebinarInfoCallback mCallBack) {
        // The accessToken doubles as the id handed to GuestJoinRoom. The current visitorId is sent
        // along, so a repeat join reuses the id stored by the last success.
        ActivityNetworkRequest.guestJoinWebinar(accessToken, nickName, nouce, mobile, mail, visitorId, new GuestJoinRoom(accessToken, mCallBack));
    }

    @Override
    public void rejectApply(String room_id, String receive_account_id, RequestCallback callBack) {
        InteractNetworkRequest.rejectApply(room_id, receive_account_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void rejectInvite(String room_id, RequestCallback callBack) {
        InteractNetworkRequest.rejectInvite(room_id, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setBanned(String room_id, String receive_account_id, String duration, String reason, RequestCallback callBack) {
        ChatNetworkRequest.setBanned(room_id, receive_account_id, duration, reason, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setDeviceStatus(String room_id, String receive_account_id, String type, String status, RequestCallback callBack) {
        InteractNetworkRequest.setDeviceStatus(room_id, receive_account_id, type, status, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setHandsUp(String roomId, String userId, RequestCallback callBack) {
        InteractNetworkRequest.setHandsUp(roomId, userId, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setKickOut(String room_id, String receive_account_id, String duration, String reason, RequestCallback callBack) {
        ChatNetworkRequest.setKicked(room_id, receive_account_id, duration, reason, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setMainScreen(String roomId, String userId, RequestCallback callBack) {
        InteractNetworkRequest.setMainScreen(roomId, userId, new VhssSimpleCallBack<>(callBack));
    }

    @Override
    public void setMainSpeaker(final String room_id, final String receive_account_id, final RequestCallback callBack) {
        // Two requests run in sequence: setMainScreen starts only after document permission
        // succeeds. A failure at either step reaches callBack.onError, and a first-step failure
        // means the main-screen request is never sent.
        DocNetworkRequest.setDocPermission(room_id, receive_account_id, new CallBack() {
            @Override
            public void onError(int code, String msg) {
                callBack.onError(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                // The same callBack is reused, so its success fires once, only after both requests
                // have succeeded.
                setMainScreen(room_id, receive_account_id, callBack);
            }

        });
    }

    @Override
    public void setUserNoSpeak(String roomId, RequestCallback callBack) {
        InteractNetworkRequest.ownerNoSpeak(roomId, new VhssSimpleCallBack<>(callBack));
    }

    /**
     * Inner class that handles the guest-join reply. It stores the visitor id, then calls
     * PelvadorSDK.initBroadcast and forwards that call's outcome to the caller's callback.
     */
    class GuestJoinRoom implements CallBack<GuestJoinInfoData> {

        /**
         * Holds whatever joinWebinar passed in, which is the access token.
         */
        private String webinarId;
        private WebinarInfoDataSource.LoadWebinarInfoCallback mCallBack;

        public GuestJoinRoom(String webinarId, WebinarInfoDataSource.LoadWebinarInfoCallback mCallBack) {
            this.webinarId = webinarId;
            this.mCallBack = mCallBack;
        }

        @Override
        public void onError(int code, String msg) {
            // A failed join goes straight to the caller; initBroadcast is not attempted.
            mCallBack.onError(code, msg);
        }

        @Override
        public void onSuccess(GuestJoinInfoData data) {
            //设置游客id,用于其他接口请求
            visitorId = data.visitor_id;
            // The join reply's live_token goes in as the third argument, with the other strings
            // left empty. The caller hears success only once this initialization reports roomId
            // and webinarInfo.
            PelvadorSDK.initBroadcast(webinarId, "", data.live_token, "", "", new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    mCallBack.onError(errorCode, msg);
                }

                @Override
                public void onWebinarInfoLoaded(String roomId, WebinarInfo webinarInfo) {
                    mCallBack.onWebinarInfoLoaded(roomId, webinarInfo);
                }
            });
        }
    }

}
