// Stand-in for the DCloud uni-mini-program SDK's DCSDKInitConfig (no registry serves it): holds the capsule menu options.
package io.dcloud.feature.sdk;

public class DCSDKInitConfig {
    String menuDefFontSize;
    String menuDefFontColor;
    String menuDefFontWeight;
    boolean enableBackground;
    boolean capsule;

    public static class Builder {
        private final DCSDKInitConfig config = new DCSDKInitConfig();

        public Builder setMenuDefFontSize(String size) {
            config.menuDefFontSize = size;
            return this;
        }

        public Builder setMenuDefFontColor(String color) {
            config.menuDefFontColor = color;
            return this;
        }

        public Builder setMenuDefFontWeight(String weight) {
            config.menuDefFontWeight = weight;
            return this;
        }

        public Builder setEnableBackground(boolean enable) {
            config.enableBackground = enable;
            return this;
        }

        public Builder setCapsule(boolean capsule) {
            config.capsule = capsule;
            return this;
        }

        public DCSDKInitConfig build() {
            return config;
        }
    }
}
