/*
 * Binds one subscribable theme per list row and lets the user subscribe or unsubscribe from that
 * row. convert fills the title, an optional intro, the logo, the subscriber count and a button
 * styled by isNoSubscribe. The button's click is debounced and sends logged-out users to the login
 * route. Logged-in users trigger subscribeThemeOnly directly, or subscribeTheme after a
 * confirmation dialog. On success the callback changes the ActivityThemeInfo held in the adapter's
 * list, calls notifyItemChanged, restyles the row's views directly and posts
 * MineSubscribeRefreshEvent; context and jumpUrl from the constructor feed image loading, dialogs,
 * the API calls and navigation.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.data.activity.response.ThemeClassifyResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.events.MineSubscribeRefreshListener.MineSubscribeRefreshEvent
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

/**
 * 分类
 */
class ActivityThemeAdapter2 : BaseRecyclerAdapter<ActivityThemeInfo> {
    /**
     * Used for image loading, colour lookups, dialogs, the push-settings check and ARouter
     * navigation.
     */
    val context: Context
    /**
     * May be null; forwarded unchanged to both subscribe API calls and, as the "fliterBean" extra,
     * to the login route.
     */
    val jumpUrl: JumpUrlBean?
    private val navResponse: ThemeClassifyResponse?

    constructor(
        context: Context,
        dataList: List<ActivityThemeInfo>,
        navResponse: ThemeClassifyResponse?,
        jumpUrlBean: JumpUrlBean?
    ) : super(context, R.layout.item_classifyactivity_theme, dataList) {
        this.context = context
        this.navResponse = navResponse
        this.jumpUrl = jumpUrlBean
        // Supplies the base adapter with the placeholder text and gray icon for a category with no
        // themes.
        setEmptyView("此类目暂无主题", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, info: ActivityThemeInfo?, position: Int) {
        // A null holder or a null info leaves the row unbound; neither case throws.
        holder?.run {
            val tv_title = getView<TextView>(R.id.tv_title)
            val tv_description = getView<TextView>(R.id.tv_description)
            val tv_subscribe_count = getView<TextView>(R.id.tv_subscribe_count)
            val tv_subscribe = getView<TextView>(R.id.tv_subscribe)
            val img_content = getView<ImageView>(R.id.img_content)
            info?.run {
                tv_title.text = info.title
                val intro = info.intro
                // TextUtils.isEmpty is true for both null and "", so the description view
                // collapses in either case instead of showing blank space.
                if (TextUtils.isEmpty(intro)) {
                    tv_description.visibility = View.GONE
                } else {
                    tv_description.visibility = View.VISIBLE
                    tv_description.text = intro
                }

                GlideManager.with(context).load(info.logo).centerCrop().into(img_content)
                // For example, a subscribeCount of 12 becomes "12人已订阅".
                tv_subscribe_count.text = info.subscribeCount.toString() + "人已订阅"
                // isNoSubscribe true means the user is not subscribed yet, so the button offers
                // "订阅" in c1 colours; false shows the muted "已订阅" state.
                if (info.isNoSubscribe) {
                    tv_subscribe.text = "订阅"
                    tv_subscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                    tv_subscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                } else {
                    tv_subscribe.text = "已订阅"
                    tv_subscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                    tv_subscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                }
                // The listener is set again on each bind, so it captures this row's info, position
                // and views.
                tv_subscribe.setOnClickListener {
                    // 防止重复点击：1秒内只响应一次
                    val currentTimeMillis = System.currentTimeMillis()
                    // The last click time is stored per view, and clicks within 1000 ms are
                    // dropped. For example, with a last click at 5000 ms, a click at 5800 gives
                    // 800 and is ignored, while a click at 6100 passes; a Checkable view skips
                    // this check.
                    if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(tv_subscribe) > 1000L || tv_subscribe is Checkable) {
                        // The timestamp is recorded before the login check, so a tap that
                        // redirects to login also starts the 1-second window.
                        ClickDebounceUtil.setLastClickTime(tv_subscribe, currentTimeMillis)
                        if (UserManager.getInstance().isLogin) {
                            // The flag is read at click time from the shared info object, so it
                            // reflects any change made by an earlier successful request.
                            if (info.isNoSubscribe) {
                                ActivityApi.getInstance().subscribeThemeOnly(info.id, jumpUrl,object : HttpCallBack<String?>() {
                                        override fun onResponse(response: String?, id: Int) {
                                            // This changes the object in the adapter's list so a
                                            // later rebind shows the new state; for example, a
                                            // count of 12 becomes 13.
                                            info.isNoSubscribe = false
                                            info.subscribeCount = info.subscribeCount + 1
                                            notifyItemChanged(position)
                                            // When system notifications are off, the first
                                            // subscription per formatted date shows the open-push
                                            // dialog, and later ones only toast.
                                            if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                                // A default of 0 means no dialog time has been
                                                // stored yet, which always leads to the dialog.
                                                val classifySubscribeTime: Long = UserManager.getInstance().getLong("classifySubscribeTime", 0)
                                                // The dialog appears when no time is stored or when
                                                // the stored time's formatted date differs from that
                                                // of the current time.
                                                if (classifySubscribeTime == 0.toLong() || DateUtils.formatDate(classifySubscribeTime) != com.dramerex.lib_coremodel.util.DateUtils.formatDate(System.currentTimeMillis())
                                                ) {
                                                    OpenPushSuccessDialog(context, false).show()
                                                    // Stores the time the dialog was shown, so further
                                                    // subscriptions with the same formatted date fall
                                                    // through to the toast.
                                                    UserManager.getInstance().putLong("classifySubscribeTime", System.currentTimeMillis())
                                                } else {
                                                    ToastUtils.show("订阅成功")
                                                }
                                            } else {
                                                ToastUtils.show("订阅成功")
                                            }
                                            // The row's views are also updated directly, so the
                                            // new count and button style appear without waiting
                                            // for the rebind.
                                            tv_subscribe_count.text = info.subscribeCount.toString() + "人已订阅"
                                            if (info.isNoSubscribe) {
                                                tv_subscribe.text = "订阅"
                                                tv_subscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                                tv_subscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                            } else {
                                                tv_subscribe.text = "已订阅"
                                                tv_subscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                                                tv_subscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                                            }
                                            // Notifies subscribers of this event that the user's
                                            // subscriptions changed.
                                            RxBus.getInstance().post(MineSubscribeRefreshEvent())
                                        }
                                    })
                            } else {
                                // Cancelling needs confirmation, and no request is sent unless the
                                // dialog's confirm listener fires.
                                val dialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                                dialog.setKnowListener(View.OnClickListener {
                                    dialog.dismiss()
                                    // The cancel request goes through subscribeTheme; on success
                                    // the flag returns to true and the count drops by one, for
                                    // example from 13 to 12.
                                    ActivityApi.getInstance().subscribeTheme(info.id, jumpUrl, object : HttpCallBack<String?>() {
                                            override fun onResponse(response: String?, id: Int) {
                                                info.isNoSubscribe = true
                                                info.subscribeCount = (info.subscribeCount - 1)
                                                notifyItemChanged(position)
                                                RxBus.getInstance().post(MineSubscribeRefreshEvent())
                                                tv_subscribe_count.text = info.subscribeCount.toString() + "人已订阅"
                                                if (info.isNoSubscribe) {
                                                    tv_subscribe.text = "订阅"
                                                    tv_subscribe.setTextColor(
                                                        ContextCompat.getColor(
                                                            context, R.color.c1color
                                                        )
                                                    )
                                                    tv_subscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                                } else {
                                                    tv_subscribe.text = "已订阅"
                                                    tv_subscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                                                    tv_subscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                                                }
                                            }
                                        })
                                })
                                dialog.show()
                            }
                        } else {
                            // Logged-out users are routed to login with jumpUrl attached; no
                            // subscription request is made.
                            ARouter.getInstance().build("/user/login")
                                .withSerializable("fliterBean", jumpUrl)
                                .navigation(context)
                        }
                    }
                }
            }
        }
    }
}
