/*
 * Binds rows of popular themes, each with a subscribe button that toggles between subscribed and
 * not subscribed. One tracking bean is built per adapter from the given bean and is used for both
 * the subscribe API calls and row taps. A tap on the button sends a logged-out user to login. For
 * a subscribed theme it asks for confirmation, then calls deleteAllFocus with the stored cancelId.
 * Otherwise it calls subscribeAll and keeps the returned string as the cancelId for a later
 * unsubscribe. Each callback updates the model in place and rewrites the visible texts and
 * colours.
 */
package com.dramerex.adapter2

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse.ArticleThemeInfo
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
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R

class ArticleThemeSubscribeAdapter(val context: Context,
                                   dataList: List<ArticleThemeInfo>,
                                   private val curJumpUrlBean: JumpUrlBean?):
    BaseRecyclerAdapter<ArticleThemeInfo>(context, R.layout.item_activity_details_theme, dataList) {

    /**
     * Built once and then shared by every row, so every row's requests and taps carry the same
     * origin data.
     */
    private var subscribeJumpUrl: JumpUrlBean = OriginTracker.copyJumpUrl(curJumpUrlBean)

    init {
        // origin_terms is set first, so it is already on the bean when buildSpmWithResource
        // receives it.
        subscribeJumpUrl.origin_terms = "我的订阅_热门栏目"
        subscribeJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(subscribeJumpUrl)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, infoN: ArticleThemeInfo?, position: Int) {
        holder?.apply {
            val tvThemeTitle = getView(R.id.tv_title) as TextView
            val imgContent = getView(R.id.img_content) as ImageView
            val tvNumber = getView(R.id.tv_number) as TextView
            val tvSubscribe = getView(R.id.tv_subscribe) as TextView
            val viewLine = getView<View>(R.id.view_line)
            // The tag records which theme this recycled view shows; the subscribe callback
            // compares it by identity before writing to the views.
            tvSubscribe.tag = infoN
            // Only the first row shows the divider, and other rows hide it explicitly because
            // their views may be recycled.
            if (position == 0) {
                viewLine.visibility = View.VISIBLE
            } else {
                viewLine.visibility = View.GONE
            }
            if (infoN != null) {
                tvThemeTitle.text = infoN.title
                GlideManager.with(context).load(infoN.coverUrl).fitCenter().into(imgContent)

                tvNumber.text = infoN.displayNumber.toString() + "人已订阅"

                // isNoSubscribe set to true is shown as subscribed ("已订阅") in grey; false shows
                // the "订阅" call to action.
                if(infoN.isNoSubscribe) {
                    tvSubscribe.text = "已订阅"
                    tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                    tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                } else {
                    tvSubscribe.text = "订阅"
                    tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                    tvSubscribe.setBackgroundResource(R.drawable.c1_conner40_white_bg)
                }

                tvSubscribe.setOnClickListener {
                    val loginStatus = UserManager.getInstance().isLogin()
                    if (loginStatus) {
                        if (infoN.isNoSubscribe) {
                            val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            cancelFocusDialog.show()
                            cancelFocusDialog.setKnowListener {
                                cancelFocusDialog.dismiss()
                                // cancelId is the value stored from an earlier subscribeAll
                                // response.
                                CoreApi.getInstance().deleteAllFocus(infoN.cancelId.toString(), subscribeJumpUrl, object : HttpCallBack<Boolean>() {
                                    @SuppressLint("SetTextI18n")
                                    override fun onResponse(response: Boolean?, id: Int) {
                                        // Only a true response counts as a successful unsubscribe
                                        // and lowers the count by one.
                                        if (response != true) return
                                        // Only the model fields and this holder's views change,
                                        // with no rebind; for example, a count of 10 becomes 9 and
                                        // the text becomes "9人已订阅".
                                        infoN.isNoSubscribe = false
                                        infoN.displayNumber -= 1
                                        tvSubscribe.text = "订阅"
                                        tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                        tvSubscribe.setBackgroundResource(R.drawable.c1_conner40_white_bg)

                                        tvNumber.text = "${infoN.displayNumber}人已订阅"
                                        ToastUtils.showToast("已取消订阅")
                                    }
                                })
                            }
                        } else {
                            CoreApi.getInstance().subscribeAll(infoN.id.toString(), "theme", subscribeJumpUrl, object :  HttpCallBack<String?>() {
                                override fun onResponse(response: String?, id: Int) {
                                    // The response string is kept as cancelId because the
                                    // unsubscribe branch sends it back to the server.
                                    infoN.isNoSubscribe = true
                                    infoN.displayNumber += 1
                                    infoN.cancelId = response
                                    // Rebinding the row sets the same text and colours; the direct
                                    // view changes below repeat them while the views still show this theme.
                                    notifyItemChanged(position)
                                    // Compares by identity, so the direct view update is skipped
                                    // if the holder has since been rebound to another theme.
                                    if (tvSubscribe.tag === infoN) {
                                        tvSubscribe.text = "已订阅"
                                        tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                                        tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)

                                        tvNumber.text = "${infoN.displayNumber}人已订阅"
                                    }

                                    //系统通知关闭或应用内推送关闭时提示开启通知
                                    val openPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                    // System notifications are checked first, so when both are
                                    // off, the dialog with false as its fourth argument is shown.
                                    // The variant with true appears only when system notifications
                                    // are on and the stored setting is false.
                                    if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                        val dialog = OpenPushSuccessDialog(context, "订阅成功", "开启通知，及时接收主题更新提醒~", false, false)
                                        dialog.show()
                                    } else if (!openPushMessage) {
                                        val dialog = OpenPushSuccessDialog(context, "订阅成功", "开启通知，及时接收主题更新提醒~", true, false)
                                        dialog.show()
                                    } else {
                                        ToastUtils.showToast("订阅成功")
                                    }
                                }
                            })
                        }
                    } else {
                        ARouter.getInstance().build("/user/login").navigation(context)
                    }
                }

                // A row tap passes the adapter's tagged bean, not the raw constructor bean.
                convertView.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", infoN.appUrl)
                            .withSerializable("filterbean", subscribeJumpUrl)
                            .navigation(context)
                }
            }
        }
    }

}
