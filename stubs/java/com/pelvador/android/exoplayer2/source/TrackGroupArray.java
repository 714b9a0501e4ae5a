package com.pelvador.android.exoplayer2.source;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the media's tracks, passed through to listeners. */
public final class TrackGroupArray {
}
