/*
 * Binds each subscribable live theme row: title, optional description, cover, subscriber count and
 * a subscribe button whose label and colours follow isUserSubscribe. Tapping the row opens the
 * theme detail page. Tapping the button first passes a one-second debounce and a login check. It
 * then either subscribes or, after a confirmation dialog, cancels. Both network callbacks change
 * the bound LiveThemeInfoResponse in place and call notifyItemChanged, so the next convert call
 * redraws from that object. curJumpUrlBean is passed to the subscribe, cancel, login and detail
 * requests, and when navResponse has id -1 a successful cancel is posted on RxBus with the row
 * position instead of being applied here.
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
import com.dramerex.lib_coremodel.events.ActivitySubscribeCancelListener
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.dramerex.lib_coremodel.dialog.OpenPushSuccessDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.PushNotificationHelper
import com.example.dramerex.R
import customview.click.ClickDebounceUtil

/**
 * 直播分类下订阅主题列表
 */
class ClassifyThemeAdapter(val context: Context, dataList: List<LiveThemeInfoResponse>, val navResponse: LiveThemeClassyfyResponse?, val curJumpUrlBean: JumpUrlBean) : BaseRecyclerAdapter<LiveThemeInfoResponse>(context, R.layout.item_classifyactivity_theme, dataList) {
    init {

        // Set once at construction: the text and icon handed to the base adapter's empty view.
        setEmptyView("此类目暂无主题", R.mipmap.icon_none_gray)
    }
    /**
     * Suppresses the lint warning raised by the concatenated count string set on tvJoinNum.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: LiveThemeInfoResponse?, position: Int) {

        // A null holder binds nothing, and a null response skips the whole block, so the holder's
        // views and listeners stay as they were.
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
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // description with GONE. VISIBLE is set again in the other branch because a recycled
            // holder may still carry GONE from another row.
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
                // Each branch sets text, colour and background together, so a recycled holder
                // never keeps part of the other state's look.
                tvSubscribe.text = "订阅"
                tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                tvSubscribe.setBackgroundResource(R.drawable.shape_c1_white_cor20)
            } else {
                tvSubscribe.text = "已订阅"
                tvSubscribe.setTextColor(ContextCompat.getColor(context, R.color.c9color))
                tvSubscribe.setBackgroundResource(R.drawable.shape_c6_cor20)
            }
            // Listeners are reassigned on every bind and replace those of the item the holder
            // showed before, so each closure captures this row's response and position.
            holder.convertView.setOnClickListener { openThemeDetail(response) }
            tvSubscribe.setOnClickListener {
                // 防止重复点击
                val currentTime = System.currentTimeMillis()
                // A tap counts only if more than 1000 ms have passed since the last accepted tap
                // on this view. For example, with the last tap at 10000 ms, a tap at 10800 is
                // ignored and a tap at 11200 is accepted. Ignored taps do not move the recorded
                // time.
                if (currentTime - ClickDebounceUtil.getLastClickTime(tvSubscribe) > 1000 || tvSubscribe is Checkable) {
                    ClickDebounceUtil.setLastClickTime(tvSubscribe, currentTime)
                    val btn = tvSubscribe as TextView
                    //未登录则跳转登录页
                    if (UserManager.getInstance().isLogin) {
                        // The direction comes from the bound object's flag, which the callbacks
                        // below flip, so successive accepted taps alternate between subscribe and
                        // cancel.
                        if (!response.isUserSubscribe) {
                            //订阅
                            CoreApi.getInstance().subscribeAll(response.id.toString(),"zhibo_theme",curJumpUrlBean, object : HttpCallBack<String>() {
                                override fun onResponse(cancelId: String?, id: Int) {
                                    // A null cancelId ends the callback with no state change, so
                                    // the row stays unsubscribed and no dialog or toast appears.
                                    if (null == cancelId) {
                                        return
                                    }
                                    //设置订阅的id，以便取消订阅
                                    response.isUserSubscribe = true
                                    // The count is raised locally, not fetched again: for example
                                    // 12 becomes 13, and the rebind triggered by notifyItemChanged
                                    // shows the new number and the subscribed style.
                                    response.realNumber = response.realNumber + 1
                                    // Stored so the cancel branch can pass it to deleteAllFocus;
                                    // while it is empty, the cancel branch sends no request.
                                    response.cancelId = cancelId
                                    notifyItemChanged(position)
                                    // Reads the OpenPushMessage preference, which counts as true
                                    // when it is unset.
                                    val openPushMessage = UserManager.getInstance().getBoolean("OpenPushMessage", true)
                                    //判断是否开启推送
                                    if (!PushNotificationHelper.isNotificationEnabled(context)) {
                                        // With system notifications off, the dialog opens with its
                                        // first flag false. With notifications on but the
                                        // preference false, the same dialog opens with the flag
                                        // true. Only when both are on does a toast appear instead.
                                        OpenPushSuccessDialog(context,"订阅成功", "立即开启提醒，及时接收专题的最新活动提醒吧~",false,true).show()
                                    } else if (!openPushMessage) {
                                        OpenPushSuccessDialog(context,"订阅成功", "立即开启提醒，及时接收专题的最新活动提醒吧~",true,true).show()
                                    } else {
                                        //订阅成功
                                        ToastUtils.showToast("订阅成功")
                                    }
                                }
                            })
                        } else {
                            //取消订阅
                            val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                            // Runs only when the user confirms. The dialog is dismissed before the
                            // request, so it closes whatever the request's outcome.
                            cancelFocusDialog.setKnowListener {
                                cancelFocusDialog.dismiss()
                                // An empty or null cancelId means no request and no change,
                                // although the dialog has already closed.
                                if (!TextUtils.isEmpty(response.cancelId)) {
                                    CoreApi.getInstance().deleteAllFocus(response.cancelId.toString(), curJumpUrlBean,object : HttpCallBack<Boolean>() {
                                                override fun onResponse(response2: Boolean?, id: Int) {
                                                    // Only an explicit true counts as success; null or
                                                    // false leaves the row subscribed.
                                                    if (response2 == null || !response2) {
                                                        return
                                                    }
                                                    //取消订阅成功
                                                    if (navResponse?.id==-1){
                                                        // With navResponse id -1 the item is left untouched
                                                        // and only its position is posted on RxBus. A null
                                                        // navResponse does not equal -1, so it takes the
                                                        // local branch.
                                                        RxBus.getInstance().post(ActivitySubscribeCancelListener.ActivitySubscribeCancelEvent(position))
                                                    }else{
                                                        response.isUserSubscribe = false
                                                        // Reverses the local increment, for example 13 back
                                                        // to 12, then rebinds the row.
                                                        response.realNumber = response.realNumber - 1
                                                        notifyItemChanged(position)
                                                    }
                                                }
                                            }
                                        )
                                }
                            }
                            cancelFocusDialog.show()
                        }
                    } else {
                        // When not logged in, opens the login route with curJumpUrlBean under the
                        // key fliterBean, and the tap does nothing else.
                        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", curJumpUrlBean).navigation(context)
                    }
                }
            }
        }
    }
    /**
     * 打开主题详情
     */
    private fun openThemeDetail(response: LiveThemeInfoResponse) {
        // The detail route receives the theme id and curJumpUrlBean under the key filterBean.
        ARouter.getInstance().build("/app/livethemedetail")
                .withSerializable("filterBean",curJumpUrlBean)
                .withInt("themeId", response.id)
                .navigation(context)
    }
}
