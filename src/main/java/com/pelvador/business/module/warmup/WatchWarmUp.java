/*
 * Wraps the warm-up player behind one long-lived object. The Builder collects the player view,
 * context and callbacks, and setWebinarInfo turns them into a WatchWarmUpNewH5 whenever the room
 * info carries room data. Every playback call is forwarded to that inner instance, and returns a
 * neutral default when none exists yet. The expected order is therefore build, setWebinarInfo,
 * then start. Definition and scale type are also kept on this object, so a newly created inner
 * instance receives the latest values.
 */
package com.pelvador.business.module.warmup;

import android.content.Context;

import com.pelvador.business.ChatServer;
import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vhss.data.WarmInfoData;

/**
 * 观看端暖场视频类，按活动信息创建具体实现并转发调用
 */
public class WatchWarmUp extends WarmUp {

    private WarmUp warmUp;

    @Override
    public void destroy() {
        if (warmUp!=null){
            warmUp.destroy();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (warmUp!=null){
            return warmUp.getCurrentPosition();
        }else{
            // With no inner player yet, position and duration read 0, the same default the inner
            // class uses when its own player is gone.
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (warmUp!=null){
            return warmUp.getDuration();
        }else{
            return 0;
        }
    }

    @Override
    public Constants.State getPlayerState() {
        if (warmUp!=null){
            return warmUp.getPlayerState();
        }else{
            // Returns null with no inner player, whereas the inner class returns
            // Constants.State.NONE when its player is missing, so callers must handle both.
            return null;
        }
    }

    @Override
    public boolean isPlaying() {
        if (warmUp!=null){
            return warmUp.isPlaying();
        }
        return false;
    }

    @Override
    public void pause() {
        if (warmUp!=null){
            warmUp.pause();
       }
    }

    @Override
    public void resume() {
        if (warmUp!=null){
            warmUp.resume();
        }
    }

    @Override
    public void seekTo(long position) {
        if (warmUp!=null){
            warmUp.seekTo(position);
        }
    }

    @Override
    public void setDefinition(String dpi) {
        // Stored before forwarding, so a later setWebinarInfo passes it to the new inner player.
        mCurrentDpi = dpi;
        if (warmUp!=null){
            warmUp.setDefinition(dpi);
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        super.setScaleType(scaleType);
        if (warmUp!=null){
            warmUp.setScaleType(scaleType);
        }
    }

    @Override
    public float setSpeed(float speed) {
        if (warmUp!=null){
            return warmUp.setSpeed(speed);
        }
        // 1f is reported when no player exists to apply the speed.
        return 1f;
    }

    /**
     * Each call builds a new inner instance when room data is present, destroying the previous
     * one first; callbacks, view, scale type and definition are copied from this object's fields.
     */
    @Override
    public void setWebinarInfo(WebinarInfo webinarInfo) {
        // The argument must not be null, since its room data is read below without a check.
        this.webinarInfo = webinarInfo;
        Builder builder=new Builder();
        // The builder takes this object's current callbacks, view and context by reference; an
        // inner instance created now copies them, so later changes to these fields do not reach
        // it.
        builder.callback(listener).context(context).chatCallback(chatCallback).callback(listener).messageCallback(messageCallback);
        if (vodPlayerView!=null){
            builder.vodPlayView(vodPlayerView);
        }
        // Without room data, the existing inner instance, if any, is kept and only receives the
        // new info. With room data it is replaced, so each such call releases the old player and
        // leaves the IM room through destroy.
        if (webinarInfo.getWebinarInfoData()!=null){
            if (warmUp!=null){
                warmUp.destroy();
            }
            warmUp = new WatchWarmUpNewH5(builder);
            warmUp.setScaleType(scaleType);
            warmUp.setDefinition(mCurrentDpi);
        }

        if (warmUp!=null) {
            // The inner instance sets up its player and IM from this info; a freshly created one
            // does so on this first call.
            warmUp.setWebinarInfo(webinarInfo);
        }
    }

    @Override
    public void start(WarmInfoData.RecordListBean recordListBean) {
        if (warmUp!=null){
            warmUp.start(recordListBean);
        }
    }

    @Override
    public void stop() {
        if (warmUp!=null){
            warmUp.stop();
        }
    }

    private WatchWarmUp(Builder builder) {
        this.context = builder.context;
        if (builder.vodPlayerView != null) {
            this.vodPlayerView = builder.vodPlayerView;
        }
        this.listener = builder.listener;
        this.chatCallback = builder.chatCallback;
        this.messageCallback = builder.messageCallback;
    }

    public static class Builder {
        VodPlayerView vodPlayerView;
        Context context;
        VHPlayerListener listener;
        ChatServer.Callback chatCallback;
        MessageServer.Callback messageCallback;

        public WatchWarmUp build() {
            // The view is the only required value; when no context is given, the view's own
            // context is used.
            if (vodPlayerView == null) {
                throw new IllegalArgumentException("containerLayout can not be null");
            }
            if (context==null){
                context=vodPlayerView.getContext();
            }
            return new WatchWarmUp(this);
        }

        /**
         * 设置暖场视频相关回调
         */
        public Builder callback(VHPlayerListener callback) {
            this.listener = callback;
            return this;
        }
        /**
         * 设置 IM 消息回调
         */
        public Builder chatCallback(ChatServer.Callback chatCallback) {
            this.chatCallback = chatCallback;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置信令消息回调
         */
        public Builder messageCallback(MessageServer.Callback messageCallback) {
            this.messageCallback = messageCallback;
            return this;
        }

        public Builder vodPlayView(VodPlayerView vodPlayerView) {
            this.vodPlayerView = vodPlayerView;
            return this;
        }
    }
}
