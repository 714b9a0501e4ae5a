package com.pelvador.player.stream.play.impl;

import android.content.Context;

/** Stand-in for the live-video SDK's VR video surface (vendor code, not in the tree): the video surface with the head-tracking switch kept. */
public class VHVRVideoPlayerView extends VHVideoPlayerView {
    private boolean headTracker;

    public VHVRVideoPlayerView(Context context) {
        super(context);
    }

    public void setIsHeadTracker(boolean headTracker) {
        this.headTracker = headTracker;
    }
}
