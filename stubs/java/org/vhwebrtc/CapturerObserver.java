package org.vhwebrtc;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): receives captured frames. */
public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(VideoFrame frame);
}
