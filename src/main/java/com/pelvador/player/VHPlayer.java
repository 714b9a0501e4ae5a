/*
 * Defines the common playback contract: start or prepare a URL, pause, resume, stop, release,
 * seek, speed and timing queries, custom audio and video output, a listener, a rendering surface
 * and a state query. MPlayer implements it by delegating most calls to a VodPlayer or a LivePlayer
 * that implement the same contract.
 */
package com.pelvador.player;

import android.view.SurfaceView;

import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;

/**
 * PelvaDor SDK播放器接口,所有支持的播放器都基于此接口并在其基础上做功能扩展
 * 实现该接口的播放器包括：com.pelvador.player.vod.VodPlayer，com.pelvador.player.stream.LivePlayer，com.pelvador.player.MPlayer
 *
 */

public interface VHPlayer {
    public final static String TAG = "VHPlayer";


    /**
     * Plays a stream URL directly; MPlayer passes this call to its inner player without going
     * through dispatch.
     */
    void startPlay(final String url);

    /**
     * Hands a URL over without starting playback; MPlayer also calls this after dispatch when a
     * prepare was requested.
     */
    void prepare(String streamUrl);

    /**
     * 停止观看
     */
    void stop();

    /**
     * 暂停视频
     */
    void pause();

    /**
     * 恢复播放
     */
    void resume();

    /**
     * 释放播放实例
     */
    void release();

    boolean isPlaying();


    /**
     * 设置绘制模式
     */
    void setDrawMode(final int drawMode);

    /**
     * 动态设置播放速率
     */
    float setSpeed(float speed);

    /**
     * 从指定的时间点开始播放
     *
     * @param des_seconds 拖动的时间点
     */
    void seekto(long des_seconds);


    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    long getDuration();


    /**
     * 获取视频当前播放时间
     *
     * @return 当前播放的时间点
     */
    long getPosition();

    /**
     * @param logPath
     */
    void setLogParam(String logPath);


    /**
     * 设置自定义的视频渲染
     */
    void setVideoPlayer(IVHVideoPlayer videoPlayer);


    /**
     * 设置自定义的音频播放器
     */
    void setAudioPlayer(IVHAudioPlayer audioPlayer);

    /**
     * 设置端播放器事件监听回调
     *
     * @param listener
     */
    void setListener(VHPlayerListener listener);

    /**
     * 设置视频渲染的SurfaceView
     *
     * @param sv
     */
    public void setDisplay(SurfaceView sv);

    /**
     * Default no-op, so implementations without audio control need not override mute or unmute.
     */
    public default void mute() {
    }

    public default void unmute() {
    }

    /**
     * Has no default body, so every implementation must report its own state.
     */
    public Constants.State getState();
}
