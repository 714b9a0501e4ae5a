/*
 * Binds theme rows with a title, logo, subscriber count and subscribe button, and opens the theme
 * detail page when a row is tapped. The button reads bean.isNoSubscribe: when it is true, the
 * button has the "已订阅" style and a tap opens a confirmation dialog whose confirm runs
 * cancelSubscribe. When it is false, a tap calls subscribeThemeOnly directly. Each response flips
 * the flag, moves subscribeCount by one, restyles the button in place and notifies the adapter. A
 * user who is not logged in is routed to the login page instead.
 */
package com.dramerex.activity.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.activity.api.ActivityApi
import com.dramerex.data.activity.response.ActivityThemeInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.dialog.CancelFocusDialog
import com.example.dramerex.R

class ActivityThemeAdapter(
    val context: Context,
    dataList: List<ActivityThemeInfo>,
    private val curJumpUrlBean: JumpUrlBean?,
    private val parentPosition:Int
) : BaseRecyclerAdapter<ActivityThemeInfo>(context,R.layout.item_activity_details_theme,dataList) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: ActivityThemeInfo?, position: Int) {
        if (holder==null) return
        val tvTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
        val tvFocus = holder.getView<TextView>(R.id.tv_focus)
        val tvSubscribe = holder.getView<TextView>(R.id.tv_subscribe)
        val viewLine = holder.getView<View>(com.pelvador.uilibs.R.id.view_line)
        bean ?: return
        // Only the first row shows the divider view.
        if (position == 0){
            viewLine.visibility = View.VISIBLE
        }else{
            viewLine.visibility = View.GONE
        }
        tvTitle.text = bean.title
        GlideManager
            .with(context)
            .load(bean.logo)
            .centerCrop()
            .into(imgContent)

        // With subscribeCount 12, the label reads "12人已订阅".
        tvFocus.text = "${bean.subscribeCount}人已订阅"

        // These two styles are the same ones the network callbacks below apply, so a freshly bound
        // row and an updated row look alike.
        if(bean.isNoSubscribe){
            //已订阅
            tvSubscribe.text = "已订阅"
            tvSubscribe.setTextColor(ContextCompat.getColor(context,com.pelvador.uilibs.R.color.c5color))
            tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
        }else{
            //订阅
            tvSubscribe.text = "订阅"
            tvSubscribe.setTextColor(ContextCompat.getColor(context,com.pelvador.uilibs.R.color.c1color))
            tvSubscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg)
        }

        tvSubscribe.setOnClickListener {
            if (UserManager.getInstance().isLogin()) {
                if (bean.isNoSubscribe){
                    val cancelFocusDialog = CancelFocusDialog(context, "是否确定取消该订阅？")
                    cancelFocusDialog.show()
                    // The dialog is shown first and its know listener is set afterwards.
                    // Confirming passes the dialog along so that cancelSubscribe can close it.
                    cancelFocusDialog.setKnowListener { v -> cancelSubscribe(cancelFocusDialog, bean, this, tvSubscribe, v) }
                }else{
                    ActivityApi
                        .getInstance()
                        .subscribeThemeOnly(bean.id,curJumpUrlBean, object : HttpCallBack<String>(){
                            // The bean changes only inside this callback, so the flag and count
                            // keep their values until a response arrives. For example, 12 becomes
                            // 13 and the rebind shows "13人已订阅".
                            override fun onResponse(response: String?, id: Int) {
                                bean.isNoSubscribe = true
                                bean.subscribeCount+=1
                                // position is the value captured at bind time, so only that row is
                                // rebound.
                                notifyItemChanged(position)
                                //已订阅
                                tvSubscribe.text = "已订阅"
                                tvSubscribe.setTextColor(ContextCompat.getColor(context,com.pelvador.uilibs.R.color.c5color))
                                tvSubscribe.setBackgroundResource(R.drawable.shape_c8_c9_conner15_bg)
                            }
                        })
                }
            } else {
                ARouter.getInstance()
                    .build("/user/login")
                    .navigation(context)
            }
        }

        // Tapping anywhere on the row opens the theme detail page with the theme id, and with the
        // current JumpUrlBean as filterBean.
        holder.convertView.setOnClickListener {
            ARouter.getInstance()
                .build("/activity/theme/details")
                .withInt("themeId", bean.id)
                .withSerializable("filterBean", curJumpUrlBean)
                .navigation(context)
        }
    }

    /**
     * Dismisses the confirmation dialog, then calls subscribeTheme. On a response, the bean is
     * marked unsubscribed, its count drops by one and the button takes the plain "订阅" style.
     * adapter is the ActivityThemeAdapter that convert passes in as this.
     */
    private fun cancelSubscribe(cancelFocusDialog: CancelFocusDialog, bean: ActivityThemeInfo, adapter: ActivityThemeAdapter, tvSubscribe:TextView, view: View?) {
        cancelFocusDialog.dismiss()
        ActivityApi
            .getInstance()
            .subscribeTheme(bean.id,curJumpUrlBean, object : HttpCallBack<String>(){
                @SuppressLint("SetTextI18n")
                override fun onResponse(response: String?, id: Int) {
                    // The adapter is notified so the "人已订阅" count text is rebound with the new
                    // value.
                    bean.isNoSubscribe = false
                    bean.subscribeCount-=1
                    // The subscribe path rebinds one row, but this path rebinds every row.
                    adapter.notifyDataSetChanged()
                    tvSubscribe.text = "订阅"
                    tvSubscribe.setTextColor(ContextCompat.getColor(context,com.pelvador.uilibs.R.color.c1color))
                    tvSubscribe.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner40_white_bg)
                }
            })
    }
}
