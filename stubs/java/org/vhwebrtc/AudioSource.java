package org.vhwebrtc;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): an audio source. */
public class AudioSource {
    public void dispose() {
    }
}
