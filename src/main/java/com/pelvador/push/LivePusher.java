/*
 * Sends captured audio and video to a native publishing API and turns its events into listener
 * callbacks. The constructor registers capture listeners that forward frames only while
 * mIsConnected is true; with encodeType 1, video instead goes through a surface hardware encoder
 * that emits H264. start() launches both captures, passes the config string and begins publishing.
 * Native events come back through VHApiEventCallback and are posted to a main-thread Handler.
 * There, event 0 marks the stream connected and starts the encoder, while failure events call
 * pause(). pause/stop/resume reuse or clear the saved URL, and release() tears everything down.
 */
package com.pelvador.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pelvador.jni.PelvadorLiveApi;
import com.pelvador.jni.PelvadorLiveObs;
import com.pelvador.jni.VideoInfo;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.push.coder.HardEncoderInterface;
import com.pelvador.push.coder.SurfaceHardEncoder;
import com.pelvador.push.listener.OnDataReceivedListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 封装推流操作
 */
public class LivePusher implements IVHLivePusher {
    private static final String TAG = "VH_LivePusher";
    private PelvadorLiveApi mApi;
    private PelvadorLiveObs mObs;
    private IVHCapture mVideoCapture;
    private IVHCapture mAudioCapture;
    private VHLivePushConfig mPushConfig;
    private Constants.State mState = Constants.State.IDLE;
    protected Handler mDispatcher;
    protected VHPlayerListener mListener;
    /**
     * Set true only by the connect event (code 0) and cleared by pause and the failure events;
     * capture callbacks drop every frame while it is false.
     */
    private boolean mIsConnected = false;
    private String mUrl;
    /**
     * String form of the push config, taken once in the constructor, so later edits to the config
     * object never reach SetParam.
     */
    private String mConfigParam = "";
    private HardEncoderInterface mSurfaceHardEncoder;
    private int encodeType = 0;
    private String mLog;
    private String mIdentifier = "";

    /**
     * Upload-speed events (code 9) are reported once and then skipped six times, so one in seven
     * is reported.
     */
    private int LIMIT_UPLOADREPORT_SPAN = 6;
    private int mUploadSpeedSpan = 0;

    public LivePusher(IVHCapture videoCapture, IVHCapture audioCapture, VHLivePushConfig config) {
        // config init
        if (config.videoBitrate <= 2000) {
            // A value of 2000 or below is read as kbps and scaled to bps, e.g. 800 becomes 800000;
            // the caller's config object is changed in place.
            config.videoBitrate = config.videoBitrate * 1000;
        }
        mPushConfig = config;
        // Taken after the bitrate scaling, so the native side receives the bps value.
        mConfigParam = mPushConfig.toString();
        // video capture init
        mAudioCapture = audioCapture;
        mVideoCapture = videoCapture;
        mApi = PelvadorLiveApi.getPushInstance();
        // The observer sends native events into VHApiEventCallback, which hands them to
        // mDispatcher.
        mObs = new PelvadorLiveObs(new VHApiEventCallback());
        mApi.AddPushObs(mObs);

        // The main looper makes event handling, listener callbacks and error-triggered pause()
        // calls run on the main thread, whatever thread the native event came from.
        mDispatcher = new Handler(Looper.getMainLooper(), new OpenHandlerCallback());

        if (mAudioCapture != null) {
            // set listener to get audio data
            mAudioCapture.setOnDataReceivedListener(new OnDataReceivedListener() {
                @Override
                public void onData(byte[] buffer, long pts) {
                    if (!mIsConnected) return;
                    // encodeType is read at call time, and it is assigned further down in the
                    // constructor, so audio is pushed as AAC for type 1 and through
                    // PushAudioDataMs otherwise.
                    if(encodeType==1){
                        mApi.PushAACData(buffer, buffer.length, pts);
                    }else{
                        mApi.PushAudioDataMs(buffer, buffer.length, pts);
                    }
                }
            });
            mAudioCapture.init(config);
        }


        if (mVideoCapture != null) {
            // set listener to get video data
            mVideoCapture.setOnDataReceivedListener(new OnDataReceivedListener() {
                @Override
                public void onData(byte[] buffer, long pts) {
                    if (!mIsConnected) return;
                    // With surface encoding (type 1), video reaches the native API from the
                    // hardware encoder, so raw frames from this callback are dropped.
                    if(encodeType!=1){
                        mApi.PushVideoDataMs(buffer, buffer.length, pts);
                    }
                }
            });
            mVideoCapture.init(config);
        }
        // 编码方式带有surface 编码时使用
        encodeType = config.encodeType;
        // The encoder is only created here; it is started on the connect event, and its input
        // surface is handed to the video capture at that point.
        if (encodeType == 1) {
            mSurfaceHardEncoder = new SurfaceHardEncoder();
            mSurfaceHardEncoder.setOnEncodedListener(new HardEncoderInterface.OnEncodedListener() {
                @Override
                public void onSample(byte[] outBuf, int len, long pts) {
                    // Passes both the array length and the valid byte count len.
                    mApi.PushH264Data(outBuf, outBuf.length, len, pts);
                }
            });
            //  init surface encoder  针对横竖屏 surface 宽高的变换
            if(config.screenOri==0){
                // A screenOri of 0 keeps width and height; any other value swaps them, e.g. a
                // 1280x720 config gives a 720-wide, 1280-high encoder.
                mSurfaceHardEncoder.init(config.getVideoWidth(),config.getVideoHeight(),config.videoFrameRate,config.videoBitrate,config.getGop());
            }else{
                mSurfaceHardEncoder.init(config.getVideoHeight(),config.getVideoWidth(),config.videoFrameRate,config.videoBitrate,config.getGop());
            }
        }
    }

    /**
     * 直播推流事件上报
     */
    private void makeEventReport(int eventCode, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put("event_type", eventCode);
            // event_msg is added only for a non-empty message; if put throws, the partly filled
            // object is still reported.
            if (!TextUtils.isEmpty(msg)) {
                object.put("event_msg", msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113106", object);
    }

    /**
     * 推流上报
     */
    private void makePushReport() {
        // Nothing is reported without a config or URL, e.g. after stop() has cleared mUrl.
        if (mPushConfig == null || TextUtils.isEmpty(mUrl)) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("url", mUrl);
            object.put("resolution", new JSONArray().put(mPushConfig.getVideoWidth()).put(mPushConfig.getVideoHeight()));
            object.put("fps", mPushConfig.videoFrameRate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113105", object);
    }

    /**
     * 停止推流上报
     */
    private void makeStopReport() {
        JSONObject object = new JSONObject();
        try {
            object.put("reason", "call StopPublish");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogReporter.getInstance().onCollectionWithBData("113107", object);
    }

    /**
     * Only notifies the listener; callers assign mState themselves before calling it.
     */
    protected void changeState(Constants.State state) {
        if (mListener != null) {
            mListener.onStateChanged(state);
        }
    }

    @Override
    public Constants.State getState() {
        return mState;
    }

    /**
     * 打开噪音抑制
     *
     * @param open 是否打开
     * @see PelvadorLiveApi#OpenNoiseCancelling(boolean)
     */
    public int openNoiseCancelling(boolean open) {
        return mApi != null ? mApi.OpenNoiseCancelling(open) : -1;
    }

    @Override
    public void pause() {
        // Cleared before the native stop so capture callbacks stop pushing at once; mUrl is kept
        // so resume() can restart with it.
        mIsConnected = false;
        mApi.StopPublish();
        makeStopReport();
        if (mVideoCapture != null) {
            mVideoCapture.stopCapture();
        }
        if (mAudioCapture != null) {
            mAudioCapture.stopCapture();
        }
        if (encodeType == 1) {
            // Only the surface-encoding mode creates an encoder, so only that mode stops one.
            mSurfaceHardEncoder.stop();
        }

        mState = Constants.State.STOP;
        changeState(mState);
    }

    /**
     * 直接传入采集模块获取的音频数据到推流模块，需要用户在上层计算pts
     *
     * @param data
     * @param size
     * @param ptsSec
     * @param format
     * @see PelvadorLiveApi#PushAACDataTs(byte[], int, int, long)
     */
    public int pushAACDataTs(byte[] data, int size, int ptsSec, long format) {
        return mApi != null ? mApi.PushAACDataTs(data, size, ptsSec, format) : -1;
    }

    /**
     * 直接传入采集模块获取的视频数据到推流模块，需要用户在上层计算pts
     *
     * @param data
     * @param size
     * @param isIFrame 是否是关键帧
     * @param ptsSec
     * @see PelvadorLiveApi#PushH264DataTs(byte[], int, int, long)
     */
    public int pushH264DataTs(byte[] data, int size, int isIFrame, long ptsSec) {
        return mApi != null ? mApi.PushH264DataTs(data, size, isIFrame, ptsSec) : -1;
    }

    /**
     * 停止推流，该方法需在API不使用时调用
     */
    @Override
    public void release() {
        // A pusher left in STOP by pause() skips the stop() call here; captures, encoder and
        // observer are then released, and END is set without a changeState notification.
        if (mState == Constants.State.START) {
            stop();
        }

        if (mVideoCapture != null) {
            mVideoCapture.releaseCapture();
        }
        if (mAudioCapture != null) {
            mAudioCapture.releaseCapture();
        }

        if (encodeType == 1) {
            mSurfaceHardEncoder.release();
        }
        if (mObs != null) {
            mObs.release();
        }
        mState = Constants.State.END;
    }

    @Override
    public void resume() {
        if (resumeAble()) {
            // Restarts with the saved URL; after stop() the URL is empty, so resume does nothing.
            start(mUrl);
        }
    }

    public boolean resumeAble() {
        return !TextUtils.isEmpty(mUrl);
    }

    protected void sendError(int errCode, int errType, String errMsg) {
        if (mListener != null) {
            mListener.onError(errCode, errType, errMsg);
        }
    }

    protected void sendEvent(int eventCode, String msg) {
        if (mListener != null) {
            mListener.onEvent(eventCode, msg);
        }
    }

    protected void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        mListener = listener;
    }

    public void setLogParam(String json) {
        mLog = json;
    }

    /**
     * 设置音频滤镜系数
     *
     * @param multiple 系数
     * @return
     * @see PelvadorLiveApi#SetVolumeAmplificateSize(float)
     */
    public int setVolumeAmplificateSize(float multiple) {
        return mApi != null ? mApi.SetVolumeAmplificateSize(multiple) : -1;
    }

    @Override
    public void start(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL is saved before the captures start, so resume() can retry even when a start step
        // below fails.
        mUrl = url;
        int result;
        if (mVideoCapture != null) {
            result = mVideoCapture.startCapture();
            // A failed video start is reported as error 2 with the capture's own code as the type;
            // nothing else has been started yet.
            if (result != IVHCapture.RESULT_OK) {
                sendError(2, result, "视频采集启动失败！");
                return;
            }
        }

        if (mAudioCapture != null) {
            result = mAudioCapture.startCapture();
            if (result != IVHCapture.RESULT_OK) {
                // Video was already started, so it is stopped again before audio failure (error 3)
                // is reported.
                if (mVideoCapture != null) {
                    mVideoCapture.stopCapture();
                }
                sendError(3, result, "音频采集启动失败");
                return;
            }
        }

        int ret = mApi.SetParam(mConfigParam, PelvadorLiveApi.LiveCreateType.kLivePublish.getValue());

        // A non-zero SetParam result rolls back both captures and reports error 2/3.
        if (ret != 0) {
            if (mVideoCapture != null) {
                mVideoCapture.stopCapture();
            }
            if (mAudioCapture != null) {
                mAudioCapture.stopCapture();
            }
            sendError(2, 3, "直播参数有误");
            return;
        }

        if (mLog != null) {
            try {
                JSONObject log_js = new JSONObject(mLog);
                String appid_t = log_js.optString("app_id", null);
                // An app_id that is missing or empty is filled with mIdentifier; if mLog is not
                // valid JSON it is passed on unchanged.
                if (TextUtils.isEmpty(appid_t)) {
                    log_js.put("app_id", mIdentifier);
                    mLog = log_js.toString();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mApi.SetMonitorLogParam(mLog);
        }
        mApi.StartPublish(url);
        // START is set as soon as publishing is requested, but frames flow only after the connect
        // event sets mIsConnected.
        mState = Constants.State.START;
    }

    @Override
    public void stop() {
        pause();
        // Clearing the URL after pause() is what makes resumeAble() false.
        mUrl = "";
    }

    private class OpenHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // notifyEvent always stores a String in obj, so this cast holds for messages sent
            // through VHApiEventCallback.
            String message = (String) msg.obj;
            VLog.d(TAG, "OpenHandlerCallback ---> " + msg.what + " - " + message);
            switch (msg.what) {
                // connection failed
                case 1: {
                    // Connection failure: reported with type -1 and then paused; codes 8 and 6
                    // below follow the same path with types 2 and 3.
                    mIsConnected = false;
                    sendError(1, -1, "连接服务器失败！");
                    pause();
                    break;
                }
                // sending data failed
                case 8: {
                    mIsConnected = false;
                    sendError(1, 2, "发送数据失败！");
                    pause();
                    break;
                }
                // invalid options
                case 6: {
                    mIsConnected = false;
                    sendError(1, 3, "参数设置有误!");
                    pause();
                    break;
                }
                // connected
                case 0: {
                    mIsConnected = true;
                    mState = Constants.State.START;
                    changeState(mState);
                    // The cast assumes the video capture is an IVHVideoCapture whenever encodeType
                    // is 1; the encoder's input surface then becomes the target the video capture
                    // draws into.
                    if (mSurfaceHardEncoder != null && encodeType == 1) {
                        mSurfaceHardEncoder.start();
                        ((IVHVideoCapture) mVideoCapture).setEncSurface(mSurfaceHardEncoder.getInputSurface());
                    }
                    makePushReport();
                    break;
                }
                case 9: {
                    // Code 9 carries the native message text through as listener event 4; codes 14
                    // and 15 become congestion and recovery events 5 and 6.
                    sendEvent(4, message);
                    break;
                }
                case 14: {
                    sendEvent(5, "网络阻塞");
                    break;
                }
                case 15: {
                    sendEvent(6, "网络恢复");
                    break;
                }
                default:
                    break;
            }

            /*
             * statistic event report
             */
            if (msg.what == 9) {
                // Counter trace: events 1 to 7 see span 0..6, so only the first is reported; the
                // seventh finds span 6 and resets it to 0, and the eighth is reported again.
                if (mUploadSpeedSpan == 0) {
                    makeEventReport(9, message);
                }

                if (mUploadSpeedSpan >= LIMIT_UPLOADREPORT_SPAN) {
                    mUploadSpeedSpan = 0;
                } else {
                    mUploadSpeedSpan++;
                }
            } else {
                // Every other code is reported each time, including codes the switch ignores.
                makeEventReport(msg.what, (String) msg.obj);
            }
            // Returning false lets the Handler's own handleMessage run as well; the plain Handler
            // built here adds nothing.
            return false;
        }
    }

    private class VHApiEventCallback implements PelvadorLiveObs.LiveCallback {

        @Override
        public void notifyEvent(int event, String msg) {
            Message e = new Message();
            e.what = event;
            e.obj = msg;
            // Moves the event onto the main-thread handler from whatever thread the native side
            // calls from.
            mDispatcher.sendMessage(e);
        }

        @Override
        public int notifyAudioData(byte[] buffer, int size) {
            // The pusher uses none of the data callbacks: they return 0 or null, or do nothing.
            return 0;
        }

        @Override
        public void notifyVideoData(byte[] buffer, int size, int type) {

        }

        @Override
        public VideoInfo insertHardDecodedData() {
            return null;
        }

        @Override
        public void onHardDecodeVideoData(byte[] data, int dataSize, int cacheSize, int width, long pts) {

        }
    }

}
