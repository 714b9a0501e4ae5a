package com.pelvador.android.exoplayer2.source.hls;

import android.net.Uri;

import com.pelvador.android.exoplayer2.source.MediaSource;
import com.pelvador.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.pelvador.android.exoplayer2.upstream.DefaultDataSourceFactory;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): an HLS stream. */
public final class HlsMediaSource implements MediaSource {
    private final Uri uri;

    HlsMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static final class Factory {
        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        public Factory setPlaylistParserFactory(DefaultHlsPlaylistParserFactory factory) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
