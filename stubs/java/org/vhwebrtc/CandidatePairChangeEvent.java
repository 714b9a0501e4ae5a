package org.vhwebrtc;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): a change of the selected candidate pair. */
public final class CandidatePairChangeEvent {
}
