package com.pelvador.vhallrtc.client;

import com.pelvador.jni.PelvadorLiveApi;

/** Stand-in for the live-video SDK's RTC signaling library helpers (vendor code, not in the tree): the pixel conversions, done by PelvadorLiveApi's. */
public class SignalingChannel {
    public static void ConvertABGRPlaneToData(byte[] src, byte[] dst, int width, int height, int pixelStride, int rowPadding) {
        PelvadorLiveApi.ConvertABGRPlaneToData(src, dst, width, height, pixelStride, rowPadding);
    }

    public static void ConvertABGR8888ToYUV420SP(byte[] src, byte[] dst, int width, int height) {
        PelvadorLiveApi.ConvertABGR8888ToYUV420SP(src, dst, width, height);
    }
}
