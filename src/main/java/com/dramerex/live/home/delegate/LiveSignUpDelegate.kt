/*
 * Binds the pre-registration live row as a vertical list with spaced dividers and routes its
 * group_calendar_tv label to the signup page. convert reads the row content as SignUpBean rather
 * than HomeModuleInfo, shows its title and gives its data to LiveSignupAdapter. The click sends
 * the bean from OriginTracker.copyJumpUrl, with its own origin_terms and origin_spm, to
 * /app/live/signup.
 */
package com.dramerex.live.home.delegate

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.live.bean.LiveHomeData
import com.dramerex.data.live.bean.LiveHomeDelegateKey
import com.dramerex.data.newlive.response.LiveHomeResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.adapter.LiveSignupAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelvador.uilibs.R

class LiveSignUpDelegate(val context: Context, val curJumpUrlBean: JumpUrlBean) : ItemViewDelegate<LiveHomeData> {

    @Override
    override fun getItemViewLayoutId(): Int {

        return com.example.dramerex.R.layout.item_live_home_signup
    }

    @Override
    override fun convert(holder: ViewHolder?, data: LiveHomeData?, i: Int) {
        holder?.apply {
            // The R import here is com.pelvador.uilibs.R, so the channel-module ids below need their
            // full package name.
            val tvModuleTitle = getView(R.id.tv_module_title) as TextView
            val reclclerView = getView(com.dramerex.module.channel.R.id.recyclerView) as RecyclerView
            val signupTv = getView(com.dramerex.module.channel.R.id.group_calendar_tv) as TextView

            reclclerView.layoutManager = LinearLayoutManager(context)

            // The decoration is added only on the first bind, so a rebind of the same RecyclerView
            // keeps a single 15dp divider.
            if (reclclerView.itemDecorationCount == 0) {
                // Takes two 15dp values and c11color from the uilibs R; the decoration belongs to
                // the RecyclerView, not the delegate, so it stays through rebinds of that view.
                reclclerView.addItemDecoration(SpaceItemDecoration(DensityUtils2.dp2px(context, 15f), DensityUtils2.dp2px(context, 15f), ContextCompat.getColor(context, R.color.c11color), 1))
            }

            if (data != null) {
                // Null content leaves the previous title and adapter; a HomeModuleInfo or any
                // other type here throws ClassCastException.
                val signUpBean = data.content as LiveHomeResponse.SignUpBean?
                signUpBean?.apply {

                    tvModuleTitle.text = title

                    // Inside apply, this is the data list, which becomes the adapter's items; null
                    // data keeps the earlier adapter.
                    signUpBean.data?.apply {
                        reclclerView.adapter = LiveSignupAdapter(context, this, curJumpUrlBean)
                    }
                }

                // Registered only when data is non-null.
                signupTv.setOnClickListener {
                    onCardClick(it)
                }
            }
        }
    }

    /**
     * 预报名直播去页面
     */
    @SensorsDataInstrumented
    private fun onCardClick(it: View) {
        val cloneUrlBean = OriginTracker.copyJumpUrl(curJumpUrlBean)
        cloneUrlBean.origin_terms = "预报名直播"
        cloneUrlBean.origin_spm = OriginTracker.buildSpmWithResource(cloneUrlBean)
        // This route puts the extra under filterbean with a lower-case b, not the filterBean key
        // the calendar routes use; Bundle keys are case-sensitive, so a reader asking for
        // filterBean gets nothing.
        ARouter.getInstance().build("/app/live/signup").withSerializable("filterbean", cloneUrlBean).navigation(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    @Override
    override fun isForViewType(data: LiveHomeData?, i: Int): Boolean {
        // Picks rows keyed ITEM_SIGNUP; a null item throws from !!.
        return data!!.key == LiveHomeDelegateKey.ITEM_SIGNUP
    }
}
