/*
 * Defines the warm-up video player and holds the state its implementations share: the context, the
 * player view, the room info, the three kinds of callbacks, the chosen definition and the scale
 * type. Subclasses implement playback control. WatchWarmUp forwards each call to a
 * WatchWarmUpNewH5 that it creates from room info, and that class drives the player and the IM
 * connection.
 */
package com.pelvador.business.module.warmup;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.ChatServer;
import com.pelvador.business.MessageServer;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.vod.VodPlayerView;
import com.pelvador.vhss.data.WarmInfoData;

/**
 * 暖场视频相关接口
 */
public abstract class WarmUp {
    /**
     * Event code sent to the listener by WatchWarmUpNewH5 once the player reports it is
     * initialised, just before playback starts.
     */
    public static final int EVENT_INIT_PLAYER_SUCCESS = 20300;   //初始化播放器成功
    /**
     * IM消息回调
     */
    protected ChatServer.Callback chatCallback;
    protected Context context;
    /**
     * Definition handed to a player when it is created; "same" is the starting value until
     * setDefinition changes it.
     */
    protected String mCurrentDpi = "same";
    /**
     * Passed unchanged to the player's setDrawMode; 0 until setScaleType is called.
     */
    protected int scaleType = 0;
    /**
     * 播放过程中状态回调
     */
    protected VHPlayerListener listener;
    /**
     * 信令消息回调
     */
    protected MessageServer.Callback messageCallback;
    /**
     * 视频播放控件
     */
    protected VodPlayerView vodPlayerView;
    protected WebinarInfo webinarInfo;

    /**
     * 初始化信息
     *
     * @param recordListBean 暖场视频信息
     */
    public abstract void start(WarmInfoData.RecordListBean recordListBean);

    /**
     * 停止播放
     */
    public abstract void stop();

    /**
     * 暂停播放，相对应的继续播放为{@link #resume()}
     */
    protected abstract void pause();

    /**
     * 继续播放，相对应的暂停为{@link #pause()}
     */
    protected abstract void resume();

    /**
     * 释放当前资源，如果想再次播放，则必须重新调用start()开始
     */
    public abstract void destroy();


    /**
     * 获取播放状态
     *
     * @return 播放器状态
     */
    protected abstract Constants.State getPlayerState();

    /**
     * 获取当前播放进度
     *
     * @return 当前播放进度
     */
    protected abstract long getCurrentPosition();

    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    protected abstract long getDuration();

    /**
     * 当前播放器是否播放中
     *
     * @return true 代表播放中
     */
    public abstract boolean isPlaying();

    /**
     * 跳转到指定位置
     *
     * @param position 目标位置
     */
    protected abstract void seekTo(long position);

    /**
     * 设置清晰度，默认为 same
     */
    public abstract void setDefinition(String dpi);

    /**
     * 返回当前视频窗口比例
     *
     * @return scaleType
     */
    public int getScaleType() {
        return scaleType;
    }

    /**
     * 设置当前视频窗口比例
     */
    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * 设置播放速度
     *
     * @param speed 倍速
     * @return 播放器返回的倍速
     */
    protected abstract float setSpeed(float speed);

    /**
     * 授权检验是否通过
     * @return join_id 不为空时为 true
     */
    public boolean isAvaliable(){
        return webinarInfo != null && !TextUtils.isEmpty(webinarInfo.join_id);
    }
    /**
     * Only stores the reference; subclasses override this to create or set up players from the new
     * info.
     */
    protected void setWebinarInfo(WebinarInfo webinarInfo){
        this.webinarInfo = webinarInfo;
    }
}
