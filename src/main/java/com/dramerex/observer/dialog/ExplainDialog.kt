/*
 * Shows a scrollable explanation dialog: initView fills in a title and an optional HTML body, and
 * both the confirm text and the close icon dismiss it behind a one-second click debounce for each
 * view. The body text passes through convertNewlinesToBr before HTML parsing, so plain line breaks
 * survive.
 */
package com.dramerex.observer.dialog

import android.content.Context
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.example.dramerex.R
import com.zzhoujay.html.Html
import customview.click.ClickDebounceUtil

/**
 * 说明弹窗
 */
class ExplainDialog(context: Context, private val explainTitle: String, private val explainContent: String?) :
    BaseDialog(context) {

    override fun initView() {
        val mTvContent = this.findViewById<TextView>(R.id.tv_explain_content)
        val mTvTitle = this.findViewById<TextView>(R.id.tv_explan_title)
        val mTvSure = this.findViewById<TextView>(R.id.tv_sure)
        val mIvClose = this.findViewById<ImageView>(R.id.iv_close)
        // Lets a long body scroll inside the TextView itself, so the dialog does not grow to fit
        // it.
        mTvContent.movementMethod = ScrollingMovementMethod.getInstance()
        mTvTitle.text = explainTitle
        // Null or empty content leaves the body showing whatever the layout sets.
        if (!TextUtils.isEmpty(explainContent)) {
            mTvContent.text = Html.fromHtml(convertNewlinesToBr(explainContent))
        }
        // 1秒内的重复点击不响应
        mTvSure.setOnClickListener{
            val currentTimeMillis = System.currentTimeMillis()
            // Example: a click 800 ms after the last accepted one gives 800 > 1000, which is
            // false, so the click is ignored. A Checkable view always passes the check.
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(mTvSure) > 1000L || mTvSure is Checkable) {
                ClickDebounceUtil.setLastClickTime(mTvSure, currentTimeMillis)
                dismiss()
            }
        }
        mIvClose.setOnClickListener{
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(mIvClose) > 1000L || mIvClose is Checkable) {
                ClickDebounceUtil.setLastClickTime(mIvClose, currentTimeMillis)
                dismiss()
            }
        }
    }

    /**
     * Returns null or empty input unchanged. Otherwise it replaces each newline with <br>, so a
     * break between two lines stays as markup after HTML parsing.
     */
    private fun convertNewlinesToBr(parameters: String?): String? {
        var resultString: String? = parameters
        if (!TextUtils.isEmpty(parameters)) {
            resultString = parameters?.replace("\n", "<br>")
        }
        return resultString
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_oberver_explain
    }


}
