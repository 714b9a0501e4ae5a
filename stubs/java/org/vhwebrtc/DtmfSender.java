package org.vhwebrtc;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): DTMF tones of a sender. */
public class DtmfSender {
    public boolean canInsertDtmf() {
        return false;
    }

    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        return false;
    }
}
