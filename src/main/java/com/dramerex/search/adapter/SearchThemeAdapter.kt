/*
 * Binds theme search results into item_search_theme rows and lets the user subscribe or
 * unsubscribe from the row. bean.isUndetermined is the subscription flag: convert draws the follow
 * button from it, and the click handler picks the request from it. Each HttpCallBack flips the
 * flag and adjusts displayNumber on the same bean, so later binds show the new state. Subscribing
 * stores the cancel id that unsubscribing later sends, and it may show a push-permission dialog at
 * most once per formatted day. Users who are not logged in are sent to the login route instead.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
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
import utils.KeywordUtil

class SearchThemeAdapter(
    val context: Context,
    private val dataList: List<SearchContenAllResponse.ListBean>,
    val searchcontent: String,
    private val curJumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_search_theme, dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: SearchContenAllResponse.ListBean?, i: Int) {
        // Nothing is bound when holder is null, and with a null bean the fetched views are left
        // unchanged.
        holder?.run {
            val title = getView<TextView>(R.id.tv_title)
            val description = getView<TextView>(R.id.tv_description)
            val follow = getView<TextView>(R.id.tv_follow)
            val coverImage = getView<ImageView>(R.id.img_content)
            if (bean != null) {
                title.text = KeywordUtil.searchKeyworld(bean.title, searchcontent)
                // This cover is loaded without an OSS style suffix and is scaled with
                // centerInside, while the other search adapters crop their covers.
                GlideManager.with(context)
                    .load(bean.coverImage)
                    .centerInside()
                    .into(coverImage)
                // The count shown here is displayNumber, while the subscribe callback shows
                // followerCount.
                description.text = bean.displayNumber.toString() + "人已订阅"
                // The button style is applied in both branches on every bind, so a reused row
                // never keeps the previous item's subscribed look.
                if (bean.isUndetermined) {
                    follow.text = "已订阅"
                    follow.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                    follow.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                } else {
                    follow.text = "订阅"
                    follow.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                    follow.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                }
                follow.setOnClickListener {
                    // Login is checked at click time, not at bind time, so logging in after the
                    // list appears works without a rebind.
                    if (UserManager.getInstance().isLogin) {
                        if (bean.isUndetermined) {
                            // Unsubscribing asks for confirmation first. The request is sent only
                            // from the dialog's know listener, after the dialog is dismissed.
                            val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            cancelFocusDialog.show()
                            cancelFocusDialog.setKnowListener {
                                cancelFocusDialog.dismiss()
                                // cancleId comes from the bean, and the subscribe callback below
                                // overwrites it with the server response. The Boolean result is
                                // not read, so any delivered response is handled as a finished
                                // cancel.
                                CoreApi.getInstance()
                                    .deleteAllFocus(bean.cancleId, curJumpUrlBean, object : HttpCallBack<Boolean?>() {
                                        @SuppressLint("SetTextI18n")
                                        override fun onResponse(b: Boolean?, id: Int) {
                                            // Example: displayNumber 12 becomes 11 and the label
                                            // shows 11. The views are updated directly, without
                                            // notifyItemChanged.
                                            bean.isUndetermined = false
                                            bean.displayNumber--
                                            description.text = bean.displayNumber.toString() + "人已订阅"
                                            follow.text = "订阅"
                                            follow.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                            follow.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                        }
                                    })
                            }
                        } else {
                            // The theme id is sent as a String with the type "theme".
                            CoreApi.getInstance()
                                .subscribeAll(bean.id.toString() + "", "theme", curJumpUrlBean, object : HttpCallBack<String?>() {
                                    @SuppressLint("SetTextI18n")
                                    override fun onResponse(response: String?, id: Int) {
                                        // Example: displayNumber 11 becomes 12, and the response
                                        // string is kept as cancleId for a later unsubscribe.
                                        bean.isUndetermined = true
                                        bean.displayNumber += 1
                                        bean.cancleId = response
                                        description.text = bean.followerCount.toString() + "人已订阅"
                                        // notifyItemChanged(i) asks the list to rebind position i,
                                        // which runs convert again and redraws the row from the
                                        // updated bean.
                                        notifyItemChanged(i)
                                        follow.text = "已订阅"
                                        follow.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                                        follow.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                                        // articleThemeSearch holds when the push dialog was last
                                        // shown, and 0 means never. If that time falls on today's
                                        // formatted date, only a toast appears. Example: after a
                                        // dialog this morning, a subscription this afternoon gets
                                        // just the toast; after a dialog yesterday, the checks
                                        // below run.
                                        val time =
                                            UserManager.getInstance().getLong("articleThemeSearch", 0L)
                                        if (time != 0L && DateUtils.formatDate(time) ==
                                            DateUtils.formatDate(
                                                System.currentTimeMillis()
                                            )
                                        ) {
                                            ToastUtils.showToast("订阅成功")
                                        } else {
                                            //push开关状态
                                            val openPushTag =
                                                UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                            // When system notifications are off for the app, the
                                            // dialog is shown whatever the OpenPushMessage setting
                                            // is, and the show time is saved.
                                            if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                                //一天只显示一次
                                                OpenPushSuccessDialog(
                                                    context,
                                                    "订阅成功",
                                                    "开启通知，及时接收主题更新提醒~", false, false
                                                ).show()
                                                UserManager.getInstance()
                                                    .putLong("articleThemeSearch", System.currentTimeMillis())
                                            } else {
                                                //如果开关关闭，并且app推送总开关开启
                                                if (!openPushTag) {
                                                    OpenPushSuccessDialog(
                                                        context,
                                                        "订阅成功",
                                                        "开启通知，及时接收主题更新提醒~", true, false
                                                    ).show()
                                                    UserManager.getInstance()
                                                        .putLong("articleThemeSearch", System.currentTimeMillis())
                                                } else {
                                                    // With both switches on, there is no dialog and no
                                                    // saved time, so the daily limit is left as it was.
                                                    ToastUtils.showToast("订阅成功")
                                                }
                                            }
                                        }
                                    }
                                })
                        }
                    } else {
                        // When the user is not logged in, both subscribe and unsubscribe taps go
                        // to the login route, and no request is sent.
                        ARouter.getInstance()
                            .build("/user/login")
                            .navigation(context)
                    }
                }
                // A tap on the row outside the follow button opens theme details for bean.id with
                // the same JumpUrlBean.
                convertView.setOnClickListener {
                    ARouter.getInstance()
                        .build("/articletheme/details")
                        .withInt("themeId", bean.id)
                        .withSerializable("filterbean", curJumpUrlBean)
                        .navigation(context)
                }
            }
        }
    }
}
