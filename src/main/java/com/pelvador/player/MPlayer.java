/*
 * Wraps one inner player behind the VHPlayer interface: a VodPlayer for the VOD and time-shift
 * types, or a LivePlayer for the live type, chosen once in the constructor. Play requests go
 * through a LocalDispatch, which turns a dispatch address and stream key into a stream URL. The
 * inner player sends its events to the dispatcher through innerListener. The dispatcher answers
 * through dispatchListener, whose reactions are posted to the main-thread handler; they stop
 * playback, forward events outward, or hand a resolved URL to prepareOrPlay. A network listener
 * pauses active playback when the connection drops and resumes it when the connection returns.
 */
package com.pelvador.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;

import com.pelvador.net.NetBroadcastReceiver;
import com.pelvador.net.NetUtil;
import com.pelvador.player.stream.LivePlayer;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHYUVRenderer;
import com.pelvador.player.vod.VodPlayer;
import com.pelvador.player.vod.VodPlayerView;

/**
 * 支持直播、点播及直播回看功能的通用播放器
 *
 */
public class MPlayer implements VHPlayer {

    /**
     * Set in the constructor to either a VodPlayer or a LivePlayer; most public methods delegate
     * straight to it.
     */
    public VHPlayer mPlayer; // 内部播放器对象
    public LocalDispatch mDispatcher;   //流分发处理类
    /**
     * Fixed at construction; many methods choose type-specific behaviour from this value rather
     * than from the runtime class of mPlayer.
     */
    private int playerType = PLAYER_TYPE_LIVE; // 播放器MPlayer类型 默认为直播
    private Context mContext;

    public static final int PLAYER_TYPE_LIVE = 1; // 直播
    public static final int PLAYER_TYPE_VOD = 2; // 点播
    public static final int PLAYER_TYPE_LIVE_TIMESHIFT = 3; // 直播回看

    private VHPlayerListener outListener;
    private VHPlayerInnerListener innerListener;
    private DispatchListener dispatchListener;
    private NetUtil netUtil;    //网络监听类
    /**
     * Set only when a disconnect actually paused active playback, so a later reconnect resumes
     * only in that case and then clears the flag.
     */
    private boolean reconnectNet = false;   //是否因断网而暂停
    /**
     * Last stream URL resolved by the dispatcher, replaced on event -260 just before that URL is
     * prepared or played.
     */
    public String currentUrl = "";
    /**
     * Main-looper handler; dispatcher reactions and every outward callback are posted here, so the
     * outer listener and these mPlayer calls run on the UI thread.
     */
    private Handler dispatch = new Handler(Looper.getMainLooper());
    /**
     * True when the pending dispatch came from prepare(dispatchUrl, streamKey) and false when it
     * came from startPlay; prepareOrPlay reads it once the URL arrives.
     */
    private boolean mVideoPrepare; // 标记当前的Start是调用prepare还是startPlay
    /**
     * Time-shift delay given to startPlay; any positive value is appended to the resolved URL.
     */
    private long mDelay = 0;    //直播回看的延迟
    /**
     * Dispatch address last seen by dispatchImpl for a VodPlayer, so the maximum seek point is
     * reset only when the address changes.
     */
    private String curDispatchUrl = "";


    /**
     * @param context    activity context
     * @param playerType 播放器类型 1： 直播， 2：点播， 3：直播回看
     */
    public MPlayer(Context context, int playerType) {
        this.playerType = playerType;
        this.mContext = context;

        // The dispatcher and both listeners exist before the inner player is built, so the inner
        // listener can be attached right after construction.
        mDispatcher = new LocalDispatch();
        innerListener = new VHPlayerInnerListener() {

            @Override
            public void onEvent(final int event, final String msg) {
                // Inner player events are not sent outward here; the dispatcher receives them and
                // replies through dispatchListener.
                mDispatcher.setPlayEvent(event,msg);
            }
        };
        dispatchListener = new DispatchListener() {

            @Override
            public void onEvent(final int event, final String msg,final String extra) {
                // Whatever thread the dispatcher calls from, the event is handled on the main
                // thread.
                dispatch.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (event){
                            // Event 3 is reported outward as error -1 with the dispatcher's
                            // message, and the inner player is stopped.
                            case 3:
                                sendError(-1,msg);
                                mPlayer.stop();
                                break;
                            // Event -260 carries the resolved stream URL in extra; it is forwarded
                            // outward, stored as currentUrl, then prepared or played depending on
                            // mVideoPrepare.
                            case -260:
                                sendEvent(event,msg);
                                currentUrl = extra;
                                prepareOrPlay(currentUrl);
                                break;
                            case -261:
                                sendEvent(event,msg);
                                break;
                            // Other events go back to a LivePlayer for its own handling and are
                            // dropped when the inner player is a VodPlayer.
                            default:
                                if (mPlayer instanceof LivePlayer) {
                                    ((LivePlayer) mPlayer).dealEvent(event,msg);
                                }
                                break;
                        }
                    }
                });
            }

            @Override
            public void onStop() {
                // Only the inner player is stopped here, not this class's stop(), which would also
                // call stop on the dispatcher.
                dispatch.post(new Runnable() {
                    @Override
                    public void run() {
                        mPlayer.stop();
                    }
                });
            }
        };
        mDispatcher.setDispatchListener(dispatchListener);

        // 新建播放器
        switch (playerType) {
            case PLAYER_TYPE_LIVE_TIMESHIFT:
                mPlayer = VodPlayer.newInstance(context);
                mDispatcher.mCurrentStreamType = "hls_url";//默认流是hls
                ((VodPlayer)mPlayer).setInnerListener(innerListener);
                ((VodPlayer)mPlayer).setHasDispatch(true);
                break;
            case PLAYER_TYPE_LIVE:
                mPlayer = new LivePlayer.Builder().build();
                mDispatcher.mCurrentStreamType = "rtmp_url";//默认流是rtmp
                ((LivePlayer)mPlayer).setInnerListener(innerListener);
                break;
            case PLAYER_TYPE_VOD:
                mPlayer = VodPlayer.newInstance(context);
                mDispatcher.mCurrentStreamType = "hls_domainname";
                ((VodPlayer)mPlayer).setInnerListener(innerListener);
                ((VodPlayer)mPlayer).setHasDispatch(true);
                break;
        }

        // Requires mContext; with a null context nothing is registered until setVideoPlayer
        // supplies a view's context.
        registerNetBroadCastReceiver();
    }

    /**
     * Drops the state change when no outer listener is set at the time the posted task runs.
     */
    private void changeState(final Constants.State state){
        dispatch.post(new Runnable() {
            @Override
            public void run() {
                if (outListener != null){
                    outListener.onStateChanged(state);
                }
            }
        });
    }

    /***
     * 开始播放一个流分发地址
     *
     * @param dispatchUrl：流分发地址
     * @param streamKey：直播码或点播码
     */
    public void startPlay(String dispatchUrl, String streamKey) {
        // Uses an empty original address and zero delay.
        startPlay(dispatchUrl,streamKey,"");
    }

    public void startPlay(String dispatchUrl, String streamKey, long delay) {
        startPlay(dispatchUrl,streamKey,"",delay);
    }

    /***
     * 开始播放一个流分发地址
     *
     * @param dispatchUrl：流分发地址
     * @param streamKey：直播码或点播码
     * @param oriUrl：原始地址
     */
    public void startPlay(String dispatchUrl, String streamKey, String oriUrl) {
        startPlay(dispatchUrl,streamKey,oriUrl,0);
    }

    /**
     * Example: a time-shift call with delay 30 requests hls_url and later plays the resolved URL
     * with "&delay=30" appended; with delay 120 it requests the timeshift type. For live and VOD
     * the delay is ignored.
     */
    public void startPlay(String dispatchUrl, String streamKey, String oriUrl,long delay) {
        // Cleared so that the URL resolved for this request is played, not only prepared.
        mVideoPrepare = false;
        if (playerType == PLAYER_TYPE_LIVE_TIMESHIFT) {
            mDelay = delay;
            if (delay < 90)
                mDispatcher.mCurrentStreamType = "hls_url";
            else
                mDispatcher.mCurrentStreamType = "timeshift";
        }
        dispatchImpl(dispatchUrl, streamKey, oriUrl);
    }

    /***
     * 开始流分发
     *
     * @param dispatchUrl：流分发地址
     * @param streamKey：直播码或点播码
     * @param oriUrl：原始地址
     */
    private void dispatchImpl(String dispatchUrl, String streamKey, String oriUrl) {
        // A new dispatch address on a VodPlayer resets the maximum seek point to 0; repeating the
        // same address keeps it.
        if (!TextUtils.equals(curDispatchUrl, dispatchUrl)){
            if (mPlayer instanceof VodPlayer){
                //开始播放新视频要重新设置最大拖动断点
                ((VodPlayer)mPlayer).setMaxSeek(0);
                curDispatchUrl = dispatchUrl;
            }
        }
        // Nothing plays from here directly; playback begins when the dispatcher reports event -260
        // with a URL.
        mDispatcher.onStart(dispatchUrl, streamKey, oriUrl);
    }

    public void prepare(String dispatchUrl, String streamKey){
        // Ignored while playing, so a prepare neither interrupts current playback nor changes
        // mVideoPrepare.
        if (mPlayer.isPlaying()){
            return;
        }
        mVideoPrepare = true;
        dispatchImpl(dispatchUrl, streamKey, "");
    }

    private void prepareOrPlay(String streamUrl){
        // Example: with mDelay 30, the resolved URL gets "&delay=30" added to its end; a zero
        // delay leaves it unchanged.
        if (playerType == PLAYER_TYPE_LIVE_TIMESHIFT && mDelay > 0){
            streamUrl += ("&delay=" + mDelay);
        }
        if (mVideoPrepare){
            mPlayer.prepare(streamUrl);
        }else{
            mPlayer.startPlay(streamUrl);
        }

    }


    /**
     * 注册网络广播
     */
    private void registerNetBroadCastReceiver() {
        // Registers at most once: after netUtil is set, later calls do nothing, and a null context
        // puts registration off until a context is available.
        if (mContext != null && netUtil == null){
            netUtil = new NetUtil(mContext, new NetBroadcastReceiver.NetChangeListener() {
                @Override
                public void onChangeListener(int status) {
                    //0、1 代表有网，-1 代表断网
                    switch (status) {
                        case 0:
                        case 1:
                            // Resumes only playback that this listener paused itself, so a pause
                            // made by the user stays in effect.
                            if (reconnectNet) {
                                resume();
                                reconnectNet = false;
                            }
                            break;
                        case -1:
                            // Error -3 is sent on every disconnect, but playback is paused and
                            // marked for resume only if something was playing.
                            if (mPlayer != null && isPlaying()) {
                                pause();
                                reconnectNet = true;
                            }
                            sendError(-3,"网络连接断开");
                            break;
                        default:

                            break;
                    }
                }
            });
        }
    }


    /**
     * The second error argument is always 0; the error is dropped if no outer listener is set when
     * the posted task runs.
     */
    private void sendError(final int errCode, final String msg){
        dispatch.post(new Runnable() {
            @Override
            public void run() {
                if (outListener != null){
                    outListener.onError(errCode,0,msg);
                }
            }
        });
    }


    private void sendEvent(final int event,final String msg){
        dispatch.post(new Runnable() {
            @Override
            public void run() {
                if (outListener != null){
                    outListener.onEvent(event,msg);
                }
            }
        });
    }

    /***
     * 直接播放一个流地址
     *
     * @param url
     */
    @Override
    public void startPlay(String url) {
        // Skips the dispatcher and hands the URL to the inner player as given; no time-shift delay
        // is appended.
        mPlayer.startPlay(url);
    }


    @Override
    public void prepare(String streamUrl){
        mPlayer.prepare(streamUrl);
    }

    /**
     * 暂停视频
     */
    @Override
    public void pause() {
        // Halts both the dispatcher and the inner player; stop() uses this same path and never
        // calls the inner player's stop.
        mDispatcher.stop();
        mPlayer.pause();
    }

    /**
     * 停止播放视频
     */
    @Override
    public void stop() {
        pause();
    }

    /**
     * 恢复播放，对于网络断开后的恢复，需要调用该方法
     */
    @Override
    public void resume() {
        // With no network it reports error -3 and returns, leaving reconnectNet for the network
        // listener to handle.
        if (NetUtil.getNetWorkState(mContext) == -1) {
            sendError(-3,"网络连接断开");
            return;
        }
        // Live playback starts a fresh dispatch when the dispatcher allows a resume; VOD and
        // time-shift resume the inner player instead.
        if (playerType == PLAYER_TYPE_LIVE){
            //直播可恢复时直接重新开始拉流
            if (mDispatcher.resumeAble()){
                mDispatcher.onStart();
            }
        } else{
            mPlayer.resume();
        }
    }

    public boolean resumeAble(){
        return mDispatcher.resumeAble();
    }

    /**
     * seekTo:调整播放时间点，仅点播有效
     *
     * @param seconds 拖动的时间点
     */
    @Override
    public void seekto(long seconds) {
        if (playerType == PLAYER_TYPE_VOD){
            mPlayer.seekto(seconds);
        }
    }


    /**
     * 动态设置播放速率，点播时限制在0.25到2之间
     */
    @Override
    public float setSpeed(float scale) {
        if (playerType == PLAYER_TYPE_VOD ) {
            // Example: 3.0 becomes 2 and 0.1 becomes 0.25; for live and time-shift the value is
            // passed on unchanged, and the inner player's returned rate is returned.
            if (scale < 0.25)
                scale = (float) 0.25;
            else if (scale > 2)
                scale = (float) 2;
        }
        return mPlayer.setSpeed(scale);
    }

    /**
     * 获取视频时长
     *
     * @return 视频时长
     */
    @Override
    public long getDuration() {
        // Live and time-shift always report 0 for duration, and getPosition does the same.
        if (playerType == PLAYER_TYPE_VOD){
            return mPlayer.getDuration();
        }else{
            return 0;
        }
    }

    /**
     * 获取视频当前播放时间
     *
     * @return 当前播放的时间点
     */
    @Override
    public long getPosition() {
        if (playerType == PLAYER_TYPE_VOD){
            return mPlayer.getPosition();
        }else{
            return 0;
        }
    }

    @Override
    public void setLogParam(String logPath) {
        mPlayer.setLogParam(logPath);
    }

    /**
     * 视频是否正在播放
     *
     * @return true-正在播放， false-未播放
     */
    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /**
     * 静音
     */
    @Override
    public void mute() {
        mPlayer.mute();
    }

    /**
     * 非静音
     */
    @Override
    public void unmute() {
        mPlayer.unmute();
    }

    /***
     * 设置视频显示模式
     *
     * @param mode
     */
    @Override
    public void setDrawMode(int mode) {
        mPlayer.setDrawMode(mode);
    }

    /**
     * 设置VOD视频显示控件
     * @param videoView
     */
    public void setDisplay(VodPlayerView videoView){
        if (mPlayer instanceof VodPlayer){
            ((VodPlayer)mPlayer).setDisplay(videoView);
        }
    }

    /**
     * 设置自由拖动模式
     * @param freeSeekAble 为true是自由模式
     */
    public void setFreeSeekAble(boolean freeSeekAble){
        if (mPlayer instanceof VodPlayer){
            ((VodPlayer)mPlayer).setFreeSeekAble(freeSeekAble);
        }
    }

    /**
     * 判断是否是自由定位
     * @return
     */
    public boolean isFreeSeekAble(){
        if (mPlayer instanceof VodPlayer){
            return ((VodPlayer)mPlayer).isFreeSeekAble();
        }
        return false;
    }



    /***
     * 设置外部视频解码实现类
     * @param player {@link IVHVideoPlayer}
     */
    @Override
    public void setVideoPlayer(IVHVideoPlayer player) {
        // Only the live type accepts a custom video player; when it is a View, its context
        // replaces mContext and registration is tried again, which does nothing if already
        // registered.
        if (playerType == PLAYER_TYPE_LIVE) {
            mPlayer.setVideoPlayer(player);
            if (player instanceof View){
                mContext = ((View) player).getContext();
                registerNetBroadCastReceiver();
            }
        }
    }

    /**
     *  设置视频渲染画布
     * @param sv
     */
    @Override
    public void setDisplay(SurfaceView sv){
        mPlayer.setDisplay(sv);
    }

    /**
     * 设置外部音频解码实现类
     *
     * @param audioPlayer
     */
    @Override
    public void setAudioPlayer(IVHAudioPlayer audioPlayer) {
        if (playerType == PLAYER_TYPE_LIVE) {
            mPlayer.setAudioPlayer(audioPlayer);
        }
    }

    /**
     * 设置缓冲时长，仅直播有效
     *
     * @param secons
     */
    public void setmBufferSeconds(int secons) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer)mPlayer).setmBufferSeconds(secons);
        }
    }

    /**
     * 设置端播放器事件监听回调
     *
     * @param listener
     */
    @Override
    public void setListener(VHPlayerListener listener) {
        // The same listener also goes to the inner player, so it gets the inner player's own
        // callbacks as well as the ones this class posts.
        outListener = listener;
        mPlayer.setListener(listener);
    }

    /**
     * 设置重连的次数，仅直播有效
     *
     * @param times
     */
    public void setmReconnectTimes(int times) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer)mPlayer).setmReconnectTimes(times);
        }
    }

    /**
     * 设置连接超时时间，仅直播有效
     *
     * @param mills
     */
    public void setmConnectTimeout(int mills) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer)mPlayer).setmConnectTimeout(mills);
        }
    }

    /**
     * 设置流类型，仅直播有效
     *
     * @param type
     */
    public void setmStreamType(int type) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer)mPlayer).setmStreamType(type);
        }
    }

    /**
     * 设置解码模式，仅直播有效
     *
     * @param mode
     */
    public void setmDecodeMode(int mode) {
        if (playerType == PLAYER_TYPE_LIVE) {
            ((LivePlayer)mPlayer).setmDecodeMode(mode);
        }
    }


    /**
     * 获取累计缓冲时长
     *
     * @return
     */
    public int getRealityBufferTime() {
        if (playerType == PLAYER_TYPE_LIVE) {
            return ((LivePlayer)mPlayer).getRealityBufferTime();
        }
        return 0;
    }

    /**
     * 设置清晰度，播放中则重新拉流
     *
     * @param DPI 清晰度类型
     */
    public void setDefinition(String DPI) {
        VHYUVRenderer.setSwitchThreadSkipFrames(2);
        // While playing, the player pauses and a new dispatch starts with the new definition;
        // otherwise the definition is only stored for the next dispatch.
        if (mPlayer.isPlaying()) {
            pause();
            mDispatcher.onStart(DPI);
        } else {
            mDispatcher.mCurrentDPI = DPI;
        }
    }


    /**
     * 获取当前播放的状态
     *
     * @return
     */
    @Override
    public Constants.State getState() {
        return mPlayer.getState();
    }



    public boolean getLiveSubtitleSupport(){
        // Subtitles count as supported when the flag is 1 or a subtitle stream string is present.
        return mDispatcher.live_subtitle == 1 || !TextUtils.isEmpty(mDispatcher.live_subtitle_mps);
    }

    /**
     * 设置是否开启字幕
     * @param subtitle
     */
    public void setLiveSubtitle(int subtitle){
        // An unchanged value returns early so playback does not restart; a changed value restarts
        // dispatch only while playing.
        if (mDispatcher.live_subtitle == subtitle){
            return;
        }
        mDispatcher.live_subtitle = subtitle;
        if (mPlayer.isPlaying()){
            pause();
            mDispatcher.onStart();
        }
    }


    public void pushMsgInfo(){
        mDispatcher.pushMsgInfo();
    }

    /**
     * 设置字幕流
     * @param mps
     */
    public void setLiveSubtitleMPS(String mps){
        // The stored value is compared against the argument, and either side may be null.
        if (TextUtils.equals(mDispatcher.live_subtitle_mps, mps)){
            return;
        }
        // Stored even when not playing, so the next dispatch uses it.
        mDispatcher.live_subtitle_mps = mps;
        if (mPlayer.isPlaying()){
            pause();
            mDispatcher.onStart();
        }
    }

    /**
     * 释放播放器资源
     */
    @Override
    public void release() {
        mPlayer.release();
        // Clearing the listener makes callbacks that were already posted find null and be dropped.
        outListener = null;
        mDispatcher.release();
        if (netUtil != null){
            netUtil.release();
            netUtil = null;
        }
    }


    /**
     * 获取视频原始地址
     *
     * @return
     */
    public String getOriginalUrl() {
        return mDispatcher.getOriginalUrl();
    }


    /***
     * 获取缓冲区时长
     *
     * @return
     */
    public long getBufferPosition() {
        // Buffered position is read only for VOD; other types return 0.
        if (playerType == PLAYER_TYPE_VOD) {
            return ((VodPlayer)mPlayer).getBufferedPosition();
        } else {
            return 0;
        }
    }

    /**
     * 设置流分发请求使用的流类型
     *
     * @param streamType
     */
    public void setStreamType(String streamType){
        // Replaces the stream type set at construction or by startPlay; a later time-shift
        // startPlay sets it again from the delay.
        mDispatcher.mCurrentStreamType = streamType;
    }
}
