package com.pelvador.player.vod.decrypt;

/** Stand-in for the live-video SDK's HTTP source of the file player (vendor code, not in the tree): the user agent of its requests. */
public class PelvadorHttpDataSourceFactory {
    private final String userAgent;

    public PelvadorHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
