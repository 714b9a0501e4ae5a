package com.pelvador.android.exoplayer2.upstream;

import android.content.Context;

/** Stand-in for the live-video SDK's bundled, renamed ExoPlayer (vendor code, not in the tree; no ExoPlayer is served here): the bandwidth measure; nothing is downloaded here, so the estimate stays 0. */
public final class DefaultBandwidthMeter implements BandwidthMeter {
    @Override
    public long getBitrateEstimate() {
        return 0;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
