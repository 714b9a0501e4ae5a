package com.pelvador.beautify;

import android.content.Context;

import java.lang.ref.WeakReference;

/** Stand-in for the live-video SDK's beauty filter (vendor code, not in the tree): keeps its switch; no face processor or camera image exists here. */
public class VHBeautifyKit {
    private static final VHBeautifyKit INSTANCE = new VHBeautifyKit();
    private boolean enabled;
    private boolean loaded;

    public static VHBeautifyKit getInstance() {
        return INSTANCE;
    }

    public void loadFaceProcessor() {
        loaded = true;
    }

    public void judgeDeviceLevel(WeakReference<Context> context) {
    }

    public void setBeautifyEnable(boolean enable) {
        enabled = enable;
    }

    public void release() {
        loaded = false;
    }
}
