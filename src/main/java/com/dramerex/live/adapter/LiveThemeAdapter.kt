/*
 * Shows live themes with a cover, title, subscriber count and subscribe button, and sets a message
 * and icon through setEmptyView. Tapping a row opens the theme detail page by themeId. Tapping the
 * button either subscribes, or asks for confirmation and then unsubscribes, through CoreApi; each
 * request carries the adapter's JumpUrlBean. Both success callbacks change the bound item's
 * isUserSubscribe, realNumber and cancelId, refresh the row, and restyle the views captured at
 * bind time. A user who is not logged in is sent to the login route instead.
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
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

/**
 * @Description: 直播主题列表适配器
 */
class LiveThemeAdapter(val context: Context, dataList: List<LiveThemeInfoResponse>, val jumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<LiveThemeInfoResponse>(context, R.layout.item_classifyactivity_theme, dataList) {

    /**
     * Runs once per adapter, so this list always uses the same empty-state text and icon.
     */
    init {
        setEmptyView("此类目暂无主题", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, t: LiveThemeInfoResponse?, position: Int) {
        if (holder == null) return

        var tvTitle = holder?.getView<TextView>(R.id.tv_title)
        var tvDescription = holder?.getView<TextView>(R.id.tv_description)
        var tvSubscription = holder?.getView<TextView>(R.id.tv_subscription)
        var tvSubscribe = holder?.getView<TextView>(R.id.tv_subscribe)
        var imgContent = holder?.getView<ImageView>(R.id.img_content)
        // The description is hidden on every bind, and nothing below makes it visible again.
        tvDescription?.visibility = View.GONE

        t?.run {
            tvTitle?.text = title
            GlideManager.with(context)
                .load(coverUrl)
                .centerCrop()
                .into(imgContent!!)
            // The count comes from realNumber, which the callbacks below adjust by one on each
            // subscribe or unsubscribe.
            tvSubscription?.setText("${realNumber}人已订阅")
            // Not subscribed uses c1color text on shape_c1_white_cor20. Subscribed uses c9color
            // text on shape_c6_cor20. The callbacks below repeat these same pairs.
            if (!isUserSubscribe) {
                tvSubscribe?.text = "订阅"
                tvSubscribe?.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                tvSubscribe?.setBackgroundResource(R.drawable.shape_c1_white_cor20)
            } else {
                tvSubscribe?.text = "已订阅"
                tvSubscribe?.setTextColor(ContextCompat.getColor(context, R.color.c9color))
                tvSubscribe?.setBackgroundResource(R.drawable.shape_c6_cor20)
            }

            //布局点击事件
            holder?.getConvertView()?.setOnClickListener {
                //主题点击后进入直播主题页
                ARouter.getInstance().build("/app/livethemedetail").withInt("themeId",id).navigation(context)
            }

            //主题订阅/取消订阅
            tvSubscribe?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    //点击防抖，间隔1000毫秒
                    val clickTime = System.currentTimeMillis()
                    // A tap within 1000 ms of the last recorded tap on this view is dropped; for
                    // example, a tap at 1500 ms after one at 1000 ms is ignored. A view that is
                    // Checkable skips this check.
                    if (clickTime - ClickDebounceUtil.getLastClickTime(tvSubscribe) > 1000L || tvSubscribe is Checkable) {
                        // The time is recorded before any request is made, so a quick second tap
                        // while a request is pending is also filtered.
                        ClickDebounceUtil.setLastClickTime(tvSubscribe, clickTime)
                        // t is the item captured at bind time. Rebinding the row replaces this
                        // listener, so a tap always acts on the item currently shown.
                        t?.let {
                            // Subscribing and unsubscribing require a logged-in user; otherwise
                            // the else branch at the end applies.
                            if (UserManager.getInstance().isLogin()) {
                                if (!it.isUserSubscribe) {
                                    // Subscribes using the theme id as a string and the type
                                    // "zhibo_theme".
                                    CoreApi.getInstance().subscribeAll(
                                        it.id.toString(), "zhibo_theme",jumpUrlBean,
                                        object : HttpCallBack<String>() {
                                            override fun onResponse(response: String?, id: Int) {
                                                it.isUserSubscribe = true
                                                it.realNumber+=1
                                                // The response string is kept as cancelId, which
                                                // unsubscribing later sends to deleteAllFocus.
                                                it.cancelId = response
                                                // position is the index captured when this row was
                                                // bound.
                                                notifyItemChanged(position)
                                                // When notifications are disabled for the app,
                                                // OpenPushSuccessDialog is shown instead of the
                                                // "订阅成功" toast.
                                                if(!PushNotificationHelper.isNotificationEnabled(context)){//通知功能未开启
                                                    OpenPushSuccessDialog(context,false).show()
                                                }else{
                                                    ToastUtils.show("订阅成功")
                                                }
                                                // The captured views are also updated directly, so
                                                // the row shows the new count and style without
                                                // waiting for the rebind.
                                                tvSubscription?.text = it.realNumber.toString() + "人已订阅"

                                                if (!it.isUserSubscribe) {
                                                    tvSubscribe?.text = "订阅"
                                                    tvSubscribe?.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                                    tvSubscribe?.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                                } else {
                                                    tvSubscribe?.text = "已订阅"
                                                    tvSubscribe?.setTextColor(ContextCompat.getColor(context, R.color.c9color))
                                                    tvSubscribe?.setBackgroundResource(R.drawable.shape_c6_cor20)
                                                }
                                            }
                                        })
                                } else { //取消订阅
                                    // Unsubscribing asks for confirmation first. The request is
                                    // sent only from the dialog's confirm listener, which closes
                                    // the dialog before doing anything else.
                                    val dialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                                    dialog.setKnowListener(object : View.OnClickListener {
                                        override fun onClick(v: View) {
                                            dialog.dismiss()
                                            // Without a cancelId, confirming only closes the
                                            // dialog, and the item stays subscribed.
                                            if (!TextUtils.isEmpty(it.cancelId)) {
                                                CoreApi.getInstance()
                                                    .deleteAllFocus(it.cancelId.toString(), jumpUrlBean,
                                                        object : HttpCallBack<Boolean>() {
                                                            override fun onResponse(b: Boolean?, id: Int) {
                                                                // Only an explicit true counts as success. A false
                                                                // or null response leaves the flag, count and button
                                                                // unchanged.
                                                                if (b!= null && b) {
                                                                    it.isUserSubscribe = false
                                                                    // This mirrors the subscribe path: for example, 12
                                                                    // subscribers become 11, and the row is refreshed at
                                                                    // the bind-time position.
                                                                    it.realNumber-=1
                                                                    notifyItemChanged(position)
                                                                    tvSubscription?.text = it.realNumber.toString() + "人已订阅"

                                                                    if (!it.isUserSubscribe) {
                                                                        tvSubscribe?.text = "订阅"
                                                                        tvSubscribe?.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                                                        tvSubscribe?.setBackgroundResource(R.drawable.shape_c1_white_cor20)
                                                                    } else {
                                                                        tvSubscribe?.text = "已订阅"
                                                                        tvSubscribe?.setTextColor(ContextCompat.getColor(context, R.color.c9color))
                                                                        tvSubscribe?.setBackgroundResource(R.drawable.shape_c6_cor20)
                                                                    }
                                                                }
                                                            }
                                                        })
                                            }

                                        }
                                    })
                                    dialog.show()
                                }
                            } else{
                                // When the user is not logged in, no request is made and the tap
                                // opens "/user/login". The debounce time has already been
                                // recorded.
                                ARouter.getInstance().build("/user/login").navigation(context)
                            }
                        }
                    }
                }
            })
        }
    }

}
