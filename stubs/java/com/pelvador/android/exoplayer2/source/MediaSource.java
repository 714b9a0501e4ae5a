package com.pelvador.android.exoplayer2.source;

import android.net.Uri;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): a media to play. */
public interface MediaSource {
    Uri getUri();
}
