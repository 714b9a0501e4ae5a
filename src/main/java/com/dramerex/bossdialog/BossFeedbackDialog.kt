/*
 * Shows a feedback dialog whose wording depends on an integer type: an empty title hides the
 * module heading, type 1 shows a notice with a coloured link that opens the chat list route, and
 * type 2 shows plain text. The close icon only dismisses. The confirm button first calls any
 * listener given through setClickListener, then dismisses. Every click handler ends by reporting
 * the click to Sensors analytics.
 */
package com.dramerex.bossdialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.dialog.BaseDialog
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 老板会员审核反馈弹框
 */
class BossFeedbackDialog(context : Context, type : Int, title : String) : BaseDialog(context) {
    private val context : Context
    private val title : String
    private val type : Int

    /**
     * Read only when the confirm button is clicked, so it can be set at any time before that;
     * while it is null the button just dismisses.
     */
    private var clickListener : View.OnClickListener? = null
    init {
        this.context = context
        this.type = type
        this.title = title
    }

    fun setClickListener(listener : View.OnClickListener?){
        clickListener = listener
    }
    override fun initView() {
        val tvModuleTitle : TextView = findViewById(R.id.tvModuleTitle)
        val tvTitle : TextView = findViewById(R.id.tvTitle)
        val btOpen : TextView = findViewById(R.id.bt_verify)
        val iv_close : ImageView = findViewById(R.id.iv_close)
        iv_close.setOnClickListener(this::dismissOnClick)

        btOpen.setOnClickListener(this::confirmClick)

        if (TextUtils.isEmpty(title)){
            tvModuleTitle.visibility = View.GONE
        }else {
            tvModuleTitle.visibility = View.VISIBLE
            tvModuleTitle.text = title
        }
        // Any type other than 1 or 2 leaves tvTitle with the text the layout gives it.
        if (type == 1){
            // The text before the highlight is 14 + 1 + 8 = 23 characters, so the span runs from
            // 23 to 23 + 7 = 30 and the last three characters stay uncoloured. Any edit to this
            // text must keep both offsets in step with it.
            var sb = SpannableStringBuilder("老板会员活动免审核权益发放中\n最新权益动态将在首页-消息列表通知您")
            // only "首页-消息列表" is highlighted
            sb.setSpan(ForegroundColorSpan(Color.parseColor("#D69B76")),23,("老板会员活动免审核权益发放中\n最新权益动态将在" + "首页-消息列表").length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // Only in this case does the body text act as a link to the chat list.
            tvTitle.setOnClickListener(this::openChatOnClick)
            tvTitle.text = sb
        }else if (type == 2){
            tvTitle.text = "正在处理您的审核加急请求\n请注意短信查收审核结果"
        }
    }

    @SensorsDataInstrumented
    private fun openChatOnClick(view: View) {
        ARouter.getInstance().build("/chat/chathomelist").navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_boss_feedback
    }

    @SensorsDataInstrumented
    private fun dismissOnClick(view: View){
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun confirmClick(view: View){
        // The listener runs before dismiss, and the analytics call comes last.
        clickListener?.onClick(view)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


}
