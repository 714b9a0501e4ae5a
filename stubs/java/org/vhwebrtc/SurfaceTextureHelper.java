package org.vhwebrtc;

import android.os.Handler;

/** Stand-in for the live-video SDK's bundled, renamed WebRTC (vendor code, not in the tree; no WebRTC engine is served here): the capture thread's handler. */
public class SurfaceTextureHelper {
    private final Handler handler;

    public SurfaceTextureHelper(Handler handler) {
        this.handler = handler;
    }

    public Handler getHandler() {
        return handler;
    }
}
