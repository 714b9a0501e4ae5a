package org.vhwebrtc.vhvoiceengine;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): audio engine switches. */
public final class WebRtcAudioUtils {
    private static boolean webRtcBasedAcousticEchoCanceler;

    private WebRtcAudioUtils() {
    }

    public static synchronized void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
        webRtcBasedAcousticEchoCanceler = enable;
    }
}
