/*
 * Binds recommendation rows whose type is Theme and lets the user subscribe to or unsubscribe from
 * the theme in place. On every bind the payload is parsed into LiveThemeInfoResponse. Subscription
 * state comes from its isUserSubscribe flag or from a cancelId stored on the row item, and the
 * subscribe callback and cancelSubscribe update both so the button and a later rebind agree.
 * Clicking the row opens the theme detail screen. The subscribe button first requires login. It
 * then either confirms and cancels an existing subscription, or calls the subscribe API and, on
 * success, shows one of two reminder dialogs or a toast.
 */
package com.dramerex.live.home.subscribe

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R

class ThemeSubscribeItem(private val context: Context, private val jumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeRecomeResponse.AllRecome> {
    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder?, recome: LiveHomeRecomeResponse.AllRecome?, position: Int) {
        if (holder == null) return
        val contentImageView = holder.getView<ImageView>(com.example.dramerex.R.id.hotimageview)
        val titleView = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val bestTimeView = holder.getView<TextView>(R.id.tv_bestarttime)
        val subscribeView = holder.getView<TextView>(R.id.tv_subscribe)

        recome?.run {
            val infoResponse = JSON.parseObject(data.toString(), LiveThemeInfoResponse::class.java)
            infoResponse?.run {
                GlideManager.with(getContext())
                        .load(coverUrl)
                        .error(R.mipmap.ic_defauct_bg)
                        .centerCrop()
                        .into(contentImageView!!)
                titleView.text = title
                // Both branches set visibility because rows are recycled; null or empty tips hide
                // the line.
                if (!TextUtils.isEmpty(tips)) {
                    bestTimeView!!.visibility = View.VISIBLE
                    bestTimeView.text = tips
                } else {
                    bestTimeView!!.visibility = View.GONE
                }

                // Button state comes from the parsed payload, which is rebuilt on each bind, or
                // from a cancelId saved on the row item by a subscribe made in this row.
                if (!TextUtils.isEmpty(recome.cancelId)) isUserSubscribe = true
                // Each branch sets both the text and the background, so a recycled row does not
                // keep the other state's style.
                if (isUserSubscribe) {
                    subscribeView!!.text = "已订阅"
                    subscribeView.setBackgroundResource(R.drawable.shape_c6_cor20)
                } else {
                    subscribeView!!.text = "+ 订阅"
                    subscribeView.setBackgroundResource(R.drawable.c1_conner20_bg)
                }
                //点击跳转详情
                holder.getConvertView().setOnClickListener {
                    // Opens the theme detail route with the jump bean and the id from the parsed
                    // payload.
                    ARouter.getInstance()
                            .build("/app/livethemedetail")
                            .withSerializable("filterBean", jumpUrlBean)
                            .withInt("themeId", id)
                            .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }

                //订阅
                subscribeView.setOnClickListener {
                    // Logged-out users are sent to the login route with the jump bean, and nothing
                    // is subscribed or cancelled.
                    if (UserManager.getInstance().isLogin) {
                        if (isUserSubscribe) {
                            // Cancelling happens only after the user confirms in this dialog;
                            // cancelSubscribe makes the request.
                            val cancelDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            cancelDialog.show()
                            cancelDialog.setKnowListener { cancelSubscribe(recome, subscribeView as TextView, infoResponse) }
                        } else {
                            // The theme id is sent as a string with the fixed type zhibo_theme.
                            // The string returned on success is saved as the cancelId that
                            // deleteAllFocus later receives.
                            CoreApi.getInstance()
                                    .subscribeAll(infoResponse.id.toString(), "zhibo_theme", jumpUrlBean, object : HttpCallBack<String>() {

                                        override fun onResponse(o: String?, id: Int) {
                                            // A null response leaves the button and both state
                                            // holders unchanged.
                                            o?.run {
                                                // This sets the flag on the parsed object; the
                                                // cancelId saved on recome below keeps the row
                                                // subscribed after a rebind.
                                                isUserSubscribe = true
                                                subscribeView.text = "已订阅"
                                                subscribeView.setBackgroundResource(R.drawable.shape_c6_cor20)
                                                // The reminder setting defaults to true. If system
                                                // notifications are off, the guide dialog is shown.
                                                // If they are on but this setting is off, the same
                                                // dialog is built with different flags. Only when
                                                // both are on is a toast shown.
                                                val prefGet = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                                // Here this is the response string; saving it lets a
                                                // rebind show the row as subscribed and gives
                                                // cancelSubscribe an id to delete.
                                                recome.cancelId = this

                                                //通知开启判断
                                                if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                                    //未开启——引导弹窗
                                                    val openPushDialog = OpenPushSuccessDialog(context, "订阅成功", "立即开启提醒，及时接收主题的最新活动提醒吧~", false, true)
                                                    openPushDialog.show()
                                                } else if (!prefGet) {
                                                    //已开启，但设置中关闭了消息提醒——弹窗
                                                    val pushDialog = OpenPushSuccessDialog(context, "订阅成功", "立即开启提醒，及时接收主题的最新活动提醒吧~", true, true)
                                                    pushDialog.show()
                                                } else {
                                                    //通知提示
                                                    ToastUtils.show("订阅成功")
                                                }

                                            }

                                        }

                                    })
                        }

                    } else {
                        ARouter.getInstance().build("/user/login")
                                .withSerializable("fliterBean", jumpUrlBean)
                                .navigation(context)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }


        }
    }

    private fun cancelSubscribe(recome: LiveHomeRecomeResponse.AllRecome, textView: TextView, infoResponse: LiveThemeInfoResponse) {
        // Does nothing when the row holds no cancelId; the request is made only with the id saved
        // by a subscribe.
        if (!TextUtils.isEmpty(recome.cancelId)) {
            //取消订阅
            CoreApi.getInstance().deleteAllFocus(recome.cancelId, jumpUrlBean, object : HttpCallBack<Boolean>() {

                override fun onResponse(aBoolean: Boolean?, id: Int) {
                    // Only a true response resets the row; a false or null response leaves the
                    // subscribed state as it was.
                    if (aBoolean != null && aBoolean!!) {
                        //更新状态
                        textView.text = "+ 订阅"
                        textView.setBackgroundResource(R.drawable.c1_conner20_bg)
                        infoResponse.isUserSubscribe = false
                        // Clearing cancelId stops the bind step from forcing the row back to
                        // subscribed on the next rebind.
                        recome.cancelId = ""
                    }
                }
            })
        }
    }

    fun getContext(): Context {
        return context
    }


    override fun getLayoutRes(): Int {
        return com.example.dramerex.R.layout.item_live_home_new_subscribe_theme
    }

    override fun accepts(recome: LiveHomeRecomeResponse.AllRecome?, position: Int): Boolean {
        // Only the exact type Theme is accepted; a null row or a null type is rejected.
        return recome != null && "Theme" == recome.type
    }

}
