/*
 * Lists article themes as rows with cover, title, optional description, subscriber count and a
 * subscribe toggle, and opens the theme details page when a row is tapped. The toggle's listener
 * debounces taps and sends logged-out users to the login route. Otherwise it either subscribes or
 * asks for confirmation before unsubscribing. The network callbacks then change the bound
 * ArticleThemeInfo in place (subscribed flag, count, cancel id) and repaint the captured button
 * and count views, so a later rebind of the same item shows the same state. The isNoSubscribe flag
 * is true when subscribed, as the subscribe callback sets it and convert reads it.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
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
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

/** 文章主题adapter */
class ArticleThemeAdapter(
    val context: Context,
    dataList: List<ArticleThemeInfo>,
    val jumpUrlBean: JumpUrlBean?,
) : BaseRecyclerAdapter<ArticleThemeInfo>(
    context,
    R.layout.item_classifyactivity_theme,
    dataList
) {

    init {
        setEmptyView("此类目暂无主题", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: ArticleThemeInfo?, position: Int) {
        holder ?: return
        val title = holder.getView<TextView>(R.id.tv_title)
        val description = holder.getView<TextView>(R.id.tv_description)
        val subscribeNumber: TextView = holder.getView(R.id.tv_subscribe_number)
        val subscribe: TextView = holder.getView(R.id.tv_subscribe)
        val imgContent = holder.getView<ImageView>(R.id.img_content)
        item?.let {
            title.text = item.title
            var longIntro = item.description
            // An empty description is hidden; otherwise it is made visible again, since a recycled
            // row may have hidden it.
            if (TextUtils.isEmpty(longIntro)) {
                description.visibility = View.GONE
            } else {
                description.visibility = View.VISIBLE
                description.text = longIntro
            }
            GlideManager.with(context).load(item.coverUrl).fitCenter().into(imgContent)
            // Example: a displayNumber of 12 shows "12人已订阅"; the callbacks below rebuild this same
            // text after changing the count.
            var noSubscribeStr = "${item.displayNumber}人已订阅"
            subscribeNumber.text = noSubscribeStr
            //是否已经订阅
            if (!item.isNoSubscribe()) {
                subscribe.text = "订阅"
                subscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color));
                subscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)

            } else {
                subscribe.text = "已订阅"
                subscribe.setTextColor(ContextCompat.getColor(context, R.color.c5color));
                subscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
            }
            // The details route receives the theme id and the adapter's jumpUrlBean under the key
            // "filterbean".
            holder.convertView.setOnClickListener { view ->
                ARouter.getInstance().build("/articletheme/details")
                    .withSerializable("filterbean", jumpUrlBean).withInt("themeId", item.id).navigation(context)
            }
            // A new listener is built on each bind so it holds this item and this row's button and
            // count views; clickView and subscribeView are the same view here.
            subscribe.setOnClickListener(
                SubscribeClickListener(
                    clickView = subscribe,
                    info = item,
                    adapter = this,
                    subscribeView = subscribe,
                    countView = subscribeNumber
                )
            )
        }
    }

    /**
     * Handles a tap on the subscribe button; minClickDelayTime defaults to 1000 ms and is the
     * debounce window, tracked per view through ClickDebounceUtil.
     */
    class SubscribeClickListener(
        private val clickView: View,
        private val minClickDelayTime: Long = 1000,
        private val info: ArticleThemeListResponse.ArticleThemeInfo,
        private val adapter: ArticleThemeAdapter,
        private val subscribeView: TextView,
        private val countView: TextView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val curClickTime = System.currentTimeMillis()
            // A tap passes only if more than minClickDelayTime ms have gone by since the last
            // accepted tap on this view, or the view is Checkable. Example: last accepted at 4000,
            // now 4800, gap 800, so the tap is dropped and the stored time stays 4000, meaning
            // ignored taps do not extend the window.
            if ((curClickTime - ClickDebounceUtil.getLastClickTime(clickView) > minClickDelayTime) || clickView is Checkable) {
                ClickDebounceUtil.setLastClickTime(clickView, curClickTime)
                val clickView = this.clickView as TextView
                clickView.let {
                    if (UserManager.getInstance().isLogin) {

                        //未订阅
                        if (!info.isNoSubscribe) {
                            // The request sends the theme id as a string with type "theme"; the
                            // row changes only in ThemeSubscribeCallback, and only on a non-null
                            // response.
                            CoreApi.getInstance().subscribeAll(
                                info.id.toString(),
                                "theme",
                                adapter.jumpUrlBean,
                                ThemeSubscribeCallback(info, subscribeView, countView, adapter)
                            )
                        } else {
                            //已订阅
                            var dialog = CancelFocusDialog(adapter.context,"是否确定取消该订阅？")
                            // When already subscribed, nothing is sent until the user confirms in
                            // the dialog, whose confirm button runs UnsubscribeClickListener.
                            dialog.setKnowListener(
                                UnsubscribeClickListener(
                                    dialog,
                                    info,
                                    adapter,
                                    subscribeView,
                                    countView
                                )
                            )
                            dialog.show()
                        }
                    } else {
                        // A logged-out user is sent to the login route with jumpUrlBean under
                        // "fliterBean", and no subscribe state changes.
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", adapter.jumpUrlBean).navigation(adapter.context)
                    }
                }
            }
        }


    }

    /**
     * Confirm action of the unsubscribe dialog; it dismisses the dialog first, and the delete
     * request needs the cancelId that ThemeSubscribeCallback stored from the subscribe response.
     */
    private class UnsubscribeClickListener(
        private val dialog: CancelFocusDialog,
        private val info: ArticleThemeListResponse.ArticleThemeInfo,
        private val adapter: ArticleThemeAdapter,
        private val subscribeView: TextView,
        private val countView: TextView
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
            // With an empty cancelId no request is sent, and the row keeps its subscribed look.
            if (!TextUtils.isEmpty(info.cancelId)) {
                CoreApi.getInstance().deleteAllFocus(
                    info.cancelId.toString(),
                    adapter.jumpUrlBean,
                    ThemeUnsubscribeCallback(
                        info,
                        subscribeView,
                        adapter,
                        countView
                    )
                )
            }

        }


        /**
         * Applies a confirmed unsubscribe to the shared info and to the row's button and count
         * views.
         */
        class ThemeUnsubscribeCallback(
            private val info: ArticleThemeListResponse.ArticleThemeInfo,
            private val subscribeView: TextView,
            private val adapter: ArticleThemeAdapter,
            private val countView: TextView
        ) : HttpCallBack<Boolean>() {
            override fun onResponse(success: Boolean?, i: Int) {
                // Only an explicit true counts; a null or false result leaves info and the views
                // untouched and shows no toast.
                if (success != null && success) {
                    info.isNoSubscribe = false
                    // Example: a count of 12 becomes 11, and the count view then reads "11人已订阅".
                    info.displayNumber--
                    subscribeView?.let {
                        subscribeView.text = "订阅"
                        subscribeView.setTextColor(
                            ContextCompat.getColor(
                                adapter.context,
                                R.color.c1color
                            )
                        )
                        subscribeView.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                    }
                    var noSubscribeStr = "${info.displayNumber}人已订阅"
                    countView.text = noSubscribeStr
                    //取消订阅
                    ToastUtils.showToast("已取消订阅")
                }

            }
        }
    }

    /**
     * Applies a subscribe result: any non-null response string counts as success and is kept as
     * cancelId for a later unsubscribe.
     */
    class ThemeSubscribeCallback(
        private val info: ArticleThemeListResponse.ArticleThemeInfo,
        private val subscribeView: TextView,
        private val countView: TextView,
        private val adapter: ArticleThemeAdapter
    ) : HttpCallBack<String>() {
        override fun onResponse(response: String?, id: Int) {

            response?.let {
                info.isNoSubscribe = true
                info.displayNumber++
                info.cancelId = response
                subscribeView.text = "已订阅"
                var noSubscribeStr = "${info.displayNumber}人已订阅"
                countView.text = noSubscribeStr
                subscribeView.setTextColor(
                    ContextCompat.getColor(
                        adapter.context,
                        R.color.c5color
                    )
                )
                subscribeView.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                // The time stored under "articleThemeClassify" limits the notification prompt, and
                // 0 means no time has been stored yet.
                val lastTime = UserManager.getInstance().getLong("articleThemeClassify", 0)

                // The prompt is considered when no time is stored or when formatDate gives
                // different strings for the stored time and for now; otherwise only a toast shows.
                if (lastTime == 0L || !DateUtils.formatDate(lastTime).equals(
                        DateUtils.formatDate(
                            System.currentTimeMillis()
                        )
                    )
                ) { //弹过之后存储这个时间
                    val isNotification = PushNotificationHelper.isNotificationEnabled(adapter.context)
                    val isOpenPush = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                    // A null result from isNotificationEnabled is treated the same as
                    // notifications being off.
                    if ( null==isNotification || !isNotification) {
                        // 显示订阅成功弹窗
                        OpenPushSuccessDialog(adapter.context, "订阅成功", "开启通知，及时接收主题更新提醒~",false, false).show()
                        UserManager.getInstance().putLong("articleThemeClassify", System.currentTimeMillis())
                    } else {
                        // With system notifications on, the dialog still shows if the
                        // "OpenPushMessage" setting (default true) is off; the two dialogs differ
                        // only in their fourth argument.
                        if (!isOpenPush) {
                            // 显示订阅成功弹窗
                            OpenPushSuccessDialog(adapter.context, "订阅成功", "开启通知，及时接收主题更新提醒~",true, false).show()
                            UserManager.getInstance().putLong("articleThemeClassify", System.currentTimeMillis())
                        } else {
                            // When both checks pass, only a toast shows and no time is stored, so
                            // the check runs again on the next subscribe.
                            ToastUtils.showToast("订阅成功")
                        }
                    }
                } else {
                    ToastUtils.showToast("订阅成功")
                }
            }
        }
    }


}
