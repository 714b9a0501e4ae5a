package com.pelvador.rtc.beautify;

/** Stand-in for the live-video SDK's camera capture events (vendor code, not in the tree); no camera is opened here, so none arrive. */
public class CaptureBufferCallbackImpl {
    public void onCameraError(String errorMsg) {
    }

    public void onCameraFreezed(String errorMsg) {
    }

    public void onFirstFrameAvailable() {
    }
}
