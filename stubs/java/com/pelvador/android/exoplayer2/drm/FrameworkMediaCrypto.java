package com.pelvador.android.exoplayer2.drm;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the platform's media crypto. */
public final class FrameworkMediaCrypto {
}
