package com.pelvador.android.exoplayer2.source.hls.playlist;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the HLS playlist parser. */
public final class DefaultHlsPlaylistParserFactory {
}
