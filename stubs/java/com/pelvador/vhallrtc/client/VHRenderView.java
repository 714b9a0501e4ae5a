package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.util.AttributeSet;

import org.vhwebrtc.SurfaceViewRenderer;

/** Stand-in for the live-video SDK's interactive stream view (vendor code, not in the tree): a video sink view that draws nothing here. */
public class VHRenderView extends SurfaceViewRenderer {
    public VHRenderView(Context context) {
        super(context);
    }

    public VHRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
