/*
 * Binds recommended theme modules into rows with a name, image, subscriber count and subscribe
 * toggle, using the same row layout as the activity theme list. convert paints a row from the
 * module's isNoSubscribe and displayNumber. It then installs listeners whose network callbacks
 * change those fields and repaint the captured views. After a successful subscribe, the user may
 * be prompted to turn on notifications. That prompt is limited to once for each date string
 * DateUtils.formatDate produces, tracked by a timestamp kept through UserManager under
 * articleThemeHomeClassify; otherwise a toast confirms. Logged-out taps go to login, and row taps
 * open the theme detail page.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R

/**
 * jumpUrl is forwarded to both network calls and to the detail page as the filterbean extra.
 */
class RecommendThemeAdapter(
    val context: Context,
    dataList: List<RecomeThemeResponse.ModuleData>,
    private val jumpUrl: JumpUrlBean?
) : BaseRecyclerAdapter<RecomeThemeResponse.ModuleData>(
    context,
    R.layout.item_activity_details_theme,
    dataList
) {
    /**
     * convert overrides the BaseRecyclerAdapter bind hook and redraws the row from t on each bind,
     * so state changed by a callback shows on the next bind.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: RecomeThemeResponse.ModuleData?, position: Int) {

        if (null != holder) {
            val title = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
            val tvDescription = holder.getView<TextView>(R.id.tv_description)
            val tvSubscribe = holder.getView<TextView>(R.id.tv_subscribe)
            val viewLine = holder.getView<View>(com.pelvador.uilibs.R.id.view_line)
            // The divider is set before the null check on t, so it is updated even for a null
            // item. Only position 0 shows it.
            if (position == 0) {
                viewLine.visibility = View.VISIBLE
            } else {
                viewLine.visibility = View.GONE
            }
            if (null != t) {
                title.text = t.name
                GlideManager.with(context).load(t.imgUrl).fitCenter().into(imgContent)
                tvDescription.text = "${t.displayNumber}人已订阅"

                // isNoSubscribe true is the subscribed state in c5color; false is the subscribe
                // state in c1color.
                if (t.isNoSubscribe) {
                    tvSubscribe.text = "已订阅"
                    tvSubscribe.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c5color))
                    tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                } else {
                    tvSubscribe.text = "订阅"
                    tvSubscribe.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c1color))
                    tvSubscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg)
                }

                tvSubscribe.setOnClickListener {
                    // The branch is chosen at tap time from t.isNoSubscribe, so it follows changes
                    // made by earlier callbacks.
                    if (UserManager.getInstance().isLogin()) {
                        if (t.isNoSubscribe) {
                            // The unsubscribe request is sent only from the confirm listener,
                            // after the dialog is dismissed.
                            val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            cancelFocusDialog.show()
                            cancelFocusDialog.setKnowListener {
                                cancelFocusDialog.dismiss()
                                // cancelId, set by an earlier subscribe reply, is sent through
                                // toString. The Boolean reply is not checked.
                                CoreApi.getInstance()
                                    .deleteAllFocus(t.cancelId.toString(), jumpUrl, object : HttpCallBack<Boolean>() {
                                        @SuppressLint("SetTextI18n")
                                        override fun onResponse(response: Boolean?, id: Int) {

                                            t.isNoSubscribe = false
                                            // For example, a count of 5 becomes 4, and the label
                                            // is rewritten from it below. This path does not call
                                            // notifyItemChanged.
                                            t.displayNumber--

                                            tvSubscribe.text = "订阅"
                                            tvSubscribe.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c1color))
                                            tvSubscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg)
                                            tvDescription.text = "${t.displayNumber}人已订阅"
                                            ToastUtils.show("已取消订阅")
                                        }

                                    })
                            }
                        } else {
                            //未关注
                            CoreApi.getInstance()
                                .subscribeAll(t.id.toString(), "theme", jumpUrl, object : HttpCallBack<String>() {
                                    override fun onResponse(response: String?, id: Int) {

                                        t.isNoSubscribe = true
                                        // The item is updated before notifyItemChanged so that the
                                        // rebind shows the subscribed state and the raised count.
                                        t.displayNumber++
                                        t.cancelId = response
                                        // position is the value captured when this listener was
                                        // installed.
                                        notifyItemChanged(position)

                                        tvSubscribe.text = "已订阅"
                                        tvSubscribe.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c5color))
                                        tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                                        tvDescription.text = "${t.displayNumber}人已订阅"

                                        // The stored value is the time the notification prompt was
                                        // last shown. The default 0L means it was never shown,
                                        // which always leads to the prompt branch.
                                        val openPushFirstTip = UserManager.getInstance().getLong("articleThemeHomeClassify", 0L)

                                        //今天已提示过开启通知，只弹 Toast
                                        if (openPushFirstTip != 0L && DateUtils.formatDate(openPushFirstTip) == DateUtils.formatDate(System.currentTimeMillis())) {
                                            ToastUtils.show("订阅成功")
                                        } else {
                                            // The in-app push preference is read with a default of
                                            // true, so a user who never set it counts as having
                                            // push on.
                                            val isPushOpen =
                                                UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                            // When system notifications are off, the dialog is
                                            // shown whatever isPushOpen says, with false as its
                                            // third argument, and the prompt time is saved.
                                            if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                                val openPushSuccessDialog = OpenPushSuccessDialog(
                                                    context, "订阅成功",
                                                    "开启通知，及时接收主题更新提醒~", false, false
                                                )
                                                openPushSuccessDialog.show()
                                                // Saving the current time makes later subscribes on
                                                // the same formatted date take the toast-only
                                                // branch; for example, a second subscribe a few
                                                // minutes later only shows the toast.
                                                UserManager.getInstance().putLong(
                                                    "articleThemeHomeClassify",
                                                    System.currentTimeMillis()
                                                )
                                            } else {
                                                // With system notifications on, the dialog appears
                                                // only when the in-app preference is off, built with
                                                // true as its third argument. When both are on, no
                                                // time is saved, so the check runs again on the next
                                                // subscribe.
                                                if (!isPushOpen) {
                                                    val openPushSuccessDialog = OpenPushSuccessDialog(
                                                        context, "订阅成功",
                                                        "开启通知，及时接收主题更新提醒~", true, false
                                                    )
                                                    openPushSuccessDialog.show()
                                                    UserManager.getInstance().putLong(
                                                        "articleThemeHomeClassify",
                                                        System.currentTimeMillis()
                                                    )
                                                } else {
                                                    ToastUtils.show("订阅成功")
                                                }
                                            }
                                        }
                                    }

                                })
                        }
                    } else {
                        // A logged-out user is routed to login, and no request is made.
                        ARouter.getInstance()
                            .build("/user/login").navigation(context)
                    }
                }

                // A row tap opens the detail route with the module id as an Int and jumpUrl as the
                // filterbean extra.
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance()
                        .build("/articletheme/details")
                        .withInt("themeId", t.id)
                        .withSerializable("filterbean",jumpUrl)
                        .navigation(context)
                }
            }
        }
    }
}
