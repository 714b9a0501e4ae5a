/*
 * Renders observers two per row: each IndexObserverListInfo item carries observerBeanOne and
 * observerBeanTwo, which fill a left and a right slot of the item_indexinformation_observer_pager
 * layout. Each slot repeats the same flow: bind name, description and round avatar; open the
 * observer home page on a slot tap; and drive a follow button from that observer's isFocusAnable
 * flag. A follow tap by a logged-in user either opens the home page (already followed) or calls
 * subscribePlatform. On a non-empty response, it sets the flag and rebinds the whole item, so both
 * slots are redrawn. The second slot is made invisible when the pair has no second observer.
 */
package com.dramerex.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.message.response.IndexObserverListInfo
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

class ObserverPagerAdapter(val context: Context, dataList: List<IndexObserverListInfo>, private val jumpUrlBean: JumpUrlBean) : BaseRecyclerAdapter<IndexObserverListInfo?>(context, R.layout.item_indexinformation_observer_pager, dataList) {
    override fun convert(holder: ViewHolder?, indexInfo: IndexObserverListInfo?, position: Int) {
        if (holder == null) {
            return
        }
        // Views of the first slot, whose ids have no suffix.
        val rl_layout1: RelativeLayout = holder.getView(R.id.rl_layout1) as RelativeLayout
        val img1: ImageView = holder.getView(R.id.img_content) as ImageView
        val name1: TextView = holder.getView(R.id.tv_title) as TextView
        val desc1: TextView = holder.getView(R.id.tv_des) as TextView
        val tv_focus1: TextView = holder.getView(R.id.tv_focus) as TextView

        // Views of the second slot, whose ids end in "2". Both sets are looked up on every bind
        // because holders are reused.
        val rl_layout2: RelativeLayout = holder.getView(R.id.rl_layout2) as RelativeLayout
        val img2: ImageView = holder.getView(R.id.img_content2) as ImageView
        val name2: TextView = holder.getView(R.id.tv_title2) as TextView
        val tv_des2: TextView = holder.getView(R.id.tv_des2) as TextView
        val tv_focus2: TextView = holder.getView(R.id.tv_focus2) as TextView
        // Each slot is bound only when its observer is non-null; a null observer leaves that
        // slot's views as they were.
        if (indexInfo != null) {
            val observerOne = indexInfo.observerBeanOne
            val observerTwo = indexInfo.observerBeanTwo
            if (observerOne != null) {
                name1.setText(observerOne.getObserverName())
                desc1.setText(observerOne.getDescription())
                GlideManager.with(context).load(observerOne.getImgUrl()).circleCrop().into(img1)
                // Tapping the slot body opens this observer's home page, and the lambda captures
                // observerOne so each slot routes to its own key.
                rl_layout1.setOnClickListener { view ->
                    ARouter.getInstance().build("/observers/home")
                        .withString("observersKeyorGid", observerOne.observerKey)
                        .withSerializable("filterBean", jumpUrlBean)
                        .navigation(context)

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                // The style follows the flag: true gives the "followed" text and grey style, false
                // gives the "+ follow" style; both branches are written to overwrite recycled
                // state.
                if (observerOne.isFocusAnable) {
                    tv_focus1.text = "已关注"
                    tv_focus1.background = ContextCompat.getDrawable(mContext, R.drawable.c11_conner15_white_bg)
                    tv_focus1.setTextColor(ContextCompat.getColor(mContext, R.color.c5color))
                } else {
                    tv_focus1.text = "+ 关注"
                    tv_focus1.background = ContextCompat.getDrawable(mContext, R.drawable.shape_c1_white_cor20)
                    tv_focus1.setTextColor(ContextCompat.getColor(mContext, R.color.c1color))
                }
                // The button click checks login first. Logged-in users then branch on the flag,
                // and logged-out users are sent to login.
                tv_focus1.setOnClickListener { view ->
                    if (UserManager.getInstance().isLogin()) {
                        // Already followed, so the tap navigates instead of subscribing again.
                        if (observerOne.isFocusAnable) {
                            ARouter.getInstance().build("/observers/home")
                                .withSerializable("filterBean", jumpUrlBean)
                                .withString("observersKeyorGid", observerOne.observerKey)
                                .navigation(mContext)
                        } else {
                            // Subscribes this observer under type "observer", passing jumpUrlBean
                            // through.
                            PlatformApi.getInstance().subscribePlatform(observerOne.observerKey, "observer", jumpUrlBean,
                                object : HttpCallBack<String?>() {
                                    override fun onResponse(response: String?, id: Int) {
                                        // A null or empty response is ignored, so the flag and the
                                        // button stay unfollowed.
                                        if (TextUtils.isEmpty(response)) {
                                            return
                                        }
                                        ToastUtils.showToast("关注成功")
                                        // The flag is set before the refresh so that the rebind
                                        // reads true and switches this slot to the followed style.
                                        observerOne.isFocusAnable = true
                                        // position is the item index of the pair, so the refresh
                                        // rebinds both slots, and the other slot is simply redrawn
                                        // from its own unchanged flag.
                                        notifyItemChanged(position)
                                    }
                                })
                        }
                    } else {
                        // Logged-out users go to the login route with jumpUrlBean, and no
                        // subscribe call is made.
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean)
                            .navigation(context)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
            // The second slot mirrors the first, using observerTwo and the views whose ids end in
            // "2".
            if (observerTwo != null) {
                name2.setText(observerTwo.getObserverName())
                tv_des2.setText(observerTwo.getDescription())
                GlideManager.with(context).load(observerTwo.getImgUrl()).circleCrop().into(img2)
                rl_layout2.setOnClickListener { view ->
                    ARouter.getInstance().build("/observers/home")
                        .withString("observersKeyorGid", observerTwo.observerKey)
                        .withSerializable("filterBean", jumpUrlBean)
                        .navigation(context)

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
                // The same two-state style as the first slot, chosen from observerTwo's own flag,
                // so the two slots can differ.
                if (observerTwo.isFocusAnable) {
                    tv_focus2.text = "已关注"
                    tv_focus2.background = ContextCompat.getDrawable(mContext, R.drawable.c11_conner15_white_bg)
                    tv_focus2.setTextColor(ContextCompat.getColor(mContext, R.color.c5color))
                } else {
                    tv_focus2.text = "+ 关注"
                    tv_focus2.background = ContextCompat.getDrawable(mContext, R.drawable.shape_c1_white_cor20)
                    tv_focus2.setTextColor(ContextCompat.getColor(mContext, R.color.c1color))
                }
                // Same login check and follow branching as the first slot, but acting on
                // observerTwo.
                tv_focus2.setOnClickListener { view ->
                    if (UserManager.getInstance().isLogin()) {
                        if (observerTwo.isFocusAnable) {
                            ARouter.getInstance().build("/observers/home")
                                .withSerializable("filterBean", jumpUrlBean)
                                .withString("observersKeyorGid", observerTwo.observerKey)
                                .navigation(mContext)
                        } else {
                            // On success, this call marks observerTwo only and then refreshes the
                            // whole pair item.
                            PlatformApi.getInstance().subscribePlatform(observerTwo.observerKey, "observer", jumpUrlBean, object : HttpCallBack<String?>() {
                                override fun onResponse(response: String?, id: Int) {
                                    if (TextUtils.isEmpty(response)) {
                                        return
                                    }
                                    ToastUtils.showToast("关注成功")
                                    // Set before notifyItemChanged so that the rebind shows slot
                                    // two as followed.
                                    observerTwo.isFocusAnable = true
                                    // Rebinds the pair at this index, which redraws both slots.
                                    notifyItemChanged(position)
                                }
                            })
                        }
                    } else {
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean)
                            .navigation(context)
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }

            //没有第二个观察者时隐藏第二个view
            if (observerTwo == null) {
                // INVISIBLE keeps the empty slot's space, so a lone first observer stays in its
                // usual place instead of the layout shifting.
                rl_layout2.setVisibility(View.INVISIBLE)
            } else {
                rl_layout2.setVisibility(View.VISIBLE)
            }
        }
    }
}
