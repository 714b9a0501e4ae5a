/*
 * Binds home-menu entries to grid cells, each with a title and a center-cropped image, and decides
 * what a tap does from the prefix of the entry's operation type. IMG types open a PopupDialog
 * whose save action writes the bitmap through MediaFileUtils. URL and MINIAPP types open the
 * filter route with tracking origin fields added. NONE types do nothing, and any other non-empty
 * type shows a toast. Every path ends by reporting the click to Sensors Data.
 */
package com.dramerex.live.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LiveHomeResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.PopupDialog
import com.dramerex.lib_coremodel.util.MediaFileUtils
import com.dramerex.lib_coremodel.util.OriginTracker
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HomeMenuAdapter(
    val context: Context,
    dataList: List<LiveHomeResponse.HomeMenu>,
    val curJumpUrlBean: JumpUrlBean
) : BaseRecyclerAdapter<LiveHomeResponse.HomeMenu>(
    context,
    R.layout.item_live_homemenu,
    dataList
) {

    /**
     * A null bitmap from the dialog is skipped, so nothing is saved.
     */
    private fun saveBitmap(bitmap: Bitmap?) {
        bitmap?.run {
            MediaFileUtils.saveImage(context, this)
        }
    }

    @SensorsDataInstrumented
    private fun onMenuClick(operationBean: LiveDetailsResponse.ChatroomNotice.OperationBean?, view: View) {
        // A null operation goes straight to the tracking call at the end.
        if (null != operationBean) {
            val type = operationBean.type
            // An empty type returns early, but it still records the click first, because that
            // early return skips the tracking call at the end.
            if (TextUtils.isEmpty(type)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            // Types are matched by prefix, so "IMG" and any longer type that starts with it take
            // this branch.
            if (type.startsWith("IMG")) {
                val imgUrl = operationBean.imgUrl
                // Without an image URL the IMG branch shows nothing.
                if (!TextUtils.isEmpty(imgUrl)) {
                    val popupDialog = PopupDialog(context, imgUrl, operationBean.getDescription(), null)
                    // The name passed to the listener is ignored, and only the bitmap is used.
                    popupDialog.setOnSaveImageListener { name, bitmap ->
                        saveBitmap(
                            bitmap
                        )
                    }
                    popupDialog.show()
                }
            } else if (type.startsWith("URL") || type.startsWith("MINIAPP")) {
                // The origin fields are written to the bean returned by copyJumpUrl, not to
                // curJumpUrlBean itself. origin_terms is set before the bean is passed to
                // buildSpmWithResource.
                var menuJumpBean = OriginTracker.copyJumpUrl(curJumpUrlBean)
                menuJumpBean.origin_terms="直播宫格区"
                menuJumpBean.origin_spm = OriginTracker.buildSpmWithResource(menuJumpBean)
                ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", menuJumpBean)
                    .withString(
                        "linkUrl",
                        operationBean.linkUrl
                    ).navigation(context)
            } else if (!type.startsWith("NONE")) {
                ToastUtils.showToast("当前版本不支持")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun convert(holder: ViewHolder?, menu: LiveHomeResponse.HomeMenu?, position: Int) {
        holder?.apply {
            val tvTitle: TextView = getView(R.id.tv_title)
            val imgContent: ImageView = getView(R.id.img_content)
            if (menu != null) {
                tvTitle.text = menu.title
                GlideManager.with(context).load(menu.imgUrl).centerCrop().into(imgContent)
                // The operation is read once at bind time, and the click listener keeps that
                // value.
                val operationBean = menu.operation
                holder.convertView.setOnClickListener {
                    onMenuClick(operationBean, it)
                }
            }
        }
    }
}
