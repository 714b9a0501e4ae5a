/*
 * Base class for an anchor's live push session: it holds the callbacks, push config, audio and
 * video capture objects and webinar info that concrete push classes share, and leaves streaming,
 * chat and lifecycle methods abstract. The nested Builder checks its own state and picks the
 * concrete class from a type string. Camera, flash, preview-mode and mute helpers act directly on
 * the capture fields. isAvaliable only turns true once webinar info has been stored, which the
 * abstract setWebinarInfo is expected to do.
 */
package com.pelvador.business;

import android.hardware.Camera;

import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.push.VHAudioCapture;
import com.pelvador.push.VHLivePushConfig;
import com.pelvador.push.VHVideoCaptureView;

import org.json.JSONObject;

/**
 * 主播开始直播的基类
 */
abstract class Push {

    /**
     * Held for subclasses; the base class itself never invokes these callbacks or the listener.
     */
    protected MessageServer.Callback messageCallback;
    protected ChatServer.Callback chatCallback;
    protected VHPlayerListener listener;

    protected VHLivePushConfig config;
    //是否降噪
    protected boolean denoise;
    //是否推流
    protected boolean streamOnly;//如果是流，则不需要传入VideoCaptureView

    //视频采集器
    protected VHVideoCaptureView videoCapture;
    //音频采集器
    protected VHAudioCapture mAudioCapture;
    //活动信息
    protected WebinarInfo webinarInfo;

    public static final int ERROR_PLAYING = 20101;
    public static final int ERROR_NOT_INIT = 20102;
    public static final int ERROR_CONNECTE = 20105;

    static class Builder extends Broadcast.Builder {
        /**
         * Checks run in order (capture view with an Activity unless streamOnly, then listener,
         * then config), and the first failure throws IllegalArgumentException. "h5" gives
         * BroadcastH5, "flash" gives BroadcastFlash, and any other value, including null, gives
         * BroadcastH5new, because the constant is on the left of equals.
         */
        public Push buildPush(String type) {
            if (!streamOnly && (videoCapture == null || videoCapture.getActivity() == null)) {
                throw new IllegalArgumentException("init CameraView first...");
            } else if (listener == null) {
                throw new IllegalArgumentException("Broadcast callback should not be null...");
            } else if (config == null) {
                throw new IllegalArgumentException("PushConfig should not be null...");
            }
            // A default audio capture is created when the caller supplied none, so every built
            // push has one.
            if (audioCapture == null)
                audioCapture = new VHAudioCapture();
            if ("h5".equals(type))
                return new BroadcastH5(this);
            else if ("flash".equals(type))
                return new BroadcastFlash(this);
            else
                return new BroadcastH5new(this);
        }
    }
    /**
     * 开始广播
     *
     * @param mBroadcastCallback 开始广播回调
     */
    public abstract void start(RequestCallback mBroadcastCallback);

    //推音视频流
    public void start(boolean isVideo,RequestCallback mBroadcastCallback){
    }
    public abstract int PushH264DataTs(byte[] h264, int offset, int length, long ts);

    public abstract int PushAACDataTs(byte[] aacdata, int offset, int adlength, long timestamp);

    /**
     * 设置改变背景音音量
     */
    public abstract int setVolumeAmplificateSize(float f);

    /**
     * 设置摄像头预览模式
     *
     * @param mode
     */
    public void changeMode(int mode) {
        // Stream-only pushes have no capture view, so nothing is applied and no report is sent.
        if (videoCapture != null) {
            videoCapture.setCameraDrawMode(mode);
            LogReportManager.doReport("115008");
        }
    }

    /**
     * 设置是否有效
     *
     * @return
     */
    public boolean isAvaliable() {
        // Availability means only that webinar info has been set; live status is not checked here.
        return webinarInfo != null;
    }
    /**
     * 连接聊天服务
     */
    public abstract void connectChatServer();
    /**
     * 关闭聊天服务
     */
    public abstract void disconnectChatServer();

    /**
     * 发送聊天信息
     *
     * @param content  发送内容
     * @param callback
     */
    public abstract void sendChat(String content, RequestCallback callback);

    /**
     * 发送自定义聊天内容
     *
     * @param array    发送内容
     * @param callback
     */
    public abstract void sendCustom(JSONObject array, RequestCallback callback);

    /**
     * 获取聊天记录
     *
     * @param isBulletin
     * @param callback
     */
    public abstract void acquireChatRecord(boolean isBulletin, ChatServer.ChatRecordCallback callback);

    /**
     * 获取聊天记录
     *
     * @param type      消息类型
     * @param pos       当前页码
     * @param pagesize  分页大小
     * @param key_time  查询关键时间
     * @param direction 加载方向
     * @param callback
     */
    public abstract void acquireChatRecord(int type, int pos, String pagesize, String key_time, String direction, ChatServer.ChatRecordCallback callback);

    /**
     * 切换前后摄像头，只有一个摄像头时返回-1
     */
    public int changeCamera() {
        // Returns -1 both on single-camera devices and when there is no capture view; otherwise it
        // returns whatever switchCamera returns.
        if (Camera.getNumberOfCameras() <= 1) return -1;
        if (this.videoCapture != null) {
            return videoCapture.switchCamera();
        }
        return -1;
    }

    /**
     * Returns true when the capture reports the requested state. With no capture view, or on an
     * exception, it returns the opposite of the request: asking for on gives false and asking for
     * off gives true.
     */
    public boolean changeFlash(boolean isFlashOn) {
        try {
            if (this.videoCapture != null) {
                return videoCapture.changeFlash(isFlashOn) == isFlashOn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !isFlashOn;
    }

    /**
     * Returns the audio capture's enable flag as is; this throws NullPointerException if
     * mAudioCapture was never assigned.
     */
    public boolean isMute() {
        return mAudioCapture.isEnable();
    }

    /**
     * 静默开麦开关
     *
     * @param isMute
     * @return
     */
    public boolean setMute(boolean isMute) {
        // The argument is passed straight to setEnable, and that call's result is returned.
        return mAudioCapture.setEnable(isMute);
    }

    public abstract void stop();

    protected abstract void setWebinarInfo(WebinarInfo webinarInfo);

    public abstract void destroy();
}
