/*
 * Plays a live stream through a native receive API and routes what comes back to pluggable audio
 * and video players. startPlay registers the observer, sends a JSON parameter string built from
 * the Builder settings, and begins receiving. The native side then calls back notifyAudioData,
 * notifyVideoData and notifyEvent. Frames go to the video player, which is re-initialised whenever
 * the size changes, and PCM goes to the audio player under mAudioLock, so release() cannot free it
 * mid-write. Events go to an inner bridge listener if one is set; otherwise dealEvent turns them
 * into state changes, errors or outward event codes, all posted to the main thread.
 */
package com.pelvador.player.stream;

import android.media.AudioFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.pelvador.jni.PelvadorLiveApi;
import com.pelvador.jni.PelvadorLiveObs;
import com.pelvador.jni.VideoInfo;
import com.pelvador.player.Constants.State;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerInnerListener;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHAudioPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the native callback target and the public player; the mPlaying and state fields are
 * written from whichever thread calls stopPlay, dealEvent or init.
 */
public class LivePlayer implements PelvadorLiveObs.LiveCallback, VHPlayer {
    
    /**
     * 日志输出标识
     */
    private static final String TAG = "LivePlayer";

    //视频图像播放器
    protected IVHVideoPlayer mVideoPlayer = null;
    //音频播放器
    protected IVHAudioPlayer mAudioPlayer = null;
    //音频播放器访问锁
    private final Object mAudioLock = new Object();
    //播放状态回调监听
    private VHPlayerListener mListener = null;
    //播放视频回调监听，传递给桥接层
    private VHPlayerInnerListener innerListener;
    //底层API调用接口
    private PelvadorLiveApi mAPI = null;
    //底层API回调对象
    private PelvadorLiveObs mObs;
    //接收消息回调，切换到UI线程
    private Handler mDispatch;
    //当前播放的地址
    private String url = "";
    //是否正在播放
    public boolean mPlaying = false;
    //观看超时时间 单位：ms
    private int mConnectTimeout = 5000;
    //重连次数
    private int mReconnectTimes = 0;
    //缓冲秒数
    private int mBufferSeconds = 6;
    //播放解码模式
    private int mDecodeMode = 1;
    //播放流格式
    private int mStreamType = 1;
    //视频宽度
    private int videoWith = 0;
    //视频高度
    private int videoHeight = 0;
    //当前播放器状态
    private State state = State.NONE;

    /**
     * 播放器构造类
     */
    public static class Builder {
        /**
         * The player is created when the Builder is created, so each setter writes straight into
         * that instance and build() returns the same object every time it is called.
         */
        private LivePlayer player = new LivePlayer();

        /**
         * 设置播放器中的的视频显示播放器
         *
         * @param vp：取值 不能为null
         * @return
         */
        public Builder videoPlayer(IVHVideoPlayer vp) {
            if (vp != null) player.mVideoPlayer = vp;
            return this;
        }

        /**
         * 设置播放器中的音频播放器
         *
         * @param ap：取值 不能为null
         * @return
         */
        public Builder audioPlayer(IVHAudioPlayer ap) {
            if (ap != null) player.mAudioPlayer = ap;
            return this;
        }

        /**
         * 播放的各状态时间回调
         *
         * @param listener：取值 可以为null
         * @return
         */
        public Builder listener(VHPlayerListener listener) {
            player.mListener = listener;
            return this;
        }

        /**
         * 缓冲时间 单位s
         *
         * @param bufferSecond：取值 大于0，默认6s
         * @return
         */
        public Builder bufferSeconds(int bufferSecond) {
            // Values of zero or below are ignored and the default of 6 stays; the value is sent as
            // buffer_time in getParam.
            if (bufferSecond > 0) player.mBufferSeconds = bufferSecond;
            return this;
        }

        /**
         * 设置连接观看失败后重新连接次数
         *
         * @param times: 取值 大于0，默认为0
         * @return
         */
        public Builder reconnectTimes(int times) {
            if (times > 0) player.mReconnectTimes = times;
            return this;
        }

        /**
         * 设置连接超时时间 单位ms
         *
         * @param connectTimeout: 取值 大于0，默认为5000ms
         * @return
         */
        public Builder connectTimeout(int connectTimeout) {
            if (connectTimeout > 0) player.mConnectTimeout = connectTimeout;
            return this;
        }

        /**
         * 播放解码模式
         * @param modle: 取值 1或2，默认1
         * @return
         */
        public Builder mDecodeMode(int modle) {
            // Only 1 and 2 are accepted; for example 0 or 3 leaves the default of 1, which is sent
            // as video_decoder_mode.
            if (modle > 0 && modle < 3) player.setmDecodeMode(modle);
            return this;
        }

        /**
         * @param type 播放流格式 取值1或2
         */
        public Builder mStreamType(int type) {
            if (type > 0 && type < 3) {
                player.setmStreamType(type);
            }
            return this;
        }

        /**
         * 创建播放器实例
         *
         * @return
         */
        public LivePlayer build() {
            //未设置音频播放器时使用默认播放器
            if (null == player.mAudioPlayer)
                player.mAudioPlayer = new VHAudioPlayer();
            return player;
        }
    }

    //在主线程通知状态变化
    private void changeState(final State state) {
        // The listener is read when the runnable runs, not when it is posted, so a listener
        // cleared in between never receives this state.
        mDispatch.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStateChanged(state);
                }
            }
        });
    }

    /**
     * Private, so instances come only from the Builder; a default VHAudioPlayer is always
     * installed here.
     */
    private LivePlayer() {
        mAPI = PelvadorLiveApi.getPlayInstance();
        //注册回调
        mObs = new PelvadorLiveObs(this);
        //初始化回调主线程的hander
        mDispatch = new Handler(Looper.getMainLooper());
        //初始化音频播放器为默认播放器
        mAudioPlayer = new VHAudioPlayer();
    }

    @Override
    public void prepare(String path) {

    }

    @Override
    public void startPlay(String url) {
        // The observer is added again on every startPlay call, before any receiving starts, so
        // callbacks can arrive as soon as StartRecv runs.
        mAPI.AddPlayerObs(mObs);
        this.url = url;
        // Parameters are sent before StartRecv so that the native side starts with the current
        // timeout, reconnect, buffer, decoder and format values.
        mAPI.SetParam(getParam(), PelvadorLiveApi.LiveCreateType.kLivePlayer.getValue());
        // An empty url short-circuits, so StartRecv is never called with it; an empty url or a
        // negative StartRecv result both give error -1.
        if (TextUtils.isEmpty(this.url) || mAPI.StartRecv(this.url) < 0) {
            sendError(-1, "播放失败");
        } else {
            if (mAudioPlayer == null) {
                sendError(-1, "播放失败");
            } else {
                mAudioPlayer.start();
                mPlaying = true;
            }
        }
    }

    @Override
    public void resume() {
        // Reuses the url saved by startPlay; the observer and parameters are not sent again, so
        // resume relies on an earlier startPlay.
        if (TextUtils.isEmpty(this.url) || mAPI.StartRecv(this.url) < 0) {
            sendError(-1, "恢复播放失败");
        } else {
            mAudioPlayer.start();
            mPlaying = true;
        }
    }

    @Override
    public void pause() {
        // pause and stop behave the same: both call stopPlay only while mPlaying is true.
        if (isPlaying()) {
            stopPlay();
        }
    }

    @Override
    public void setDisplay(SurfaceView mSfvPlayer) {

    }

    @Override
    public void seekto(long msec) {

    }

    @Override
    public void stop() {
        if (isPlaying()) {
            stopPlay();
        }
    }

    @Override
    public void release() {
        // stopPlay runs even when nothing is playing, so it always posts a STOP. If release runs
        // on the main thread, mListener is null by the time that runnable runs, and it is dropped.
        stopPlay();
        state = State.NONE;
        //视频播放器置空
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        //音频播放器置空
        synchronized (mAudioLock) {
            if (mAudioPlayer != null) {
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
        }
        //状态回调置空
        mListener = null;
    }

    @Override
    public float setSpeed(float newspeed) {
        return 0;
    }

    @Override
    public void mute() {
        if (null != mAudioPlayer) mAudioPlayer.mute();
    }

    @Override
    public void unmute() {
        if (null != mAudioPlayer) mAudioPlayer.unmute();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        // Null is ignored, so the listener cannot be cleared here; only release() clears it.
        if (listener != null) mListener = listener;
    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            mVideoPlayer = videoPlayer;
            /**
             * 如果先init视频宽高，再setVideoPlayer，则初始化视频播放器
             * 设置视频解码数据显示到surfaceview上
             */
            if (videoWith != 0 && videoHeight != 0 && !mVideoPlayer.isReady()) {//检查播放器是否已经初始化
                mVideoPlayer.init(videoWith, videoHeight);
            }
        }
    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer audioPlayer) {
        if (audioPlayer != null) mAudioPlayer = audioPlayer;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public void setDrawMode(int mode) {
        if (mVideoPlayer != null) {
            mVideoPlayer.setDrawMode(mode);
        }
    }

    /**
     * Returns 0 when no native API instance exists.
     */
    public int getRealityBufferTime() {
        if (mAPI != null)
            return mAPI.GetRealityBufferTime();
        return 0;
    }

    @Override
    public void setLogParam(String logParam) {
        mAPI.SetMonitorLogParam(logParam);
    }

    /**
     * -------------------------------桥接层扩展保留接口------------------------------
     */

    public void init(int width, int height) {
        mVideoPlayer.init(width, height);
        state = State.IDLE;
    }

    public void decodeAudio(int sampleRateInHz, int channelConfig, int audioFormat) {
        // An audio player that is already ready is released before re-init, so a format change
        // replaces the old output instead of stacking on it.
        if (mAudioPlayer.isReady()) {
            mAudioPlayer.release();
            mAudioPlayer.init(sampleRateInHz, channelConfig, audioFormat);
        } else {
            mAudioPlayer.init(sampleRateInHz, channelConfig, audioFormat);
        }
    }

    public void setInnerListener(VHPlayerInnerListener eventListener) {
        this.innerListener = eventListener;
    }

    @Override
    public int notifyAudioData(byte[] pData, int nLen) {
        // The unlocked null check skips the lock after release. It is repeated inside the lock
        // because release() may null the field in between. Data that arrives before the player is
        // ready (before event 13 sets it up) is dropped, and the return is always 1.
        if (mAudioPlayer != null) {
            synchronized (mAudioLock) {
                if (mAudioPlayer != null && mAudioPlayer.isReady()) {
                    mAudioPlayer.play(pData, nLen);
                }
            }
        }
        return 1;
    }

    @Override
    public void notifyEvent(int nEvent, String strinfo) {
        // With an inner listener set, dealEvent is not called from here, so this class changes no
        // state and sends no errors for the event; the bridge decides.
        if (innerListener != null) {
            innerListener.onEvent(nEvent, strinfo);
        } else {
            dealEvent(nEvent, strinfo);
        }
    }

    @Override
    public void notifyVideoData(byte[] pData, int nWidth, int nHeight) {
        // Any size change re-initialises the video player, including the first frame, which
        // differs from 0x0. For example, 1280x720 after 640x360 triggers init(1280, 720). The size
        // is stored even with no player, so setVideoPlayer can init later.
        if (nWidth != videoWith || nHeight != videoHeight) {
            if (mVideoPlayer != null) {
                mVideoPlayer.init(nWidth, nHeight);
            }
            videoHeight = nHeight;
            videoWith = nWidth;
        }
        if (mVideoPlayer != null && mVideoPlayer.isReady()) {
            mVideoPlayer.play(pData, nWidth, nHeight);
        }
    }

    @Override
    public void onHardDecodeVideoData(byte[] pData, int nWidth, int nHeight, int size, long pts) {

    }

    @Override
    public VideoInfo insertHardDecodedData() {
        return null;
    }

    /**
     * Maps native event codes to the state field, posted state changes, errors and outward event
     * codes; each state change assigns state first and then posts it.
     */
    public void dealEvent(int nEvent, String strinfo) {
        switch (nEvent) {
            case 2: {
                //连接成功
                changeState(state = State.START);
            }
            case 4: {
                //开始缓冲数据
                changeState(state = State.BUFFER);
                break;
            }
            case 5: {
                //开始播放数据-连接建立
                changeState(state = State.START);
                break;
            }
            // Codes 3 and 7 are both failures: they report -1 and -2 with the native message, then
            // stop receiving and set STOP.
            case 3: {
                //播放失败
                sendError(-1, strinfo);
                stopPlay();
                break;
            }
            case 7: {
                //播放失败
                sendError(-2, strinfo);
                stopPlay();
                break;
            }
            // The info is JSON for the audio format. Any bit depth other than 16 maps to 8-bit,
            // and any channel count other than 1 maps to stereo. For example,
            // {"bitsPerSample":16,"numOfChannels":2,"samplesPerSecond":44100} gives init(44100,
            // CHANNEL_OUT_STEREO, ENCODING_PCM_16BIT). Missing keys read as 0 through optInt, so
            // they select 8-bit and stereo.
            case 13: {
                try {
                    JSONObject detail_info = new JSONObject(strinfo);
                    int bitsPerSample = detail_info.optInt("bitsPerSample");
                    int numOfChannels = detail_info.optInt("numOfChannels");
                    int samplesPerSecond = detail_info.optInt("samplesPerSecond");
                    int nchan = AudioFormat.CHANNEL_OUT_MONO;
                    int nber = AudioFormat.ENCODING_PCM_16BIT;
                    if (bitsPerSample != 16) {
                        nber = AudioFormat.ENCODING_PCM_8BIT;
                    }
                    if (numOfChannels != 1) {
                        nchan = AudioFormat.CHANNEL_OUT_STEREO;
                    }
                    if (mAudioPlayer == null) break;

                    if (mAudioPlayer.isReady()) {
                        mAudioPlayer.release();
                        mAudioPlayer.init(samplesPerSecond, nchan, nber);
                    } else {
                        mAudioPlayer.init(samplesPerSecond, nchan, nber);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 12: {
                try {
                    JSONObject detail_info = new JSONObject(strinfo);
                    int width = detail_info.optInt("width");
                    int height = detail_info.optInt("height");

                    // Forwarded as -265 with the raw JSON only when both sizes are non-zero; a
                    // missing key reads as 0 and suppresses the event.
                    if (width != 0 && height != 0) {
                        sendEvent(-265, strinfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Codes 10 and 23 are passed outward as -262 and -274 with the native info unchanged.
            case 10:
                sendEvent(-262, strinfo);
                break;
            case 23:
                sendEvent(-274, strinfo);
                break;
            default:
                break;
        }
    }

    /**
     * ---------------------------私有方法------------------------------------------------------------
     */

    //stop播放
    private void stopPlay() {
        // The audio player may be null after release(); it is only stopped when present.
        mAPI.StopRecv();
        // Read once into a local, so the null test and stop() use the same reference even if
        // another thread changes the field in between.
        IVHAudioPlayer audioPlayer = mAudioPlayer;
        if (audioPlayer != null) audioPlayer.stop();
        mPlaying = false;
        // Assigns the field and posts STOP in one step, so getState() reports STOP before the
        // listener hears of it.
        changeState(state = State.STOP);
    }

    //获取流的全部参数
    private String getParam() {
        // The keys are what SetParam receives; device_type comes from Build.MODEL, and platform is
        // a fixed value.
        JSONObject wObj = new JSONObject();
        try {
            wObj.put("watch_timeout", mConnectTimeout);
            wObj.put("watch_reconnect_times", mReconnectTimes);
            wObj.put("buffer_time", mBufferSeconds);
            wObj.put("video_decoder_mode", mDecodeMode);
            wObj.put("platform", 5);
            wObj.put("device_type", Build.MODEL);
            wObj.put("device_identifier", "");
            wObj.put("live_format", mStreamType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wObj.toString();
    }

    //发送错误提示
    private void sendError(final int code, final String message) {
        mDispatch.post(new Runnable() {
            @Override
            public void run() {
                // The second error argument is always 0 from this class.
                if (mListener != null) mListener.onError(code, 0, message);
            }
        });
    }

    //发送提示
    private void sendEvent(final int code, final String message) {
        mDispatch.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onEvent(code, message);
            }
        });
    }

    /**
     * ---------------------------set方法，用于建造者------------------------------------------------------------
     */

    public void setmConnectTimeout(int mConnectTimeout) {
        // Unlike the Builder methods, these setters do not check ranges, and values take effect
        // only at the next startPlay, when getParam sends them.
        this.mConnectTimeout = mConnectTimeout;
    }

    public void setmReconnectTimes(int mReconnectTimes) {
        this.mReconnectTimes = mReconnectTimes;
    }

    public void setmBufferSeconds(int mBufferSeconds) {
        this.mBufferSeconds = mBufferSeconds;
    }

    public void setmDecodeMode(int mDecodeMode) {
        this.mDecodeMode = mDecodeMode;
    }

    public void setmStreamType(int mStreamType) {
        this.mStreamType = mStreamType;
    }

}
