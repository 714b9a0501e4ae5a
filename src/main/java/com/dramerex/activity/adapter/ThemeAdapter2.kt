/*
 * Lists the themes of a category with a title, an optional intro, a cover, a subscriber count and
 * a subscribe toggle, and lets logged-in users subscribe or unsubscribe in place. Tapping a row
 * opens theme details. Tapping the toggle goes through SubscribeClickListener, which debounces,
 * sends logged-out users to login, and either subscribes directly or asks for confirmation with
 * CancelFocusDialog, whose confirm button runs CancelClickListener. The two HTTP callbacks change
 * the shared ActivityThemeInfo and refresh its row by position. The exception is a cancel under a
 * navResponse with id -1, which is posted as an RxBus event instead. After a subscribe, the
 * notification setting decides between a toast and a push prompt dialog.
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
import com.dramerex.lib_coremodel.events.ActivitySubscribeCancelListener
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil

/**
 * navResponse is read only by the cancel callback, where id -1 switches to event posting.
 * jumpUrlBean goes along with navigation and with both subscription requests.
 */
class ThemeAdapter2(mContext: Context, dataList: List<ActivityThemeInfo>, val navResponse: ThemeClassifyResponse?, val jumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<ActivityThemeInfo>(mContext, R.layout.item_classifyactivity_theme, dataList) {
    val mContext: Context = mContext

    @SensorsDataInstrumented
    private fun openThemeDetail(themeInfo: ActivityThemeInfo, view: View) {
        // Opens theme details keyed by the theme id, passes the jump bean under filterBean, then
        // reports the click.
        ARouter.getInstance().build("/activity/theme/details").withInt("themeId", themeInfo.id).withSerializable("filterBean", jumpUrlBean).navigation(mContext)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: ActivityThemeInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val tvTitle = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        val tvDesc = holder.getView(com.pelvador.uilibs.R.id.tv_description) as TextView
        val tvFollow = holder.getView(R.id.tv_follow) as TextView
        val tvIsFollow = holder.getView(R.id.tv_isfollow) as TextView
        val mImg = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
        if (item != null) {
            tvTitle.text = item.title
            val intro = item.intro
            if (TextUtils.isEmpty(intro)) {
                tvDesc.visibility = View.GONE
            } else {
                tvDesc.visibility = View.VISIBLE
                tvDesc.text = intro
            }
            GlideManager.with(mContext).load(item.logo).centerCrop().into(mImg)
            tvFollow.text = item.subscribeCount.toString() + "人已订阅"
            // isNoSubscribe true shows the c1 subscribe button; false shows the muted subscribed
            // state with the c8/c9 background.
            if (item.isNoSubscribe) {
                tvIsFollow.text = "订阅"
                tvIsFollow.setTextColor(ContextCompat.getColor(mContext, com.pelvador.uilibs.R.color.c1color))
                tvIsFollow.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c1_white_cor20)
            } else {
                tvIsFollow.text = "已订阅"
                tvIsFollow.setTextColor(ContextCompat.getColor(mContext, com.pelvador.uilibs.R.color.c5color))
                tvIsFollow.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
            }
            holder.getConvertView().setOnClickListener { v ->
                openThemeDetail(item, v)
            }
            // A new listener is created on each bind and captures this item and position, which
            // the callbacks later use to update and rebind the row; clicks are debounced at 1000
            // ms.
            tvIsFollow.setOnClickListener(SubscribeClickListener(tvIsFollow, 1000, item, this, position))
        }
    }

    /**
     * Confirm handler of the unsubscribe dialog. It closes the dialog, sends subscribeTheme and
     * treats its onResponse as a completed cancel.
     */
    private class CancelClickListener constructor(private val dialog: CancelFocusDialog, private val themeInfo: ActivityThemeInfo, private val adapter: ThemeAdapter2, private val position: Int) : View.OnClickListener {
        private class CancelCallback constructor(private val adapter: ThemeAdapter2, private val position: Int, private val item: ActivityThemeInfo) : HttpCallBack<String>() {
            override fun onResponse(response: String?, id: Int) {
                // For the category with id -1 the row is not patched here; an
                // ActivitySubscribeCancelEvent carrying the position is posted instead. Otherwise
                // the item flips to unsubscribed, its count drops by one (for example 12 to 11),
                // and only that row is rebound.
                if (adapter.navResponse != null && adapter.navResponse.id == -1) {
                    RxBus.getInstance().post(ActivitySubscribeCancelListener.ActivitySubscribeCancelEvent(position))
                } else {
                    item.isNoSubscribe = true
                    item.subscribeCount = item.subscribeCount - 1
                    adapter.notifyItemChanged(position)
                }
            }
        }

        @SensorsDataInstrumented
        override fun onClick(view: View) {
            dialog.dismiss()
            ActivityApi.getInstance().subscribeTheme(themeInfo.id, adapter.jumpUrlBean, CancelCallback(adapter, position, themeInfo))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private class SubscribeClickListener : View.OnClickListener {
        private var mTargetView: View? = null
        /**
         * Minimum gap in milliseconds between accepted clicks; convert passes 1000.
         */
        private var mInterval: Long = 0
        private val themeInfo: ActivityThemeInfo
        private val adapter: ThemeAdapter2
        private val position: Int

        constructor(targetView: View?, interval: Long, themeInfo: ActivityThemeInfo, adapter: ThemeAdapter2, position: Int) {
            mTargetView = targetView
            mInterval = interval
            this.themeInfo = themeInfo
            this.adapter = adapter
            this.position = position
        }

        @SensorsDataInstrumented
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            // ignore repeated clicks within the interval, except on checkable views
            if (now - ClickDebounceUtil.getLastClickTime(mTargetView) > mInterval || mTargetView is Checkable) {
                // The timestamp is stored only for accepted clicks. So with taps 300 ms apart and
                // an interval of 1000, only the first tap acts until more than 1000 ms have passed
                // since it.
                ClickDebounceUtil.setLastClickTime(mTargetView, now)
                val tv = mTargetView as TextView?
                if (UserManager.getInstance().isLogin()) {
                    // The local flag decides the request: subscribe at once, or show a
                    // confirmation before cancelling.
                    if (themeInfo.isNoSubscribe) {
                        ActivityApi.getInstance().subscribeThemeOnly(themeInfo.id, adapter.jumpUrlBean, SubscribeCallback(themeInfo, adapter, position))
                    } else {
                        val dialog = CancelFocusDialog(adapter.mContext, "是否确定取消该订阅？")
                        dialog.setKnowListener(CancelClickListener(dialog, themeInfo, adapter, position))
                        dialog.show()
                    }
                } else {
                    // Logged-out users are sent to login, and no request is made.
                    ARouter.getInstance().build("/user/login").navigation(adapter.mContext)
                }
            }
            // Reported on every click, including ones the debounce ignored.
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private class SubscribeCallback constructor(private val themeInfo: ActivityThemeInfo, private val adapter: ThemeAdapter2, private val position: Int) : HttpCallBack<String>() {
            override fun onResponse(response: String?, id: Int) {
                // On success the item becomes subscribed, its count rises by one and its row is
                // rebound.
                themeInfo.isNoSubscribe = false
                themeInfo.subscribeCount = themeInfo.subscribeCount + 1
                adapter.notifyItemChanged(position)
                // With notifications on, only a toast appears. With them off,
                // classifySubscribeTime records when the push prompt was last shown.
                if (!PushNotificationHelper.isNotificationEnabled(adapter.mContext)) {
                    val time = UserManager.getInstance().getLong("classifySubscribeTime", 0)
                    // A stored 0 means the prompt was never shown, so it is shown and the current
                    // time saved. Otherwise the prompt appears again only when the formatted
                    // stored time differs from the formatted current time; an equal string gives
                    // just a toast.
                    if (time != 0L) {
                        val sTime = DateUtils.formatDate(time)
                        val eTime = DateUtils.formatDate(System.currentTimeMillis())
                        if (sTime.equals(eTime)) {
                            ToastUtils.show("订阅成功")
                        } else {
                            OpenPushSuccessDialog(adapter.mContext, false).show()
                            UserManager.getInstance().putLong("classifySubscribeTime", System.currentTimeMillis())
                        }
                    } else {
                        OpenPushSuccessDialog(adapter.mContext, false).show()
                        UserManager.getInstance().putLong("classifySubscribeTime", System.currentTimeMillis())
                    }
                } else {
                    ToastUtils.show("订阅成功")
                }
            }
        }
    }

    init {
        this.mContext = mContext
        // Configures the base adapter's empty view with a message and a gray icon.
        setEmptyView("此类目暂无主题", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }
}
