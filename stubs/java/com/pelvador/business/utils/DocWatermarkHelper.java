package com.pelvador.business.utils;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.ops.WatermarkOption;

/** Stand-in for the live-video SDK's document watermark helper (vendor code, not in the tree). */
public class DocWatermarkHelper {
    public static boolean isDocWatermarkEnable(WebinarInfo webinarInfo) {
        return webinarInfo != null && webinarInfo.watermark != null && webinarInfo.watermark.docEnable;
    }

    public static WatermarkOption makeWatermarkOption(WebinarInfo.Watermark watermark) {
        return new WatermarkOption(watermark.docText, watermark.docColor, 15, watermark.docOpacity, watermark.docFontSize);
    }
}
