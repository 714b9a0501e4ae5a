package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.media.projection.MediaProjection;

import com.pelvador.rtc.beautify.CaptureBufferCallbackImpl;

import org.json.JSONObject;
import org.vhwebrtc.EglBase;
import org.vhwebrtc.PeerConnectionFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's interactive stream (vendor code, not in the tree): keeps its
 * options, type, views and switches. There is no camera, microphone or encoder here, and no room
 * server: capture never starts and switching the published layer answers -1.
 */
public class Stream {
    public enum PelvadorStreamType {
        PelvadorStreamTypeAudioOnly(0), PelvadorStreamTypeVideoOnly(1), PelvadorStreamTypeAudioAndVideo(2), PelvadorStreamTypeScreen(3);

        private final int value;

        PelvadorStreamType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PelvadorFrameResolutionValue {
        PelvadorFrameResolution192x144(0), PelvadorFrameResolution240x160(1), PelvadorFrameResolution320x240(2),
        PelvadorFrameResolution480x360(3), PelvadorFrameResolution570x432(4), PelvadorFrameResolution640x480(5);

        private final int value;

        PelvadorFrameResolutionValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String userId;
    public String streamId;
    public boolean isPublish;
    public JSONObject streamOption = new JSONObject();
    private final List<VHRenderView> renderViews = new ArrayList<>();
    private String userAttributes = "";
    private CaptureBufferCallbackImpl captureBufferCallback;
    private boolean captureCallbackEnabled;
    private boolean beautifyEnabled;
    private int beautifyLevel;
    private boolean audioMuted;

    public Stream() {
    }

    public Stream(Context context, EglBase eglBase, PeerConnectionFactory factory, JSONObject options, String audioProcessingFlags) {
        if (options != null) {
            streamOption = options;
        }
    }

    public Stream(int screen, MediaProjection projection, Context context, EglBase eglBase, PeerConnectionFactory factory,
                  JSONObject options, String audioProcessingFlags) {
        this(context, eglBase, factory, options, audioProcessingFlags);
        try {
            streamOption.put("streamType", PelvadorStreamType.PelvadorStreamTypeScreen.getValue());
        } catch (Exception ignored) {
        }
    }

    public int getStreamType() {
        return streamOption.optInt("streamType", PelvadorStreamType.PelvadorStreamTypeAudioAndVideo.getValue());
    }

    public boolean hasVideo() {
        return getStreamType() != PelvadorStreamType.PelvadorStreamTypeAudioOnly.getValue();
    }

    public String getUserAttributes() {
        return userAttributes;
    }

    public void addRenderView(VHRenderView view) {
        if (view != null && !renderViews.contains(view)) {
            renderViews.add(view);
        }
    }

    public void removeAllRenderView() {
        renderViews.clear();
    }

    public void muteAudio(FinishCallback callback) {
        audioMuted = true;
        if (callback != null) {
            callback.onFinish(0, null);
        }
    }

    /** Stored for the next capture; there is no camera here. */
    public void ChangeCarameFormat(int width, int height, int fps) {
        try {
            streamOption.put("videoWidth", width);
            streamOption.put("videoHeight", height);
            streamOption.put("videoFps", fps);
        } catch (Exception ignored) {
        }
    }

    public void switchCamera() {
    }

    public void switchAutoFocusMode(boolean auto, IFocusModeChangeListener listener) {
        if (listener != null) {
            listener.onComplete(false, "no camera here");
        }
    }

    public void switchDualStream(int frameResolutionType, FinishCallback callback) {
        if (callback != null) {
            callback.onFinish(-1, "no real-time server here");
        }
    }

    public void setCaptureBufferCallback(CaptureBufferCallbackImpl callback) {
        captureBufferCallback = callback;
    }

    public void setEnableCaptureCallback(boolean enable) {
        captureCallbackEnabled = enable;
    }

    public void setEnableBeautify(boolean enable) {
        beautifyEnabled = enable;
    }

    public void setBeautifyLevel(int level) {
        beautifyLevel = level;
    }

    public void stopStats() {
    }

    public void dispose() {
        renderViews.clear();
        captureBufferCallback = null;
    }
}
