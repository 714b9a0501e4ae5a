package com.dramerex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;

/**
 * Opens the screen that a link names. The link filter route reads the link and starts the screen
 * of its type, so the type and id that the callers work out with JumpUrlParser need not be passed.
 */
public class JumpUtils {

    private static String spmContent;

    public static void gotoUrl(Context context, int type, String url, int typeId) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", url.trim())
                .navigation(context);
    }

    /** Opens the bean's link, the bean going along as the origin of the jump. */
    public static void gotoUrl(Context context, JumpUrlBean jumpUrlBean) {
        if (context == null || jumpUrlBean == null) {
            return;
        }
        ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", jumpUrlBean.getLink())
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(context);
    }

    /**
     * Keeps the spm of the page the user came from, from the jump bean or else from the origin
     * data; an empty one is not kept.
     */
    public static void setSpmContent(JumpUrlBean jumpUrlBean, OriginData originData) {
        String spm = jumpUrlBean != null ? jumpUrlBean.getOrigin_spm()
                : originData != null ? originData.getOrigin_spm() : null;
        if (!TextUtils.isEmpty(spm)) {
            spmContent = spm;
        }
    }

    public static String getSpmContent() {
        return spmContent;
    }
}
