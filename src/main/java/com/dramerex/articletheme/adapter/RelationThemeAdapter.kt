/*
 * Binds a list of article themes, each with a subscribe button, a subscriber count and an
 * expandable row of related themes. convert draws a row from its ArticleThemeInfo. A subscribe tap
 * goes through SubscribeClickListener, which calls subscribeAll, opens a confirm dialog that leads
 * to deleteAllFocus, or routes to login. After a successful subscribe the info and views are
 * updated in place. fetchFocusIds then gathers the user's focused theme ids, and subscribeTheme
 * loads related themes into recomeList and rebinds the row expanded. Row state lives on the
 * ArticleThemeInfo objects, so every rebind redraws from them.
 */
package com.dramerex.articletheme.adapter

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
import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.d.theme.ThemeRepository
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.mine.response.MineFocusResponse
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
import com.dramerex.mine.api.MineApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import customview.click.ClickDebounceUtil
import okhttp3.Call

/**
 * isHomeRecome only changes the toast shown after subscribing. jumpUrlBean is passed as origin to
 * every route and API call made from a row.
 */
class RelationThemeAdapter(
    val context: Context,
    dataList: List<ArticleThemeListResponse.ArticleThemeInfo>,
    val jumpUrlBean: JumpUrlBean?,
    val isHomeRecome: Boolean
) : BaseRecyclerAdapter<ArticleThemeListResponse.ArticleThemeInfo>(
    context,
    R.layout.item_activity_ticket_theme,
    dataList
) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: ArticleThemeListResponse.ArticleThemeInfo?, position: Int) {
        if (holder != null) {
            val tvTitle: TextView = holder.getView(R.id.tv_title)
            val tvCount: TextView = holder.getView(R.id.tv_count)
            val tvSubscribe: TextView = holder.getView(R.id.tv_subscribe)
            val ivContent: ImageView = holder.getView(R.id.img_content)
            val ivArrow: ImageView = holder.getView(R.id.img_arrow)

            val lyRecome: RelativeLayout = holder.getView(R.id.lyRecome)
            val lyrecome: LinearLayout = holder.getView(R.id.lyrecome)
            val lyBG: RelativeLayout = holder.getView(R.id.lyBG)
            val recycler: RecyclerView = holder.getView(R.id.recycler)

            val tvSquare: TextView = holder.getView(R.id.tv_square)
            holder.getView<View>(R.id.viewline).visibility = View.VISIBLE
            if (data != null) {
                val title = data.title
                tvTitle.text = title
                GlideManager.with(context).load(data.coverUrl).fitCenter().into(ivContent)
                val count = data.displayNumber
                tvCount.text = "${count}人已订阅"
                lyBG.setBackgroundResource(R.drawable.c9_trancy_up_down_gradient)
                // The inner list scrolls horizontally and gets a fresh ActivityThemeAdapter, given
                // this row's position, whenever recomeList is present.
                recycler.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val recomeList = data.recomeList
                if (recomeList != null) {
                    val adapter = ActivityThemeAdapter(context, recomeList, jumpUrlBean, position)
                    recycler.adapter = adapter
                }
                // isNoSubscribe true is drawn as the subscribed state. Only in that state can the
                // related row appear, and only when recomeList has items.
                if (data.isNoSubscribe == true) {
                    tvSubscribe.text = "已订阅"
                    tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color))
                    tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                    if (recomeList == null || recomeList.isEmpty()) {
                        lyRecome.visibility = View.GONE
                        lyrecome.visibility = View.GONE
                    } else {
                        lyRecome.visibility = View.VISIBLE
                        // isShowRecome picks the state: expanded shows lyrecome with the up arrow,
                        // collapsed hides it with the down arrow.
                        if (data.isShowRecome) {
                            lyrecome.visibility = View.VISIBLE
                            ivArrow.setImageResource(R.mipmap.icon_expandable_up)
                        } else {
                            lyrecome.visibility = View.GONE
                            ivArrow.setImageResource(R.mipmap.icon_expandable_down)
                        }
                    }
                } else {
                    tvSubscribe.text = "订阅"
                    tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                    tvSubscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                    // Rows drawn as unsubscribed always hide both related-theme containers.
                    lyRecome.visibility = View.GONE
                    lyrecome.visibility = View.GONE
                }
                // A new listener is made on each bind and captures this data, views and position,
                // so the tap acts on the item as it was bound.
                tvSubscribe.setOnClickListener(
                    SubscribeClickListener(
                        clickedView = tvSubscribe,
                        debounceMillis = 1000L, // 自定义防抖时间
                        info = data,
                        adapter = this,
                        countView = tvCount,
                        subscribeButton = tvSubscribe,
                        position = position
                    )
                )

                tvSquare.setOnClickListener(view@ View.OnClickListener { view: View ->
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/articletheme/square")
                        .withInt("curPager", 1)
                        .withSerializable("filterbean",jumpUrlBean)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)                })
                lyRecome.setOnClickListener(view@ View.OnClickListener { view: View ->
                    data.isShowRecome = !data.isShowRecome
                    notifyItemChanged(position)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
                holder.convertView.setOnClickListener(view@ View.OnClickListener { view: View ->
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/articletheme/details")
                        .withInt("themeId", data.id)
                        .withSerializable("filterbean",jumpUrlBean)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                })
            }
        }
    }

    /**
     * Debounces against the time ClickDebounceUtil stores for clickedView. With debounceMillis
     * 1000, a tap at 5400 after one recorded at 5000 differs by 400 and is ignored, while a tap at
     * 6200 passes. A Checkable view is never debounced. Tracking at the end runs for every tap,
     * ignored or not.
     */
    private class SubscribeClickListener(
        private val clickedView: View,
        private val debounceMillis: Long,
        private val info: ArticleThemeListResponse.ArticleThemeInfo,
        private val adapter: RelationThemeAdapter,
        private val countView: TextView,
        private val subscribeButton: TextView,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickDebounceUtil.getLastClickTime(clickedView) > debounceMillis || clickedView is Checkable) {
                // The time is recorded before any request starts, so a second tap while the call
                // is pending is still filtered.
                ClickDebounceUtil.setLastClickTime(clickedView, currentTimeMillis)
                val tv = clickedView as TextView
                if (UserManager.getInstance().isLogin()) {
                    // isNoSubscribe false means not yet subscribed, so the tap subscribes. Any
                    // other value, including null, leads to the unsubscribe confirmation.
                    if (info.isNoSubscribe == false) {
                        CoreApi.getInstance().subscribeAll(
                            info.id.toString(),
                            "theme",
                            adapter.jumpUrlBean,
                            SubscribeCallback(info, countView, subscribeButton, adapter, position)
                        )
                    } else {
                        val cancelFocusDialog =
                            CancelFocusDialog(adapter.context, "是否确定取消该订阅？")
                        cancelFocusDialog.show()
                        // The unsubscribe starts only when CancelFocusDialog invokes this
                        // listener, not when the dialog is shown.
                        cancelFocusDialog.setKnowListener(
                            UnsubscribeClickListener(
                                cancelFocusDialog,
                                info,
                                adapter,
                                subscribeButton,
                                countView,
                                position
                            )
                        )
                    }
                } else {
                    // Logged-out users are sent toward the /user/login path with the origin bean,
                    // and the row is left unchanged.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/login")
                        .withSerializable("fliterBean", adapter.jumpUrlBean)
                        .navigation(adapter.context)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    // ==================== 独立的 Callback 类 ====================

    /** 订阅回调 */
    private class SubscribeCallback(
        private val info: ArticleThemeListResponse.ArticleThemeInfo,
        private val countView: TextView,
        private val subscribeButton: TextView,
        private val adapter: RelationThemeAdapter,
        private val position: Int
    ) : HttpCallBack<String>() {
        /**
         * On success the info is marked subscribed and the count rises by one, so 12 becomes
         * "13人已订阅". The response string is kept as cancelId, which UnsubscribeClickListener later
         * sends to deleteAllFocus. Views are updated directly here, and the row is rebound only
         * after related themes load.
         */
        override fun onResponse(response: String?, id: Int) {
            info.isNoSubscribe = true
            info.displayNumber = info.displayNumber+1
            info.cancelId = response
            countView.text = info.displayNumber.toString()+"人已订阅"
            subscribeButton.text = "已订阅"
            subscribeButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.c5color))
            subscribeButton.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)

            // 检查通知推送权限
            val lastNotificationTime = UserManager.getInstance().getLong("artThemePushDialog", 0L)
            // The push prompt appears at most once per day. A stored time of 0 means it was never
            // shown; otherwise the DateUtils.formatDay strings of the stored time and the current
            // time are compared.
            val isToday = lastNotificationTime != 0L &&
                    DateUtils.formatDay(lastNotificationTime) == DateUtils.formatDay(System.currentTimeMillis())

            if (!isToday) {
                val isLoginPush = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                // Disabled system notifications are checked first. The in-app OpenPushMessage
                // flag, which defaults to true, is checked only when they are enabled. The
                // timestamp is written only when a dialog actually appears, so a day with nothing
                // to prompt does not use up that day's prompt.
                if (!PushNotificationHelper.isNotificationEnabled(adapter.context)) {
                    OpenPushSuccessDialog(adapter.context, false).show()
                    UserManager.getInstance().putLong("artThemePushDialog", System.currentTimeMillis())
                } else if (!isLoginPush) {
                    OpenPushSuccessDialog(adapter.context, true).show()
                    UserManager.getInstance().putLong("artThemePushDialog", System.currentTimeMillis())
                }
            }

            if (adapter.isHomeRecome) {
                ToastUtils.showToast("订阅成功，刷新后即可获取主题更新")
            } else {
                ToastUtils.showToast("订阅成功")
            }

            // 重新获取关注列表 ID
            adapter.fetchFocusIds(info, position)
        }
    }


    private class UnsubscribeClickListener(
        private val dialog: CancelFocusDialog,
        private val info: ArticleThemeListResponse.ArticleThemeInfo,
        private val adapter: RelationThemeAdapter,
        private val subscribeButton: TextView,
        private val countView: TextView,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // The dialog closes before the request is sent. The count and button change only in
            // UnsubscribeCallback, after a response arrives.
            dialog.dismiss()
            CoreApi.getInstance().deleteAllFocus(
                info.cancelId.toString(),
                adapter.jumpUrlBean,
                UnsubscribeCallback(info, subscribeButton, countView, adapter, position)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private class UnsubscribeCallback(
            private val info: ArticleThemeListResponse.ArticleThemeInfo,
            private val subscribeButton: TextView,
            private val countView: TextView,
            private val adapter: RelationThemeAdapter,
            private val position: Int
        ) : HttpCallBack<Boolean>() {
            /**
             * Reverses the subscribe: the count drops by one (13 becomes 12) and isNoSubscribe
             * becomes false. The rebind then hides the related-theme containers, because convert
             * always hides them for unsubscribed rows.
             */
            override fun onResponse(result: Boolean?, id: Int) {
                info.isNoSubscribe = false
                info.displayNumber = info.displayNumber - 1
                subscribeButton.text = "订阅"
                countView.text=info.displayNumber.toString()+"人已订阅"
                subscribeButton.setTextColor(ContextCompat.getColor(adapter.context, R.color.c1color))
                subscribeButton.setBackgroundResource(R.drawable.c1_conner40_white_bg)
                ToastUtils.showToast("已取消订阅")
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Collects the ids of the user's focused themes for the related-themes request. relationIds
     * are joined with commas, so 3, 7 and 9 give "3,7,9". A null or empty response, or any error,
     * sends an empty string instead, so subscribeTheme runs exactly once per call.
     */
    private fun fetchFocusIds(
        info: ArticleThemeListResponse.ArticleThemeInfo,
        position: Int
    ) {
        MineApi.getInstance().getFocus("theme", object : HttpCallBack<List<MineFocusResponse>>() {
            override fun onResponse(response: List<MineFocusResponse>?, id: Int) {
                if (response != null && response.isNotEmpty()) {
                    val myFocusList = ArtThemeUtils.getMyFocusList(response)
                    val buffer = StringBuilder()
                    for ((index, focus) in myFocusList.withIndex()) {
                        buffer.append(focus.relationId)
                        if (index != myFocusList.size - 1) {
                            buffer.append(",")
                        }
                    }
                    val ids = buffer.toString()
                    subscribeTheme(info, position, ids)
                } else {
                    subscribeTheme(info, position, "")
                }
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
                super.onError(call, e, id)
                subscribeTheme(info, position, "")
            }
        })
    }

    private fun subscribeTheme(
        data: ArticleThemeListResponse.ArticleThemeInfo,
        position: Int,
        themeIds: String
    ) {

        // Loads themes related to data.id, given the focus ids. A non-null response replaces
        // recomeList and expands the row; a null response or an error leaves the data as it is.
        // Either way the row is rebound, so its views match the info's current state.
        ThemeRepository.getInstance().loadRelatedArticles(
            data.id, themeIds,
            object :
                HttpCallBack<List<ArticleThemeListResponse.ArticleThemeInfo>>() {
                override fun onError(
                    call: Call?,
                    e: Exception?,
                    id: Int
                ) {
                    super.onError(call, e, id)
                    notifyItemChanged(position)
                }

                override fun onResponse(
                    response: List<ArticleThemeListResponse.ArticleThemeInfo>?,
                    id: Int
                ) {
                    response?.let {
                        data.recomeList = it
                        data.isShowRecome = true
                    }
                    notifyItemChanged(position)
                }
            })

    }

}
