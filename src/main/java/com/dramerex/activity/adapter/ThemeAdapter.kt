/*
 * Binds subscribable themes into list rows and drives subscribing and unsubscribing from each row.
 * convert fills the title, logo, subscriber count and a button whose look depends on
 * isNoSubscribe. For subscribed themes it also shows a collapsible horizontal list of recommended
 * themes. A tap on the button goes through SubscribeClickListener, which debounces the tap and
 * requires login, then either subscribes directly or asks for confirmation before unsubscribing.
 * The network callbacks change the ActivityThemeInfo item in place and then rebind the row by the
 * position captured at bind time, so the item object is the state shared between binding and the
 * callbacks.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter

import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.data.activity.response.RecomeThemeListResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import customview.click.ClickDebounceUtil

import okhttp3.Call

/**
 * The nested listeners and callbacks below hold this adapter to reach context, jumpUrlBean and
 * notifyItemChanged.
 */
class ThemeAdapter : BaseRecyclerAdapter<ActivityThemeInfo> {
    /**
     * Used for image loading, colors, dialogs and routing; the nested callbacks read it through
     * their adapter reference.
     */
    val context: Context
    /**
     * May be null; it is forwarded unchanged as a serializable route extra and to the subscribe
     * API calls.
     */
    val jumpUrlBean: JumpUrlBean?

    constructor(
        context: Context,
        dataList: List<ActivityThemeInfo>,
        jumpUrlBean: JumpUrlBean?
    ) : super(
        context, R.layout.item_activity_ticket_theme,
        dataList
    ) {
        this.context = context
        this.jumpUrlBean = jumpUrlBean
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: ActivityThemeInfo?, position: Int) {
        holder?.let {
            val tvTitle = it.getView(R.id.tv_title) as TextView
            val tvCount = it.getView(R.id.tv_count) as TextView
            val tvStyle = it.getView(R.id.tv_style) as TextView

            val imgThemeLogo = it.getView(R.id.img_content) as ImageView
            val imgArrow = it.getView(R.id.img_arrow) as ImageView

            // Visibility of the recommendation header, its list and the bottom bar is set per
            // branch. rlButtom is hidden in the unsubscribed branch and shown in the subscribed
            // one.
            val rlMoreRecome = it.getView(R.id.rl_notsub_rmtj) as RelativeLayout
            val lyRecome = it.getView(R.id.lyrecome) as LinearLayout
            val rlButtom = it.getView(R.id.rl_buttom) as RelativeLayout

            val rvRecome = it.getView(R.id.rv_recome_theme) as RecyclerView

            val tvLookmore = it.getView(R.id.tv_lookmore) as TextView

            // All view state below is written on every bind because row views are recycled; a null
            // item leaves the row as it was last bound.
            item?.let {
                tvTitle.text = item.title

                //专题图标加载
                context?.let { it1 ->
                    GlideManager.with(it1).load(item.logo)
                        .centerCrop().into(imgThemeLogo)
                }
                // For example, a subscribeCount of 12 renders as 12 followed by the suffix.
                tvCount.text = item.subscribeCount.toString() + "人已订阅"

                //是否订阅
                if (item.isNoSubscribe) {
                    tvStyle.text = "已订阅"
                    tvStyle.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                    tvStyle.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                    rlButtom.visibility = View.VISIBLE

                    //推荐专题
                    if (item.recomeList == null || item.recomeList!!.isEmpty()) {
                        rlMoreRecome.visibility = View.GONE
                        lyRecome.visibility = View.GONE
                    } else {
                        rlMoreRecome.visibility = View.VISIBLE
                        // isShowRecome false means expanded: the list is visible and the arrow
                        // points up. Tapping the header flips the flag.
                        if (!item.isShowRecome) { //展开
                            lyRecome.visibility = View.VISIBLE
                            imgArrow.setImageResource(R.mipmap.icon_expandable_up)
                        } else {
                            lyRecome.visibility = View.GONE
                            imgArrow.setImageResource(R.mipmap.icon_expandable_down)
                        }
                    }
                } else {
                    tvStyle.text = "订阅"
                    tvStyle.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                    tvStyle.setBackgroundResource(R.drawable.shape_c1_white_cor20)

                    rlMoreRecome.visibility = View.GONE
                    lyRecome.visibility = View.GONE
                    rlButtom.visibility = View.GONE
                }

                // A new horizontal layout manager is set on each bind because the nested
                // RecyclerView is reused along with the row.
                rvRecome.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                if(item.recomeList != null){
                    // This row's position and jumpUrlBean are handed to the nested adapter, which
                    // is rebuilt on every bind that has a non-null list.
                    rvRecome.adapter = ActivityThemeAdapter(
                        context,
                        item.recomeList, jumpUrlBean, position
                    )
                }

                // Uses a 1000 ms debounce window and the bound position, so callbacks started by
                // this click rebind the row at that index.
                tvStyle.setOnClickListener(SubscribeClickListener(tvStyle, 1000, item, this,position))

                //查看更多
                tvLookmore.setOnClickListener {
                    ARouter.getInstance()
                        .build("/activity/subscribe")
                        .withSerializable("OriginBean", jumpUrlBean)
                        .navigation(context)
                }

                //推荐显示隐藏
                rlMoreRecome.setOnClickListener {
                    // Only the flag changes here; rebinding the row applies the new visibility and
                    // arrow icon.
                    item.isShowRecome = !item.isShowRecome
                    notifyItemChanged(position)
                }

                //主题点击
                holder.getConvertView().setOnClickListener {
                    ARouter.getInstance()
                        .build("/activity/theme/details")
                        .withInt("themeId", item.id)
                        .withSerializable("filterBean", jumpUrlBean)
                        .navigation(context)
                }
            }
        }
    }

    /**
     * 订阅
     */
    class SubscribeClickListener(
        private val mView: View,
        private val minTime: Long,
        val info: ActivityThemeInfo,
        private val adapter: ThemeAdapter,
        private val position: Int
    ) : View.OnClickListener {

        /**
         * Example: with minTime 1000, a tap 400 ms after the last recorded tap is dropped, while
         * one 1200 ms after goes through. A Checkable view skips the window.
         */
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val btnTime = currentTime - ClickDebounceUtil.getLastClickTime(mView)
            if (btnTime > minTime || mView is Checkable) {
                // The time is recorded before any network call, so repeated taps during a slow
                // request are still throttled.
                ClickDebounceUtil.setLastClickTime(mView, currentTime)
                val view: TextView = mView as TextView
                // Logged-out users are sent to the login route instead, and no subscription state
                // changes.
                if (UserManager.getInstance().isLogin() == true) {
                    // isNoSubscribe false is the unsubscribed state, so the first tap subscribes
                    // without asking for confirmation.
                    if (!info.isNoSubscribe) {
                        //订阅
                        ActivityApi.getInstance()
                            .subscribeThemeOnly(info.id, adapter.jumpUrlBean,
                                SubscribeCallback(info, adapter,position))

                    } else {
                        // Unsubscribing needs confirmation; the request is only sent from the
                        // dialog's confirm listener.
                        val dialog =
                            CancelFocusDialog(
                                adapter.context,
                                "是否确定取消该订阅？"
                            )
                        dialog.setKnowListener(
                            UnsubscribeDialogListener(
                                dialog,
                                info,
                                adapter,
                                position
                            )
                        )
                        dialog.show()
                    }
                } else {
                    //未登录
                    ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", adapter.jumpUrlBean)
                        .navigation(adapter.context)
                }
            }
        }

    }

    /**
     * 订阅回调
     */
    class SubscribeCallback(
        info: ActivityThemeInfo,
        adapter: ThemeAdapter,
        position: Int
    ) : HttpCallBack<String?>() {
        private val info: ActivityThemeInfo
        private val adapter: ThemeAdapter
        /**
         * Adapter index captured at bind time, used to rebind that row once the item changes.
         */
        private val position //列表当前位置
                : Int

        init {
            this.info = info
            this.adapter = adapter
            this.position = position
        }

        /**
         * Updates the shared item in place before any rebind: the flag flips to subscribed and the
         * count grows by one, for example from 12 to 13.
         */
        override fun onResponse(response: String?, id: Int) {
            info.isNoSubscribe = true
            info.subscribeCount=info.subscribeCount+1
            // Does not rebind directly; loadRecommendations calls notifyItemChanged when its
            // request succeeds or fails, so the row shows the new state either way.
            adapter.loadRecommendations(info, position)
            // The push prompt appears only when PushNotificationHelper reports that notifications
            // are disabled for this context.
            if (!PushNotificationHelper.isNotificationEnabled(adapter.context)) {
                OpenPushSuccessDialog(adapter.context,false).show()
            }
            ToastUtils.showToast("订阅成功")
        }

    }

    /**
     * 取消订阅
     */
    private class UnsubscribeDialogListener(
        dialog: CancelFocusDialog,
        info: ActivityThemeInfo,
        adapter: ThemeAdapter,
        position: Int
    ) :
        View.OnClickListener {
        private val dialog: CancelFocusDialog
        private val info: ActivityThemeInfo
        private val adapter: ThemeAdapter
        private val postion: Int

        init {
            this.dialog = dialog
            this.info = info
            this.adapter = adapter
            postion = position
        }

        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            // The dialog is dismissed before the request, so a slow or failed call leaves no
            // dialog open.
            dialog.dismiss()
            // subscribeTheme is the call used here for removal; UnsubscribeCallback treats its
            // success as unsubscribed.
            ActivityApi.getInstance()
                .subscribeTheme(info.id,adapter.jumpUrlBean, UnsubscribeCallback(info, adapter, postion))
        }

        private class UnsubscribeCallback
            (info: ActivityThemeInfo, adapter: ThemeAdapter, position: Int) : HttpCallBack<String?>() {
            private val info: ActivityThemeInfo
            private val adapter: ThemeAdapter
            private val postion //列表当前位置
                    : Int

            init {
                this.info = info
                this.adapter = adapter
                postion = position
            }

            // Reverses SubscribeCallback: the flag is cleared and the count drops by one, for
            // example from 13 to 12. recomeList is kept but stays hidden because the unsubscribed
            // branch hides the section.
            override fun onResponse(response: String?, id: Int) {
                info.isNoSubscribe = false
                info.subscribeCount=info.subscribeCount-1

                adapter.notifyItemChanged(postion)
            }
        }

    }

    /**
     * Fetches recommendations for the theme that was just subscribed, passing 1 as the second
     * argument, and rebinds the row when the request finishes.
     */
    private fun loadRecommendations(theme: ActivityThemeInfo, position: Int) {
        ActivityApi.getInstance().getThemeDetailsRecome(theme.id, 1, object : HttpCallBack<RecomeThemeListResponse?>() {
            // On failure the row is still rebound, so the subscribed button appears without
            // recommendations.
            override fun onError(call: Call?, exception: Exception?, id: Int) {
                super.onError(call, exception, id)
                notifyItemChanged(position)
            }

            override fun onResponse(response: RecomeThemeListResponse?, id: Int) {
                // A null response keeps the existing recomeList; otherwise response.data replaces
                // it, and an empty list keeps the section hidden.
                response?.let {
                    theme.recomeList = response.data
                }
                notifyItemChanged(position)
            }

        })

    }
}
