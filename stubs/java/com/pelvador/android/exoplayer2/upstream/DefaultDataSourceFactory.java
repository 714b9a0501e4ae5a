package com.pelvador.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): where media bytes come from, over the given HTTP factory. */
public final class DefaultDataSourceFactory {
    final Object httpFactory;

    public DefaultDataSourceFactory(Context context, Object httpFactory) {
        this.httpFactory = httpFactory;
    }
}
