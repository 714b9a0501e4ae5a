package org.vhwebrtc;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): an audio track. */
public class AudioTrack extends MediaStreamTrack {
    private double volume = 1;

    public AudioTrack(String id) {
        super(id);
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
