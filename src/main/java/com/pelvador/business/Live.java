/*
 * Base class for watch-side players. It keeps the player view state (video size, VR draw mode and
 * head tracking, watermark, timeouts) and declares the chat, question, hand-raise and
 * message-service operations that subclasses implement. initWH creates the player view on its
 * first call and adds it to videoContainer; later calls only reapply the scale type.
 * Builder.buildLive checks its inputs and chooses the concrete subclass from a mode string.
 */
package com.pelvador.business;

import android.widget.RelativeLayout;

import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHVRVideoPlayerView;
import com.pelvador.player.stream.play.impl.VHVideoPlayerView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 播放上层基类
 */
abstract class Live extends Watch {
    //播放器view
    protected IVHVideoPlayer videoView;
    //------ 以播为主的参数 ------//
    protected int videoWidth = 0;//播放地址宽高
    protected int videoHeight = 0;

    protected RelativeLayout videoContainer;
    /**
     * Read only when initWH first creates the view, so changing it afterwards does not swap a flat
     * view for a VR one.
     */
    protected boolean VR = false; //是否 VR 播放展示
    //VR模式显示的DrawMode
    protected int VRDrawMode = 0;
    //VR模式下，是否开启重力感应
    protected boolean VRHeadTracker = false;
    protected int connectTimeout;
    protected int buffSeconds;
    protected String waterMarkUrl = "";
    protected int waterMarkGravity = 0;
    protected float waterMarkAlpha = 0;

    /**
     * 获取当前清晰度
     */
    public abstract String getDefinition();

    /**
     * 设置清晰度切换
     */
    public abstract void setPCSwitchDefinition();

    /**
     * 获取服务器聊天记录
     *
     * @param num 获取多少条，包含举手列表
     */
    public abstract void acquireChatRecord(int num, ChatServer.ChatRecordCallback chatRecordCallback);//获取浮层消息

    /**
     * 获取服务器消息记录
     *
     * @param dateStart 查询起始时间
     * @param dateEnd   查询结束时间
     */
    public abstract void acquireChatRecord(int pageNum, int pageSize, String dateStart, String dateEnd, String filter, final ChatServer.ChatRecordCallback chatRecordCallback);

    /**
     * 获取服务器历史聊天记录
     */
    public abstract void acquireChatRecord(boolean isAll, ChatServer.ChatRecordCallback chatRecordCallback);//获取浮层消息

    /**
     * 发聊天消息
     *
     * @param chat 消息
     */
    public abstract void sendChat(String chat, RequestCallback callback);

    /**
     * 发提问
     *
     * @param question 消息内容
     */
    public abstract void sendQuestion(String question, RequestCallback callback);

    public abstract void replyInvitation(String status,int id, RequestCallback callback);
    public abstract void onRaiseHand(String status,int type, RequestCallback callback);
    public abstract void sendCustom(JSONObject jsonObject, RequestCallback callback);

    //连接消息服务
    public abstract void connectMsgServer();
    /**
     * 断开消息服务连接
     */
    public abstract void disconnectMsgServer();

    /**
     * 连接聊天服务
     */
    public abstract void connectChatServer();
    /**
     * 断开聊天服务
     */
    public abstract void disconnectChatServer();

    /**
     * 获取可用的清晰度
     *
     * @return null:获取不到 0：不支持 1：支持
     */
    public HashMap<String, Integer> getDefinitionAvailable() {
        // Returns null when no room info is loaded. Otherwise it maps the keys SD, HD, UHD and A
        // to their valid flags.
        if (webinarInfo == null) return null;
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("SD", webinarInfo.SD.valid);
        hashMap.put("HD", webinarInfo.HD.valid);
        hashMap.put("UHD", webinarInfo.UHD.valid);
        hashMap.put("A", webinarInfo.A.valid);
        return hashMap;
    }

    public String isInteractive() {
        // Returns an empty string before room info is loaded; isAllowHand does the same.
        if (webinarInfo == null) return "";
        return webinarInfo.is_interact;
    }

    public String isAllowHand() {
        if (webinarInfo == null) return "";
        return webinarInfo.hands_up;
    }


    /**
     * 是 VR播放
     */
    public boolean isVR() {
        return VR;
    }

    /**
     * VR播放  是否启用重力感应
     */
    public boolean isVRHeadTracker() {
        return VRHeadTracker;
    }

    @Override
    public void initWH(int w, int h) {
        videoWidth = w;
        videoHeight = h;

        // Once a view exists, only scaleType is reapplied, even when the view is the VR one.
        if (videoView != null) {
            videoView.setDrawMode(scaleType);
        } else {
            // The first call builds the view. A VR view takes VRDrawMode and the head-tracker
            // flag, and a normal view takes scaleType.
            if (VR) {
                videoView = new VHVRVideoPlayerView(context);
                videoView.setDrawMode(VRDrawMode);
                ((VHVRVideoPlayerView) videoView).setIsHeadTracker(VRHeadTracker);
            } else {
                videoView = new VHVideoPlayerView(context);
                videoView.setDrawMode(scaleType);
            }
            // videoContainer must be non-null here, since the new view is always added to it.
            videoContainer.addView((VHVideoPlayerView) videoView);
        }
    }

    @Override
    public void setScaleType(final int scaleType) {
        super.setScaleType(scaleType);
        // The draw mode is applied 10 ms later through mDelivery to whichever view exists at that
        // moment. A view created in the meantime therefore still gets the new scale type.
        mDelivery.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoView != null) {
                    videoView.setDrawMode(scaleType);
                }
            }
        }, 10);
    }

    /**
     * 是否使用白板
     */
    public boolean isUseBoard(){
        // Defaults to false without room info, while isUseDoc defaults to true.
        return webinarInfo == null ? false : webinarInfo.use_white_board == 1;
    }

    /**
     * 是否使用文档
     */
    public boolean isUseDoc(){
        return webinarInfo == null ? true : webinarInfo.use_doc == 1;
    }

    /**
     * 设置是否使用白板
     * @param use 0|1  是否使用
     */
    public void setIsUseBoard(int use){
        // Without room info the value is dropped rather than stored for later.
        if(webinarInfo != null){
            webinarInfo.use_white_board = use;
        }
    }

    /**
     * 设置是否使用文档
     * @param use 0|1  是否使用
     */
    public void setIsUseDoc(int use){
        if(webinarInfo != null){
            webinarInfo.use_doc = use;
        }
    }
    /**
     * 设置VR模式DrawMode
     */
    public void setVRDrawMode(int VRDrawMode) {
        this.VRDrawMode = VRDrawMode;
        // The value is always stored. It reaches the screen at once only for a VR view; otherwise
        // initWH uses it when it creates a VR view.
        if (videoView != null && videoView instanceof VHVRVideoPlayerView) {
            videoView.setDrawMode(VRDrawMode);
        }
    }

    /**
     * VR 模式，是否开启重力陀螺仪
     *
     * @param VRHeadTracker true
     */
    public void setVRHeadTracker(boolean VRHeadTracker) {
        this.VRHeadTracker = VRHeadTracker;
        // The same rule as setVRDrawMode: stored always, applied now only to an existing VR view.
        if (videoView != null && videoView instanceof VHVRVideoPlayerView) {
            ((VHVRVideoPlayerView) videoView).setIsHeadTracker(VRHeadTracker);
        }
    }

    static class Builder extends WatchLive.Builder {

        /**
         * 使用H5业务
         *
         * @param mode H5 业务 device为h5 和 flash
         */
        public Live buildLive(String mode) {

            // Context is required. Either a container or a ready player view must be given, so
            // that the player has somewhere to draw.
            if (context == null) {
                throw new IllegalArgumentException("context can not be null");
            }
            if (videoContainer == null && videoView == null) {
                throw new IllegalArgumentException("containerLayout and playView can not both be null");
            }
            // The report is sent before any subclass is built, whichever mode is chosen.
            LogReportManager.doReport("115010");
            // "h5" builds WatchLiveH5 and "flash" builds WatchLiveFlash. Any other value, null
            // included, falls through to WatchLiveH5New, because equals is called on the literal.
            if ("h5".equals(mode)) {
                return new WatchLiveH5(this);
            } else if ("flash".equals(mode)) {
                return new WatchLiveFlash(this);
            }
            return new WatchLiveH5New(this);
        }
    }
}
