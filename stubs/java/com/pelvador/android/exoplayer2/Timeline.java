package com.pelvador.android.exoplayer2;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the media's time structure, passed through to listeners. */
public abstract class Timeline {
}
