package com.pelvador.android.exoplayer2.trackselection;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): picks the tracks to play. */
public interface TrackSelector {
}
