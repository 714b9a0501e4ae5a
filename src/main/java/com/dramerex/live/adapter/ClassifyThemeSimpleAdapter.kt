/*
 * Binds the same theme row layout as ClassifyThemeAdapter: title, optional description, cover,
 * subscriber count and a subscribe button styled by isUserSubscribe. Row taps open the theme
 * detail page. Button taps first pass a one-second debounce and a login check, then either
 * subscribe or, after a confirmation dialog, cancel. Each successful callback changes the bound
 * LiveThemeInfoResponse, calls notifyItemChanged, restyles the captured button directly and posts
 * UserLiveSubscribeRefreshEvent on RxBus. jumpUrlBean may be null; it goes to the cancel, login
 * and detail calls, while the subscribe request gets null in its place.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.newlive.response.LiveThemeClassyfyResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.events.UserLiveSubscribeRefreshListener
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

/**
 * 此类直播分类下的主题列表
 */
class ClassifyThemeSimpleAdapter(val context: Context, dataList: List<LiveThemeInfoResponse>, private val navResponse: LiveThemeClassyfyResponse?, val jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<LiveThemeInfoResponse>(context, R.layout.item_classifyactivity_theme, dataList) {
    init {
        // Set once at construction: the text and icon handed to the base adapter's empty view.
        setEmptyView("此类目暂无主题", R.mipmap.icon_none_gray)
    }

    /**
     * Suppresses the lint warning raised by the concatenated count strings set on tvJoinNum here
     * and in the cancel callback.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: LiveThemeInfoResponse?, position: Int) {

        // A null holder binds nothing, and a null response skips the block below, leaving the
        // holder's views and listeners as they were.
        if (holder == null) return
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvDescription = holder.getView<TextView>(R.id.tv_description)
        val tvJoinNum = holder.getView<TextView>(R.id.tv_join_num)
        val tvSubscribe = holder.getView<TextView>(R.id.tv_subscribe)
        val imgContent = holder.getView<ImageView>(R.id.img_content)
        if (response != null) {
            //名称
            tvTitle.setText(response.title)
            //描述
            val description = response.description
            // Null and empty descriptions are both hidden with GONE. VISIBLE is set again for
            // non-empty ones because a recycled holder may still carry GONE.
            if (TextUtils.isEmpty(description)) {
                tvDescription.visibility = View.GONE
            } else {
                tvDescription.visibility = View.VISIBLE
                tvDescription.text = description
            }
            //封面
            GlideManager.with(context).load(response.coverUrl).centerCrop().into(imgContent)
            //参与人数
            tvJoinNum.text = "${response.realNumber}人已订阅"
            //是否已订阅
            if (!response.isUserSubscribe) {
                // Text, colour and background are set together in both branches, so no part of
                // another row's state survives recycling.
                tvSubscribe.text = "订阅"
                tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                tvSubscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
            } else {
                tvSubscribe.text = "已订阅"
                tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c9color))
                tvSubscribe.setBackgroundResource(R.drawable.shape_c6_cor20)
            }
            // Listeners are replaced on every bind, so each closure captures this row's response,
            // position and views.
            holder.convertView.setOnClickListener { openThemeDetail(response) }
            tvSubscribe.setOnClickListener {
                // 防止重复点击
                val currentTime = System.currentTimeMillis()
                // Accepts a tap only after more than 1000 ms since the last accepted one on this
                // view. For example, with the last tap at 5000 ms, 5600 is ignored and 6100 is
                // accepted.
                if (currentTime - ClickDebounceUtil.getLastClickTime(tvSubscribe) > 1000 || tvSubscribe is Checkable) {
                    ClickDebounceUtil.setLastClickTime(tvSubscribe, currentTime)
                    val btn = tvSubscribe as TextView
                    //未登录则跳转登录页
                    if (UserManager.getInstance().isLogin) {
                        // The bound object's flag chooses the direction; the callbacks flip it, so
                        // accepted taps alternate between subscribe and cancel.
                        if (!response.isUserSubscribe) {
                            //订阅
                            CoreApi.getInstance().subscribeAll(response.id.toString(),"zhibo_theme",null,
                                object : HttpCallBack<String>() {
                                    // Applies the result whatever its value: cancelId is stored as
                                    // received, the flag turns true and the count rises by one,
                                    // for example 7 to 8.
                                    override fun onResponse(cancelId: String?, id: Int) {
                                        //设置订阅的id，以便取消订阅
                                        response.isUserSubscribe = true
                                        response.realNumber = response.realNumber + 1
                                        response.cancelId = cancelId
                                        // notifyItemChanged rebinds the row from the updated
                                        // object, and the restyle below also changes the captured
                                        // button straight away.
                                        notifyItemChanged(position)
                                        // The flag was set to true just above, so the else branch,
                                        // the subscribed look, is the one that runs.
                                        if (!response.isUserSubscribe) {
                                            btn.text = "订阅"
                                            btn.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                            btn.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                        } else {
                                            btn.text = "已订阅"
                                            btn.setTextColor(ContextCompat.getColor(context,R.color.c9color))
                                            btn.setBackgroundResource(R.drawable.shape_c6_cor20)
                                        }
                                        //通知刷新订阅列表
                                        RxBus.getInstance().post(UserLiveSubscribeRefreshListener.UserLiveSubscribeRefreshEvent())
                                        // The OpenPushMessage preference counts as true when
                                        // unset.
                                        val openPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                        //判断是否开启推送
                                        if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                            // With system notifications off, the dialog opens with
                                            // its first flag false. With notifications on but the
                                            // preference false, it opens with that flag true. With
                                            // both on, only a toast is shown.
                                            OpenPushSuccessDialog(context, "订阅成功", "立即开启提醒，及时接收主题的最新活动提醒吧~",false, true).show()
                                        } else if (!openPushMessage) {
                                            OpenPushSuccessDialog(context,"订阅成功", "立即开启提醒，及时接收主题的最新活动提醒吧~", true,true).show()
                                        } else {
                                            //订阅成功
                                            ToastUtils.showToast("订阅成功")
                                        }
                                    }
                                }
                            )
                        } else {
                            //取消订阅
                            val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            cancelFocusDialog.setKnowListener {
                                // The dialog closes before the request is sent, so it closes
                                // whatever the outcome.
                                cancelFocusDialog.dismiss()
                                // Only the presence of cancelId is checked here; when it is empty
                                // nothing is sent after the dialog closes. The request itself
                                // carries the stored cancel id.
                                if (!TextUtils.isEmpty(response.cancelId))
                                    // The non-null assertion holds because isEmpty has just
                                    // rejected null; jumpUrlBean is passed through even when it is
                                    // null.
                                    CoreApi.getInstance().deleteAllFocus(response.cancelId!!,jumpUrlBean, object : HttpCallBack<Boolean>() {
                                                override fun onResponse(response2: Boolean?, id: Int) {
                                                    // Only an explicit true counts as success; null or
                                                    // false leaves the row subscribed and posts nothing.
                                                    if (response2 == null || !response2)
                                                        return
                                                    //取消订阅成功
                                                    response.isUserSubscribe = false
                                                    // Undoes the local increment, for example 8 back to
                                                    // 7, before the row is rebound.
                                                    response.realNumber = response.realNumber - 1
                                                    notifyItemChanged(position)
                                                    // Writes the new count straight into the captured
                                                    // tvJoinNum as well as relying on the rebind.
                                                    tvJoinNum.text = "${response.realNumber}人已订阅"
                                                    // The flag was set to false just above, so this
                                                    // first branch, the unsubscribed look, is the one
                                                    // that runs.
                                                    if (!response.isUserSubscribe) {
                                                        btn.text = "订阅"
                                                        btn.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                                        btn.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                                    } else {
                                                        btn.text = "已订阅"
                                                        btn.setTextColor(ContextCompat.getColor(context,R.color.c9color))
                                                        btn.setBackgroundResource(R.drawable.shape_c6_cor20)
                                                    }
                                                    //通知刷新订阅列表
                                                    RxBus.getInstance().post(UserLiveSubscribeRefreshListener.UserLiveSubscribeRefreshEvent())
                                                }
                                            }
                                        )
                            }
                            // Shown after its confirm listener is attached; the click handler
                            // returns without waiting for the user's choice.
                            cancelFocusDialog.show()
                        }
                    } else {
                        // When not logged in, routes to login with jumpUrlBean, possibly null,
                        // under the key fliterBean, and the tap does nothing else.
                        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(context)
                    }
                }
            }
        }

    }

    /**
     * 打开主题详情
     */
    private fun openThemeDetail(response: LiveThemeInfoResponse) {
        // The detail route receives the theme id and jumpUrlBean under the key filterBean.
        ARouter.getInstance().build("/app/livethemedetail")
            .withInt("themeId", response.id)
            .withSerializable("filterBean", jumpUrlBean)
            .navigation(context)
    }
}
