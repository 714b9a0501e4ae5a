package com.pelvador.business_interactive;

import android.content.Context;

import com.pelvador.business.ChatServer;
import com.pelvador.business.MessageServer;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.R;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.ilss.VHInteractive;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.client.VHRenderView;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.DocListInfoData;
import com.pelvador.vhss.data.UserStateListData;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's interaction base (vendor code, not in the tree), above
 * InterActiveFlash, InterActiveH5 and InterActiveH5New: the shared state and the room callback,
 * the calls each of them implements, and the calls only some offer, which report 20000 (not
 * supported) where a subclass does not.
 */
abstract class Rtc {
    /** Room events for the app. */
    public interface RoomCallback {
        void onDidConnect();

        void onDidError();

        void onDidRoomStatus(Room room, Room.VHRoomStatus status);

        void onDidPublishStream();

        void onDidUnPublishStream();

        void onDidSubscribeStream(Stream stream, VHRenderView view);

        void onDidRemoveStream(Room room, Stream stream);

        default void onDidInternalStreamAdded(Room room, Stream stream) {
        }

        default void onDidInternalStreamRemoved(Room room, Stream stream) {
        }

        default void onDidInternalStreamFailed(Room room, Stream stream, JSONObject error) {
        }

        default void onDidUpdateOfStream(Stream stream, JSONObject info) {
        }
    }

    protected Context mContext;
    protected WebinarInfo webinarInfo;
    protected RoomCallback roomCallback;
    protected Room.RoomDelegate roomCallbackV2;
    protected MessageServer.Callback messageCallback;
    protected ChatServer.Callback mChatCallback;
    protected VHPlayerListener listener;
    protected JSONObject localStreamOption;
    protected int mDefinition = 3;
    protected boolean mAutoDefinition;

    protected String unsupported() {
        return PelvadorSDK.mContext == null ? "not supported" : PelvadorSDK.mContext.getString(R.string.error_no_support);
    }

    private void unsupported(PelvadorCallback.Callback callback) {
        PelvadorCallback.ErrorCallback(callback, 20000, unsupported());
    }

    private void unsupported(CallBack callback) {
        if (callback != null) {
            callback.onError(20000, unsupported());
        }
    }

    public abstract void initWebinarInfo(WebinarInfo webinarInfo, RequestCallback callback);

    public abstract void enterRoom();

    public abstract void leaveRoom();

    public abstract void forceLeaveRoom(WebinarInfo webinarInfo, RequestCallback callback);

    public abstract void onDestroy();

    public abstract void publish();

    public abstract void unpublish(RequestCallback callback);

    public abstract Stream getLocalStream();

    public abstract void setLocalView(VHRenderView view, Stream.PelvadorStreamType type, String userAttr);

    public abstract void setLocalView(VHRenderView view, int mode, String renderMode);

    public abstract void switchCamera();

    public abstract void switchDevice(int audioOpen, int videoOpen, RequestCallback callback);

    public abstract void setReconnectTimes(int times);

    public abstract void setRoomBroadCastMixOption(JSONObject options, RequestCallback callback);

    public abstract void startDocCloudRender(RequestCallback callback);

    public abstract void stopDocCloudRender(RequestCallback callback);

    public abstract void sendQuestion(String content, RequestCallback callback);

    public abstract void onRaiseHand(String userId, int status, RequestCallback callback);

    public abstract void replyInvitation(String token, int code, RequestCallback callback);

    public abstract void acquireChatRecord(boolean showAll, ChatServer.ChatRecordCallback callback);

    public abstract void acquireChatRecord(int page, ChatServer.ChatRecordCallback callback);

    public abstract void acquireChatRecord(int page, int limit, String msgId, String startTime, String endTime, ChatServer.ChatRecordCallback callback);

    public VHInteractive getVhilss() {
        return null;
    }

    public Stream initLocalStream(JSONObject streamOption, String attr) {
        return null;
    }

    public void unpublished() {
    }

    public void setDefinition(int definition) {
        mDefinition = definition;
    }

    public void setCropType(int type) {
    }

    public void setEnableBeautify(boolean enable) {
    }

    public void setBeautifyLevel(int level) {
    }

    public void sendMsg(String data, String notice, CallBack callback) {
        unsupported(callback);
    }

    public void sendCustom(JSONObject msg, RequestCallback callback) {
        unsupported(callback);
    }

    public void apply(RequestCallback callback) {
        unsupported(callback);
    }

    public void cancelApply(RequestCallback callback) {
        unsupported(callback);
    }

    public void agreeApply(String userId, RequestCallback callback) {
        unsupported(callback);
    }

    public void rejectApply(String userId, RequestCallback callback) {
        unsupported(callback);
    }

    public void invite(String userId, RequestCallback callback) {
        unsupported(callback);
    }

    public void agreeInvite(RequestCallback callback) {
        unsupported(callback);
    }

    public void rejectInvite(RequestCallback callback) {
        unsupported(callback);
    }

    public void downMic(String userId, RequestCallback callback) {
        unsupported(callback);
    }

    public void setHandsUp(String status, RequestCallback callback) {
        unsupported(callback);
    }

    public void setMainSpeaker(String userId, RequestCallback callback) {
        unsupported(callback);
    }

    public void setUserNoSpeak(RequestCallback callback) {
        unsupported(callback);
    }

    public void setBanned(String userId, String operateId, RequestCallback callback) {
        unsupported(callback);
    }

    public void setKickOut(String userId, String operateId, RequestCallback callback) {
        unsupported(callback);
    }

    public void switchDevice(String userId, String device, String status, RequestCallback callback) {
        unsupported(callback);
    }

    public void getDocList(int page, int pageSize, String keyword, RequestDataCallbackV2<DocListInfoData> callback) {
        unsupported(callback);
    }

    public void getOnlineUserList(int page, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        unsupported(callback);
    }

    public void getLimitUserList(int page, int pageSize, RequestDataCallbackV2<UserStateListData> callback) {
        unsupported(callback);
    }

    public void setMixLayoutMode(int mode, CallBack callback) {
        unsupported(callback);
    }

    public void broadCastRoom(int flag, int layout, CallBack callback) {
        unsupported(callback);
    }

    public void broadCastRoom(int flag, JSONObject options, CallBack callback) {
        unsupported(callback);
    }

    public void broadCastRoom(int flag, int layout, boolean rehearsal, CallBack callback) {
        unsupported(callback);
    }

    public void broadCastRoom(int flag, JSONObject options, boolean rehearsal, CallBack callback) {
        unsupported(callback);
    }
}
