// Stand-in for GalleryFinal's FunctionConfig (no registry serves GalleryFinal): which gallery functions are on.
package cn.finalteam.galleryfinal;

/**
 * Nothing reads these flags back in this stub, while GalleryFinal's FunctionConfig has a getter
 * for each.
 */
public class FunctionConfig {
    private boolean enableCamera;
    private boolean enableEdit;
    private boolean enableCrop;
    private boolean enableRotate;
    private boolean cropSquare;
    private boolean enablePreview;

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        public Builder setEnableCamera(boolean enable) {
            config.enableCamera = enable;
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            config.enableEdit = enable;
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            config.enableCrop = enable;
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            config.enableRotate = enable;
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            config.cropSquare = enable;
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            config.enablePreview = enable;
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
