package org.vhwebrtc;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): the video encoders. */
public class DefaultVideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }
}
