/*
 * Wraps one Room and at most one current local Stream behind the IPelvadorRTC calls, so an app can
 * create a camera or screen stream, enter the room, publish, subscribe and drive the room's
 * broadcast mix through one object. The constructor builds the shared EGL context, then the Room
 * on top of it, then an audio manager. Each stream-creation call disposes any current local
 * stream, builds the new one from the room's peer connection factory, and attaches a capture
 * callback that forwards camera events to the optional IOnCameraListener. Audio routing starts in
 * enterRoom and stops in leaveRoom, both posted to the main thread, and release() tears down
 * stream, room and EGL context in that order.
 */
package com.pelvador.rtc;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.beautify.VHBeautifyKit;
import com.pelvador.rtc.beautify.CaptureBufferCallbackImpl;
import com.pelvador.vhallrtc.client.FinishCallback;
import com.pelvador.vhallrtc.client.IFocusModeChangeListener;
import com.pelvador.vhallrtc.client.Room;
import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.player.utils.AppRTCAudioManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.EglBase;

/**
 * @description PelvadorRTC简单实现
 */
public class PelvadorRTC implements IPelvadorRTC {
    private static final String TAG = "PelvadorRTC";
    /**
     * The single room that every publish, subscription, broadcast and cloud-render call goes
     * through; it is set in init and not reassigned in this class.
     */
    protected Room mRoom;
    protected Context mContext;
    /**
     * The one current local stream, camera or screen; a new create call disposes the previous one,
     * and publish, unpublish and switchAutoFocusMode act on whichever stream is current.
     */
    protected Stream mLocalStream;
    protected EglBase mRootEglBase;
    /**
     * Bound to the main looper, so audio manager start and stop run on the main thread whichever
     * thread calls enterRoom or leaveRoom.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private AppRTCAudioManager audioManager;
    /**
     * Read each time a capture callback fires rather than copied when the stream is created, so
     * setting a listener later still reaches an existing stream.
     */
    private IOnCameraListener mCameraListener = null;

    /**
     * @param context      context
     * @param enableOption enableOption=true,需要获取mic音频流权限，反之不需要
     */
    public PelvadorRTC(Context context, boolean enableOption) {
        // Delegates with needNotify set to true.
        init(context, enableOption, true);
    }

    public PelvadorRTC(Context context, boolean enableOption, boolean needNotify) {
        init(context, enableOption, needNotify);
    }

    /**
     * Shared by both constructors; a null context throws before anything is allocated. The EGL
     * context has to exist before the Room, because the Room is constructed with it; the remaining
     * Room arguments, null and two false flags, are fixed here.
     */
    private void init(Context context, boolean enableOption, boolean needNotify) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        this.mContext = context;
        // The shared EGL context comes from EglBase.create(); every local stream and the room use
        // this same instance, and release() frees it last.
        this.mRootEglBase = EglBase.create();
        this.mRoom = new Room(mContext, null, enableOption, mRootEglBase, false, needNotify);
        this.audioManager = AppRTCAudioManager.create(context);
    }

    /**
     * @param localFrameRateMode Mode360p、Mode1080p、Mode720p、Mode540p、Mode240p
     * @param token
     * @param numSpatialLayers   开启编码层数。 1：标识小流(开启编码一层)，2：标识大流开启编码（开启编码两层）
     * @return
     */
    @Override
    public Stream createLocalStream(int localFrameRateMode, String token, int numSpatialLayers) {
        // Builds a minimal camera config: 15 fps, the audio-and-video stream type, and the
        // caller's resolution mode and layer count; keys left out are up to Stream. For example
        // createLocalStream(Mode720p, flags, 2) yields videoFps 15, frameResolutionType Mode720p
        // and numSpatialLayers 2.
        JSONObject configDictionary = new JSONObject();
        try {
            configDictionary.put("videoFps", 15);
            configDictionary.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
            configDictionary.put("frameResolutionType", localFrameRateMode);
            configDictionary.put("numSpatialLayers", numSpatialLayers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.createLocalStream(configDictionary, token);
    }

    /***
     * @param configDictionary     其他值设置如下://   值(code)                           默认值
     *                             //    @"videoWidth"                        720
     *                             //    @"videoHeight"                       1280
     *                             //    @"videoFps"                          15
     *                             //    @"minBitrateKbps"                    100
     *                             //    @"currentBitrateKbps"                400
     *                             //    @"maxBitrateKbps"                    800
     *                             //    @"frameResolutionType"               mode720p
     *                             //    @"streamType"                        只有音频(PelvadorStreamTypeAudioOnly)、纯屏幕分享(PelvadorStreamTypeScreen),音视频（PelvadorStreamTypeAudioAndVideo）
     *                             //    @"decodeMode"                        默认为 硬编码
     * @param audioProcessingFlags 音频module设置
     */
    @Override
    public Stream createLocalStream(JSONObject configDictionary, String audioProcessingFlags) {
        // Replacing a stream stops its stats, disposes it and also releases the beautify kit;
        // withCaptureBufferCallback loads the face processor again for the new stream.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
            VHBeautifyKit.getInstance().release();
        }
        // Built on the shared EGL context and the room's peer connection factory, so the stream
        // can be published through this same room.
        mLocalStream = new Stream(mContext, mRootEglBase, mRoom.getPeerConnectionFactory(),
                configDictionary, audioProcessingFlags);
        return withCaptureBufferCallback(mLocalStream);
    }

    /**
     * @param numSpatialLayers   开启编码层数。 1：标识小流(开启编码一层)，2：标识大流开启编码（开启编码两层）
     * @param mediaProjection
     * @param audioProcessFlags
     */
    @Override
    public Stream createScreenLocalStream(MediaProjection mediaProjection, String audioProcessFlags, int numSpatialLayers) {
        // Screen defaults: 1280x720 at 15 fps, bitrate from 700 to 1024 kbps starting at 800, and
        // no frameResolutionType key, unlike the camera default.
        JSONObject configDictionary = new JSONObject();
        try {
            configDictionary.put("videoFps", 15);
            configDictionary.put("streamType", Stream.PelvadorStreamType.PelvadorStreamTypeScreen.getValue());
            configDictionary.put("videoWidth", 1280);
            configDictionary.put("videoHeight", 720);
            configDictionary.put("minBitrateKbps", 700);
            configDictionary.put("currentBitrateKbps", 800);
            configDictionary.put("maxBitrateKbps", 1024);
            configDictionary.put("numSpatialLayers", numSpatialLayers);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this.createScreenLocalStream(mediaProjection, configDictionary, audioProcessFlags);
    }

    /**
     * @param configDictionary     屏幕分享流的配置
     * @param audioprocessingFlags 音频module设置
     */
    @Override
    public Stream createScreenLocalStream(MediaProjection mediaProjection, JSONObject configDictionary, String audioprocessingFlags) {
        // Disposes any current camera or screen stream first, so only one local stream exists at a
        // time.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
            mLocalStream.dispose();
            mLocalStream = null;
        }
        mLocalStream = new Stream(1, mediaProjection, mContext, mRootEglBase,
                mRoom.getPeerConnectionFactory(), configDictionary, audioprocessingFlags);

        // Screen streams get the same capture callback wrapping as camera streams.
        return withCaptureBufferCallback(mLocalStream);
    }

    @Override
    public void setListener(final Room.RoomDelegate defaultListener) {
        if (mRoom != null) mRoom.setRoomDeleagte(defaultListener);
    }

    @Override
    public void enterRoom(final String serverAddress, final String token) {
        // The first argument is used as the server address and the second as the encoded token,
        // passed on in that order; connecting is skipped when the address is empty, but the audio
        // manager is started either way.
        if (!TextUtils.isEmpty(serverAddress) && mRoom != null) {
            mRoom.connectWithEncodedToken(serverAddress, token);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                audioManager.start(null);
            }
        });
    }

    @Override
    public void leaveRoom() {
        // Unpublish runs first, and any exception from it is caught so the room is still left and
        // audio still stopped.
        try {
            unpublish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRoom != null) {
            mRoom.leave();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                audioManager.stop();
            }
        });
    }

    @Override
    public void publish() {
        // Does nothing until a local stream has been created.
        if (mLocalStream != null && mRoom != null) {
            mRoom.publish(mLocalStream);
        }
    }

    @Override
    public void unpublish() {
        // Only stops stats on the local stream and keeps it, so a later publish() hands the same
        // stream to the room again.
        if (mLocalStream != null) {
            mLocalStream.stopStats();
        }
        if (mRoom != null) {
            mRoom.unpublish();
        }
    }

    @Override
    public void subscribeStream(Stream stream) {
        // A null stream or room is ignored without any feedback.
        if (stream == null || mRoom == null) return;
        mRoom.subscribe(stream);
    }

    @Override
    public void unsubscribeStream(Stream stream) {
        if (stream == null || mRoom == null) return;
        mRoom.unsubscribe(stream);
    }

    /**
     * 销毁
     */
    @Override
    public void release() {
        // leaveRoom runs first so the stream is unpublished before anything is disposed; the EGL
        // context is released after the stream and room, both of which were built on it. The audio
        // stop inside leaveRoom is posted, so it may run after this method returns.
        leaveRoom();
        if (mLocalStream != null) {
            mLocalStream.dispose();
        }

        if (mRoom != null) {
            mRoom.dispose();
        }
        if (mRootEglBase != null) {
            mRootEglBase.release();
        }
        VHBeautifyKit.getInstance().release();
    }

    @Override
    public void switchAutoFocusMode(boolean enable, IFocusModeChangeListener focusModeChangeListener) {
        // No effect before a local stream exists.
        if (mLocalStream != null) {
            mLocalStream.switchAutoFocusMode(enable, focusModeChangeListener);
        }
    }

    @Override
    public void switchDualStream(Stream stream, int frameResolutionType, FinishCallback finishCallback) {
        // Acts on the stream passed in, which need not be mLocalStream; null is ignored and the
        // callback is not called.
        if (stream == null) return;
        stream.switchDualStream(frameResolutionType, finishCallback);
    }

    @Override
    public void setRoomBroadCastBackgroundImage(String url, int type, FinishCallback completionCallback) {
        // Checks run in order, URL then room, and every failure reports code 20031 with its own
        // message. On success the room gets options shaped as config holding backgroundImage and
        // cropType; for example type 2 sends cropType 2 unchanged, since the value is not
        // range-checked here.
        String errorMsg = null;
        if (isUrlLeagal(url)) {
            if (mRoom != null) {
                JSONObject options = new JSONObject();
                JSONObject config = new JSONObject();
                boolean parserParams = true;
                try {
                    config.put("backgroundImage", url);
                    config.put("cropType", type);
                    options.put("config", config);
                } catch (JSONException e) {
                    parserParams = false;
                    errorMsg = e.getMessage();
                    e.printStackTrace();
                }
                if (parserParams) {
                    mRoom.setRoomBroadCastBackgroundImage(options, null, completionCallback);
                } else {
                    if (completionCallback != null)
                        completionCallback.onFinish(20031, errorMsg);
                }
            } else {
                sendRoomNullError(completionCallback);
            }
        } else {
            sendUrlIllegalError(completionCallback);
        }
    }

    private boolean isUrlLeagal(String url) {
        // A prefix test only: the string must be non-empty and start with "https", so plain http
        // URLs, empty strings and null are rejected.
        return !TextUtils.isEmpty(url) && url.startsWith("https");
    }

    /**
     * 20031 is the single error code this class reports for every local failure; only the message
     * differs.
     */
    private void sendRoomNullError(FinishCallback completionCallback) {
        if (completionCallback != null) {
            completionCallback.onFinish(20031, "Room instance should not be null");
        }
    }

    private void sendUrlIllegalError(FinishCallback completionCallback) {
        if (completionCallback != null) {
            completionCallback.onFinish(20031, "bg url is invalid, only support https");
        }
    }

    @Override
    public void resetRoomBroadCastBackgroundImage(FinishCallback completionCallback) {
        // Reset sends options with mode "mix"; with no room the callback gets the same 20031 error
        // as the set call.
        if (mRoom != null) {
            JSONObject options = new JSONObject();
            try {
                options.put("mode", "mix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRoom.reSetRoomBroadCastBackgroundImage(options, null, completionCallback);
        } else {
            sendRoomNullError(completionCallback);
        }
    }

    /**
     * 设置房间成员为空时的填充图
     *
     * @param url:                url
     * @param completionCallback: success失败状态
     */
    @Override
    public void setRoomBroadCastPlaceholderImage(String url, FinishCallback completionCallback) {
        // Same validation order and 20031 code as the background call, but the config carries only
        // placeholderImage.
        String errorMsg = null;
        if (isUrlLeagal(url)) {
            if (mRoom != null) {
                JSONObject options = new JSONObject();
                JSONObject config = new JSONObject();
                boolean parserParams = true;
                try {
                    config.put("placeholderImage", url);
                    options.put("config", config);
                } catch (JSONException e) {
                    parserParams = false;
                    errorMsg = e.getMessage();
                    e.printStackTrace();
                }
                if (parserParams) {
                    mRoom.setRoomBroadCastPlaceholderImage(options, null, completionCallback);
                } else {
                    if (completionCallback != null)
                        completionCallback.onFinish(20031, errorMsg);
                }
            } else {
                sendRoomNullError(completionCallback);
            }
        } else {
            sendUrlIllegalError(completionCallback);
        }
    }

    /**
     * 重置房间成员为空时的填充图
     *
     * @param completionCallback: success失败状态
     */
    @Override
    public void resetRoomBroadCastPlaceholderImage(FinishCallback completionCallback) {
        // Mirrors the background reset, sending mode "mix" to the placeholder reset call.
        if (mRoom != null) {
            JSONObject options = new JSONObject();
            try {
                options.put("mode", "mix");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRoom.reSetRoomBroadCastPlaceholderImage(options, null, completionCallback);
        } else {
            sendRoomNullError(completionCallback);
        }
    }

    /**
     * @param options
     * @param completionCallback
     */
    public void startRoomBroadCast(String options, FinishCallback completionCallback) {
        // The options string goes to the room unchanged; with no room nothing happens and the
        // callback is never called.
        if (mRoom != null) mRoom.startRoomBroadCast(options, completionCallback);
    }

    /**
     * @param options
     * @param completionCallback
     */
    public void stopRoomBroadCast(String options, FinishCallback completionCallback) {
        // Same null-room behaviour as start: silently skipped, no callback.
        if (mRoom != null) mRoom.stopRoomBroadCast(options, completionCallback);
    }

    /**
     * 配置旁路布局
     *
     * @param jsonObj
     * @param extra
     */
    public void configRoomBroadCast(JSONObject jsonObj, String extra, FinishCallback completionCallback) {
        // With no room the callback is not called, unlike the background and placeholder calls.
        if (mRoom != null) {
            mRoom.configRoomBroadCast(jsonObj, extra, completionCallback);
        }
    }

    /**
     * 旁路布局模式，1000 及以上为自适应布局模式
     *
     * @param layoutModel model
     * @param options     options
     */
    public void setMixLayoutMode(int layoutModel, String options, FinishCallback completionCallback) {
        // Values of 1000 and above select adaptive layout and are shifted down, so 1003 sends
        // adaptive mode 3 and the options string is not passed; values below 1000 go unchanged
        // with the options to the normal layout call.
        if (mRoom != null) {
            if (layoutModel >= 1000) {
                mRoom.setMixAdpaptiveLayoutMode(layoutModel - 1000, completionCallback);
            } else {
                mRoom.setMixLayoutMode(layoutModel, options, completionCallback);
            }
        }
    }

    /**
     * 设置重连次数
     *
     * @param times 大于等于0才有效
     */
    public void setReconnectTimes(int times) {
        // Negative counts are dropped silently; zero is passed on.
        if (mRoom != null && times >= 0) {
            mRoom.setReconnectTimes(times);
        }
    }

    /**
     * 启动云端渲染
     *
     * @param appId     appId
     * @param channelId 直播口令
     */
    public void startDocCloudRender(String appId, String channelId, FinishCallback completionCallback) {
        // -1 is the marker for leaving out delayStopTime.
        startDocCloudRender(appId, channelId, -1L, completionCallback);
    }

    /**
     * 启动云端渲染
     *
     * @param appId         appId
     * @param channelId     直播口令
     * @param delayStopTime 大于-1时才设置
     */
    public void startDocCloudRender(String appId, String channelId, long delayStopTime, FinishCallback completionCallback) {
        if (mRoom != null) {
            JSONObject options = new JSONObject();
            try {
                options.put("appId", appId);
                options.put("channelId", channelId);
                // Only values above -1 are sent, so 0 adds delayStopTime 0 while -1 adds no key.
                if (delayStopTime > -1L) {
                    options.put("delayStopTime", delayStopTime);
                }
                // Called inside the try, so if building the options fails no render request is
                // made and the callback is not called.
                startDocCloudRender(options, completionCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 启动云端渲染
     *
     * @param options
     */
    public void startDocCloudRender(JSONObject options, FinishCallback completionCallback) {
        if (mRoom != null) mRoom.startDocCloudRender(options, completionCallback);
    }

    /**
     * 停止云端渲染
     *
     * @param appId     成功申请的应用id
     * @param channelId 直播口令
     */
    public void stopDocCloudRender(String appId, String channelId, FinishCallback completionCallback) {
        // Defaults the business type to "rtc", which is sent as the mode key.
        stopDocCloudRender(appId, channelId, "rtc", completionCallback);
    }

    /**
     * 停止云端渲染
     *
     * @param appId        成功申请的应用id
     * @param channelId    直播口令
     * @param businessType 停止后续业务类型
     */
    public void stopDocCloudRender(String appId, String channelId, String businessType, FinishCallback completionCallback) {
        if (mRoom != null) {
            JSONObject options = new JSONObject();
            try {
                options.put("appId", appId);
                options.put("channelId", channelId);
                // A null or empty businessType leaves out the mode key.
                if (!TextUtils.isEmpty(businessType)) {
                    options.put("mode", businessType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Outside the try, unlike the start path, so the stop request is sent even if building
            // the options threw.
            stopDocCloudRender(options, completionCallback);
        }
    }

    /**
     * 停止云端渲染
     *
     * @param options
     */
    public void stopDocCloudRender(JSONObject options, FinishCallback completionCallback) {
        if (mRoom != null) mRoom.stopDocCloudRender(options, completionCallback);
    }

    @Override
    public void setDataReport(JSONObject dataReport) {
        // Skipped silently when there is no room.
        if (mRoom != null) mRoom.setReportLogData(dataReport);
    }

    public void setCameraListener(IOnCameraListener listener) {
        this.mCameraListener = listener;
    }

    /**
     * Camera errors and camera freezes both arrive at onCameraError with their message, so a
     * listener cannot tell them apart by method.
     */
    public interface IOnCameraListener {
        void onFirstFrame();

        void onCameraError(String errorMsg);
    }

    private Stream withCaptureBufferCallback(Stream localStream) {
        // Loads the face processor and runs the device-level check before each new local stream;
        // the context is passed in a WeakReference.
        VHBeautifyKit.getInstance().loadFaceProcessor();
        if (mContext != null) {
            VHBeautifyKit.getInstance().judgeDeviceLevel(new WeakReference<Context>(mContext));
        }
        // Each override calls super first so CaptureBufferCallbackImpl's own handling runs, then
        // forwards to whatever listener is set at that moment.
        CaptureBufferCallbackImpl bufferCallbackImpl = new CaptureBufferCallbackImpl() {
            @Override
            public void onCameraError(String errorMsg) {
                super.onCameraError(errorMsg);
                if (mCameraListener != null) mCameraListener.onCameraError(errorMsg);
            }

            @Override
            public void onCameraFreezed(String errorMsg) {
                super.onCameraFreezed(errorMsg);
                if (mCameraListener != null) mCameraListener.onCameraError(errorMsg);
            }

            @Override
            public void onFirstFrameAvailable() {
                super.onFirstFrameAvailable();
                if (mCameraListener != null) {
                    mCameraListener.onFirstFrame();
                }
            }
        };
        localStream.setCaptureBufferCallback(bufferCallbackImpl);
        // Capture callbacks are switched on only after the callback object is attached to the
        // stream.
        localStream.setEnableCaptureCallback(true);
        return localStream;
    }

    public void setDefaultAudioDevice(AppRTCAudioManager.AudioDevice defauleMode) {
        // audioManager is created in init, so this works right after construction, before entering
        // a room.
        audioManager.setDefaultAudioDevice(defauleMode);
    }
}
