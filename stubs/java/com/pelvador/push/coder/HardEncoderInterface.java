package com.pelvador.push.coder;

import android.view.Surface;

/** Stand-in for the live-video SDK's hardware video encoder contract (vendor code, not in the tree), implemented by SurfaceHardEncoder and VideoHardEncoder. */
public interface HardEncoderInterface {
    interface OnEncodedListener {
        void onSample(byte[] data, int length, long pts);
    }

    boolean init(int width, int height, int fps, int bitrate, int iFrameInterval);

    Surface getInputSurface();

    void setOnEncodedListener(OnEncodedListener listener);

    void setSample(byte[] data, long timestamp);

    boolean start();

    void stop();

    void release();
}
