package com.pelvador.android.exoplayer2.drm;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): DRM sessions. */
public interface DrmSessionManager<T> {
}
