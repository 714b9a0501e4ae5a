/*
 * Shows an observer's card, with avatar, name, read, fan and article counts and a QR code, and
 * offers to save it as an image. The same info, fan count and QR string go both to the visible
 * views and to an ImageShowIngView, which the save button makes visible and asks to save. Without
 * info, the dialog dismisses itself.
 */
package com.dramerex.observer.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.observers.response.ObserversHomeResponse
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R
import customview.ImageShowIngView

/**
 * 观察员二维码名片弹窗
 */
class ObserverCodeDialog(
    private val observerInfo: ObserversHomeResponse?,
    private val fansCount: String?,
    private val qrCode: String,
    context: Context
) : BaseDialog(context) {

    override fun initView() {
        val mIvHeader = this.findViewById<ImageView>(R.id.img_head)
        val mIvQrCode = this.findViewById<ImageView>(R.id.img_qrcode)
        val mIvClose = this.findViewById<ImageView>(R.id.iv_close)
        val mTvName = this.findViewById<TextView>(R.id.tv_name)
        val mTvReadCount = this.findViewById<TextView>(R.id.tv_readcount)
        val mTvFansCount = this.findViewById<TextView>(R.id.tv_fancount)
        val mTvArticleCount = this.findViewById<TextView>(R.id.tv_articlecount)
        val mTvSave = this.findViewById<TextView>(R.id.tv_save)
        val mImgShowing = this.findViewById<ImageShowIngView>(R.id.imgshowing)
        if (observerInfo != null) {
            // circleCrop renders the avatar round. The QR code below uses fitCenter, so it keeps
            // its aspect ratio without cropping.
            GlideManager.with(context)
                .load(observerInfo.avatar)
                .circleCrop()
                .into(mIvHeader)
            mTvName.text = observerInfo.name
            mTvReadCount.text = observerInfo.readCountStr
            mTvArticleCount.text = observerInfo.articleCount.toString()
            mTvFansCount.text = fansCount
            GlideManager.with(context)
                .load(qrCode)
                .fitCenter()
                .into(mIvQrCode)
            // Gets the same three values as the visible card, so the saved image matches what is
            // shown.
            mImgShowing.setData(observerInfo, fansCount, qrCode)
        } else {
            // Dismisses from inside initView. The click listeners below are still set on this
            // path.
            dismiss()
        }
        mTvSave.setOnClickListener {
            mImgShowing.setVisibility(View.VISIBLE)
            mImgShowing.saveImage(this)
        }
        mIvClose.setOnClickListener { dismiss() }
    }

    override fun getLayoutId():Int {
        return R.layout.dialog_observer_code
    }
}
