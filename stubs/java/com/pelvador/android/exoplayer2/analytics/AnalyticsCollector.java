package com.pelvador.android.exoplayer2.analytics;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): playback analytics. */
public class AnalyticsCollector {
    public static class Factory {
    }
}
