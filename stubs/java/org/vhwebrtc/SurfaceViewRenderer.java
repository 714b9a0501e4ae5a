package org.vhwebrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): a video sink view; frames are taken and their size kept, nothing is drawn. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    public enum VHRenderViewScalingMode { kVHRenderViewScalingModeNone, kVHRenderViewScalingModeAspectFit, kVHRenderViewScalingModeAspectFill }

    private VHRenderViewScalingMode scalingMode = VHRenderViewScalingMode.kVHRenderViewScalingModeNone;
    private int frameWidth;
    private int frameHeight;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the view to a shared GL context; events of the renderer may be null. */
    public void init(EglBase.Context sharedContext, Object rendererEvents) {
    }

    public void setScalingMode(VHRenderViewScalingMode scalingMode) {
        this.scalingMode = scalingMode;
        requestLayout();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        VideoFrame.Buffer buffer = frame.getBuffer();
        if (buffer.getWidth() != frameWidth || buffer.getHeight() != frameHeight) {
            onFrameResolutionChanged(buffer.getWidth(), buffer.getHeight(), frame.getRotation());
        }
    }

    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        frameWidth = videoWidth;
        frameHeight = videoHeight;
    }

    public void release() {
    }
}
