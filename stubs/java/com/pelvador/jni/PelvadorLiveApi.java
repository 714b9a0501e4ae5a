package com.pelvador.jni;

/**
 * Stand-in for the live-video SDK's native live engine (vendor code, not in the tree). The native
 * library that receives, decodes and publishes streams is not here: starting to receive or to
 * publish fails with -1, so the players and the pusher report an error; the pixel conversions are
 * done in Java.
 */
public class PelvadorLiveApi {
    public enum LiveCreateType {
        kLivePlayer(0), kLivePublish(1);

        private final int value;

        LiveCreateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private PelvadorLiveObs observer;
    private String param;
    private String logParam;

    public static PelvadorLiveApi getPlayInstance() {
        return new PelvadorLiveApi();
    }

    public static PelvadorLiveApi getPushInstance() {
        return new PelvadorLiveApi();
    }

    public void AddPlayerObs(PelvadorLiveObs obs) {
        observer = obs;
    }

    public void AddPushObs(PelvadorLiveObs obs) {
        observer = obs;
    }

    public int SetParam(String param, int type) {
        this.param = param;
        return 0;
    }

    public void SetMonitorLogParam(String logParam) {
        this.logParam = logParam;
    }

    /** No native receiver: always -1. */
    public int StartRecv(String url) {
        return -1;
    }

    public void StopRecv() {
    }

    public int GetRealityBufferTime() {
        return 0;
    }

    /** No native publisher: always -1. */
    public int StartPublish(String url) {
        return -1;
    }

    public void StopPublish() {
    }

    public int OpenNoiseCancelling(boolean open) {
        return -1;
    }

    public int SetVolumeAmplificateSize(float multiple) {
        return -1;
    }

    public void PushAACData(byte[] data, int size, long pts) {
    }

    public void PushAudioDataMs(byte[] data, int size, long pts) {
    }

    public void PushVideoDataMs(byte[] data, int size, long pts) {
    }

    public void PushH264Data(byte[] data, int size, int length, long pts) {
    }

    public int PushAACDataTs(byte[] data, int size, int ptsSec, long format) {
        return -1;
    }

    public int PushH264DataTs(byte[] data, int size, int isIFrame, long ptsSec) {
        return -1;
    }

    /** Copies the rows of a padded ABGR plane into a packed buffer. */
    public static void ConvertABGRPlaneToData(byte[] src, byte[] dst, int width, int height, int pixelStride, int rowPadding) {
        int rowBytes = width * pixelStride;
        int stride = rowBytes + rowPadding;
        for (int row = 0; row < height; row++) {
            System.arraycopy(src, row * stride, dst, row * rowBytes, rowBytes);
        }
    }

    /** RGBA (bytes R, G, B, A) to NV21: the Y plane, then interleaved V and U at quarter size. */
    public static void ConvertABGR8888ToYUV420SP(byte[] src, byte[] dst, int width, int height) {
        int frameSize = width * height;
        int uvIndex = frameSize;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int p = (j * width + i) * 4;
                int r = src[p] & 0xff;
                int g = src[p + 1] & 0xff;
                int b = src[p + 2] & 0xff;
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                dst[j * width + i] = (byte) Math.max(0, Math.min(255, y));
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < dst.length) {
                    int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                    int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                    dst[uvIndex++] = (byte) Math.max(0, Math.min(255, v));
                    dst[uvIndex++] = (byte) Math.max(0, Math.min(255, u));
                }
            }
        }
    }
}
