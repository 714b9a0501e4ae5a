/*
 * Dispatches a popup or banner action by its type string. Image actions show a PopupDialog whose
 * save callback stores the bitmap through MediaFileUtils. Link-like actions hand the item and the
 * target URL to the router path /app/arouter/filter, NONE does nothing, and any other type shows a
 * toast. A null or empty action type does nothing, and matching is case-sensitive.
 */
package com.dramerex.lib_coremodel.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.ShareEventsBean;
import com.dramerex.lib_coremodel.dialog.PopupDialog;

public class PopupJumpHelper {

    public static void handleJump(Context context, String actionType, String imageUrl, String targetUrl, JumpUrlBean item, ShareEventsBean shareEventsBean) {

        if (!TextUtils.isEmpty(actionType)) {

            switch (actionType) {
                case "POPUP":
                case "IMG":
                    // An image action without an image URL shows nothing.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        PopupDialog popupDialog = new PopupDialog(context, imageUrl, shareEventsBean);
                        popupDialog.setOnSaveImageListener((path, bitmap) -> {
                            MediaFileUtils.saveImage(context, bitmap);
                        });
                        popupDialog.show();


                    }
                    break;
                case "NONE":

                    break;

                case "URL":
                case "MINIAPP":
                case "LINK":
                    // imageUrl is not passed on here; the router target receives the bean under
                    // filterbean and the link under linkUrl.
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withSerializable("filterbean", item).withString("linkUrl", targetUrl).navigation(context);

                    break;
                default:
                    ToastUtils.show("当前版本不支持");
            }
        }
    }


}
