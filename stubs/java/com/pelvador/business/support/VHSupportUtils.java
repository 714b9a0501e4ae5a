package com.pelvador.business.support;

import com.pelvador.vhss.data.WebinarInfoData;

/** Stand-in for the live-video SDK's user helper (vendor code, not in the tree): the viewer's avatar, or "". */
public class VHSupportUtils {
    public static String getHeaderIcon(WebinarInfoData data) {
        if (data == null || data.join_info == null || data.join_info.avatar == null) {
            return "";
        }
        return data.join_info.avatar;
    }
}
