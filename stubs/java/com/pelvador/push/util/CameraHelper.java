package com.pelvador.push.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live-video SDK's camera list (vendor code, not in the tree): the device's cameras
 * by android.hardware.Camera, named by index, and their preview sizes. Where the host has no
 * camera the lists are empty.
 */
@SuppressWarnings("deprecation")
public class CameraHelper {
    public static class CaptureFormat {
        public final int width;
        public final int height;

        public CaptureFormat(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(i);
        }
        return names;
    }

    public static boolean isFrontFacing(String name) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(name), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static List<CaptureFormat> getSupportedFormats(String name) {
        List<CaptureFormat> formats = new ArrayList<>();
        Camera camera = null;
        try {
            camera = Camera.open(Integer.parseInt(name));
            for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                formats.add(new CaptureFormat(size.width, size.height));
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return formats;
    }
}
