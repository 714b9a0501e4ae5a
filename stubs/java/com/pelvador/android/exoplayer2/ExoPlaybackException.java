package com.pelvador.android.exoplayer2;

import java.io.IOException;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): a playback failure. */
public final class ExoPlaybackException extends Exception {
    private ExoPlaybackException(Throwable cause) {
        super(cause);
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(cause);
    }
}
