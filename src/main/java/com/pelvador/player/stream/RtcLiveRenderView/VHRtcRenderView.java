/*
 * Keeps a retained reference to the most recent video frame while the base renderer draws it, and
 * passes resolution changes on to an optional delegate. Each new frame is retained before it
 * replaces the stored one, and only then is the previous frame released, so this view holds at
 * most one extra reference at a time. getVideoFrame returns that stored frame, or null before the
 * first frame arrives.
 */
package com.pelvador.player.stream.RtcLiveRenderView;

import android.content.Context;
import android.util.AttributeSet;

import org.vhwebrtc.SurfaceViewRenderer;
import org.vhwebrtc.VideoFrame;

public class VHRtcRenderView extends SurfaceViewRenderer {
    private static final String TAG="VHRtcRenderView";

    public interface VHRtcRenderViewDelegate {
        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public VHRtcRenderViewDelegate delegate = null;
    public VideoFrame frame;

    public VHRtcRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VHRtcRenderView(Context context) {
        super(context);
    }

    public VideoFrame getVideoFrame() {
        return frame;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        super.onFrame(frame);
        // Retaining before the swap keeps the frame valid after the renderer's own use ends, so it
        // can be read later through getVideoFrame.
        frame.retain();
        VideoFrame previous = this.frame;
        this.frame = frame;
        if (previous != null) {
            previous.release();
        }
    }

    @Override
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        super.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        // The delegate is optional; the base renderer's handling above runs whether or not one is
        // set.
        if (null != delegate) {
            delegate.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    }

    public void setRenderViewDelegate(VHRtcRenderViewDelegate vhRtcRenderViewDelegate) {
        this.delegate = vhRtcRenderViewDelegate;
    }
}
