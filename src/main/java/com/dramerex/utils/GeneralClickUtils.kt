/*
 * Dispatches a tappable element's action by its type string. Image types open a PopupDialog whose
 * save callback stores the bitmap through MediaFileUtils, and link types route to a filter page
 * through ARouter with the jump bean and link. NONE does nothing, and any other type shows a
 * not-supported toast.
 */
package com.dramerex.utils

import android.content.Context
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.ShareEventsBean
import com.dramerex.lib_coremodel.dialog.PopupDialog
import com.dramerex.lib_coremodel.util.MediaFileUtils

object GeneralClickUtils {


    fun buttonClick(
        context: Context,
        type: String?,
        imgUrl: String?,
        linkUrl: String?,
        curJumpUrlBean: JumpUrlBean?,
        shareEventsBean: ShareEventsBean?
    ) {
        // A null or empty type does nothing, not even the toast.
        if (type.isNullOrEmpty()) {
            return
        }
        if (type.equals("IMG") || type.equals("POPUP")) {
            //图片
            if (imgUrl.isNullOrEmpty()) {
                // A missing image shows neither a dialog nor a toast.
                return
            }
            val popupDialog = PopupDialog(context, imgUrl, shareEventsBean)
            popupDialog.setOnSaveImageListener({ _, bitmap ->
                MediaFileUtils.saveImage(
                    context,
                    bitmap
                )
            })
            popupDialog.show()
        } else if (type.equals("URL") || type.equals("MINIAPP") || type == "LINK") {
            //链接
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", curJumpUrlBean)
                .withString("linkUrl", linkUrl).navigation(context)
        } else if (type.equals("NONE")) {
            //无操作
        } else {
            // Type matching is case-sensitive, so lowercase variants land here.
            ToastUtils.showToast("当前版本不支持")
        }

    }

}
