package com.pelvador.android.exoplayer2.util;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the player's clock. */
public interface Clock {
}
