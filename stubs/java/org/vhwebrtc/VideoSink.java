package org.vhwebrtc;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): where video frames go. */
public interface VideoSink {
    void onFrame(VideoFrame frame);
}
