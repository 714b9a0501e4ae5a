/*
 * Shows the result of an apply-to-use request, choosing the body text and whether a cancel button
 * appears from two flags given at construction. When a check is needed and push is off, the
 * confirm button also calls AppLauncher.launch before closing. Every other button only dismisses.
 * Each button ignores repeat clicks within one second, and the back key or a touch outside cancels
 * the dialog.
 */
package com.dramerex.observer.dialog

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.example.dramerex.R
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.dramerex.lib_coremodel.util.AppLauncher
import customview.click.ClickDebounceUtil

/**
 * 申请使用结果提示弹窗
 */
class ObserverCheckDialog(
    context: Context,
    private val mNeedCheck: Boolean,
    private val mHasOpenPush: Boolean
) : BaseDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_oberver_check_notify
    }

    override fun initView() {
        val mTvTitle = this.findViewById<TextView>(R.id.tv_title)
        val mTvContent = this.findViewById<TextView>(R.id.tv_content)
        val mTvCancel = this.findViewById<TextView>(R.id.tv_cancel)
        val mTvSure = this.findViewById<TextView>(R.id.tv_sure)
        val mIvClose: View = this.findViewById<ImageView>(R.id.iv_close)
        mTvTitle.text = "申请使用成功"
        // There are three cases. With no check needed, it shows the upgrade hint. With a check
        // needed and push on, it shows a one-working-day notice. With a check needed and push off,
        // it shows a 24-hour notice with a notification prompt and reveals the cancel button.
        if (mNeedCheck) {
            if (mHasOpenPush) {
                mTvContent.text = "客服将在一个工作日内处理"
                mTvCancel.visibility = View.GONE
            } else {
                mTvContent.text ="客服将在24小时内处理，开启消息通知，可第一时间接收处理结果~"
                mTvCancel.visibility = View.VISIBLE
            }
        } else {
            mTvCancel.visibility = View.GONE
            mTvContent.text = "加油升级解锁更多权益吧~"
        }
        // 1秒内的重复点击不响应
        mTvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(mTvCancel) > 1000L || mTvCancel is Checkable) {
                ClickDebounceUtil.setLastClickTime(mTvCancel, currentTimeMillis)
                dismiss()
            }
        }
        mTvSure.setOnClickListener{
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(mTvSure) > 1000L || mTvSure is Checkable) {
                ClickDebounceUtil.setLastClickTime(mTvSure, currentTimeMillis)
                // This is the same condition as the branch that reveals the cancel button and the
                // notification prompt, so the launch happens only in that case.
                if (mNeedCheck && !mHasOpenPush) {
                    AppLauncher.launch(mContext)
                }
                dismiss()
            }
        }
        mIvClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(mIvClose) > 1000L || mIvClose is Checkable) {
                ClickDebounceUtil.setLastClickTime(mIvClose, currentTimeMillis)
                dismiss()
            }
        }
    }

    /**
     * Runs at construction, so the back key and touches outside the dialog cancel it from the
     * start.
     */
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }
}
