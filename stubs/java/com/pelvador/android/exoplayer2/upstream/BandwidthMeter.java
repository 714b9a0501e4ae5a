package com.pelvador.android.exoplayer2.upstream;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the measured bandwidth. */
public interface BandwidthMeter {
    long getBitrateEstimate();
}
