// Stand-in for QualityLanguage of Aliyun's player demo module (no registry serves it): the name shown for a VOD
// definition; the stand-in shows the definition's own code.
package com.aliyun.player.alivcplayerexpand.view.quality;

import android.content.Context;

public class QualityLanguage {
    public static String getSaasLanguage(Context context, String quality) {
        return quality;
    }
}
