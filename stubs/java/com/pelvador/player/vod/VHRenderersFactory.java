package com.pelvador.player.vod;

import android.content.Context;

import com.pelvador.android.exoplayer2.RenderersFactory;

/** Stand-in for the live-video SDK's renderer factory of the file player (vendor code, not in the tree); no decoder exists here. */
public class VHRenderersFactory implements RenderersFactory {
    public VHRenderersFactory(Context context) {
    }
}
