/*
 * Shows observers in a list, each row with a round avatar, name, description and a follow button.
 * The bean's isFocusAnable flag is the shared state: convert reads it to pick the followed or
 * unfollowed button style, and the follow click reads it to choose the action. A logged-in user
 * tapping an unfollowed observer calls subscribePlatform. On a non-empty response, the flag is set
 * and the row is redrawn; a tap on an already followed observer opens the observer home page.
 * Logged-out users are routed to login instead, and tapping the row anywhere else also opens the
 * observer home page.
 */
package com.dramerex.adapter2

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.IndexInformationResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.platform.api.PlatformApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

//观察者局部刷新的adapter
 class ObserverOnlyAdapter(val context: Context, dataList: List<IndexInformationResponse.ObserverBean>, private val jumpUrlBean: JumpUrlBean) : BaseRecyclerAdapter<IndexInformationResponse.ObserverBean?>(context, R.layout.item_indexinformation_observer_only, dataList) {
    /**
     * Re-runs on every bind, so the button style must be set in both branches to overwrite a
     * recycled holder's previous state.
     */
    override fun convert(holder: ViewHolder?, bean: IndexInformationResponse.ObserverBean?, position: Int) {
        if (holder == null) {
            return
        }
        val img: ImageView = holder.getView(R.id.img_content) as ImageView
        val name: TextView = holder.getView(R.id.tv_title) as TextView
        val desc: TextView = holder.getView(R.id.tv_des) as TextView
        val tv_focus: TextView = holder.getView(R.id.tv_focus) as TextView
        if (bean != null) {
            name.setText(bean.getObserverName())
            desc.setText(bean.getDescription())
            GlideManager.with(context).load(bean.getImgUrl()).circleCrop().into(img)
            // A true value renders the "followed" text, background and colour; false renders the
            // "+ follow" call to action.
            if (bean.isFocusAnable) {
                tv_focus.text = "已关注"
                tv_focus.background = ContextCompat.getDrawable(mContext, R.drawable.c11_conner15_white_bg)
                tv_focus.setTextColor(ContextCompat.getColor(mContext, R.color.c5color))
            } else {
                tv_focus.text = "+ 关注"
                tv_focus.background = ContextCompat.getDrawable(mContext, R.drawable.shape_c1_white_cor20)
                tv_focus.setTextColor(ContextCompat.getColor(mContext, R.color.c1color))
            }
            tv_focus.setOnClickListener { view ->
                if (UserManager.getInstance().isLogin()) {
                    // Already followed, so the button acts as a shortcut to the observer's home
                    // page instead of subscribing again.
                    if (bean.isFocusAnable) {
                        ARouter.getInstance().build("/observers/home")
                            .withSerializable("filterBean", jumpUrlBean)
                            .withString("observersKeyorGid", bean.observerKey)
                            .navigation(mContext)
                    } else {
                        // Subscribes with type "observer", passing jumpUrlBean along with the
                        // observer's key.
                        PlatformApi.getInstance().subscribePlatform(bean.observerKey,
                            "observer", jumpUrlBean, object : HttpCallBack<String?>() {
                                override fun onResponse(response: String?, id: Int) {
                                    // A null or empty body is treated as no success: no toast is
                                    // shown, the flag stays false and the row stays unchanged.
                                    if (TextUtils.isEmpty(response)) {
                                        return
                                    }
                                    ToastUtils.showToast("关注成功")
                                    // The bean is mutated before notifyItemChanged so that the
                                    // re-bind triggered next reads true and draws the followed
                                    // style.
                                    bean.isFocusAnable = true
                                    // Uses the position captured when this row was bound,
                                    // redrawing only that item rather than the whole list.
                                    notifyItemChanged(position)
                                }
                            })
                    }
                } else {
                    // Logged-out users are sent to the login route with jumpUrlBean, and no
                    // subscribe call is made.
                    ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean).navigation(context)
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }



            // A tap on the row body opens the observer home page, whether or not the observer is
            // followed.
            holder.getConvertView().setOnClickListener { view ->
                ARouter.getInstance().build("/observers/home")
                    .withString("observersKeyorGid", bean.observerKey)
                    .withSerializable("filterBean", jumpUrlBean)
                    .navigation(context)

                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
