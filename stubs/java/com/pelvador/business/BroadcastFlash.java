package com.pelvador.business;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;

import org.json.JSONObject;

/**
 * Stand-in for the live-video SDK's broadcaster of the Flash rooms (vendor code, not in the tree).
 * That mode's vendor service is not here: every call reports 20000 (not supported), as the
 * tree's own watchers do for what their mode lacks.
 */
class BroadcastFlash extends Push {
    BroadcastFlash(Push.Builder builder) {
        listener = builder.listener;
        messageCallback = builder.messageCallback;
        chatCallback = builder.chatCallback;
        config = builder.config;
        streamOnly = builder.streamOnly;
        denoise = builder.denoise;
        videoCapture = builder.videoCapture;
        mAudioCapture = builder.audioCapture;
    }

    private String unsupported() {
        return PelvadorSDK.mContext == null ? "not supported" : PelvadorSDK.mContext.getString(R.string.error_no_support);
    }

    @Override
    public void start(RequestCallback callback) {
        if (callback != null) {
            callback.onError(20000, unsupported());
        }
    }

    @Override
    public int PushH264DataTs(byte[] h264, int offset, int length, long ts) {
        return -1;
    }

    @Override
    public int PushAACDataTs(byte[] aacdata, int offset, int adlength, long timestamp) {
        return -1;
    }

    @Override
    public int setVolumeAmplificateSize(float f) {
        return -1;
    }

    @Override
    public void connectChatServer() {
        if (chatCallback != null) {
            chatCallback.onConnectFailed();
        }
    }

    @Override
    public void disconnectChatServer() {
    }

    @Override
    public void sendChat(String content, RequestCallback callback) {
        start(callback);
    }

    @Override
    public void sendCustom(JSONObject array, RequestCallback callback) {
        start(callback);
    }

    @Override
    public void acquireChatRecord(boolean isBulletin, ChatServer.ChatRecordCallback callback) {
        if (callback != null) {
            callback.onFailed(20000, unsupported());
        }
    }

    @Override
    public void acquireChatRecord(int type, int pos, String pagesize, String key_time, String direction, ChatServer.ChatRecordCallback callback) {
        acquireChatRecord(false, callback);
    }

    @Override
    public void stop() {
    }

    @Override
    protected void setWebinarInfo(WebinarInfo webinarInfo) {
        this.webinarInfo = webinarInfo;
    }

    @Override
    public void destroy() {
    }
}
