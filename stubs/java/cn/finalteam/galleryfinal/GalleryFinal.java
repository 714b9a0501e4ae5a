// Stand-in for GalleryFinal (no registry serves it): keeps the app's gallery set-up. Its camera and photo-picking
// screens are not part of the stand-in, so opening either answers the callback with a failure.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public static ThemeConfig getGalleryTheme() {
        return coreConfig == null ? null : coreConfig.getThemeConfig();
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "camera is not available");
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        callback.onHanlderFailure(requestCode, "photo gallery is not available");
    }
}
