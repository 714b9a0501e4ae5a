package com.pelvador.android.exoplayer2.trackselection;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the chosen tracks, passed through to listeners. */
public final class TrackSelectionArray {
}
