/*
 * Binds activity cards for a RecyclerView and turns a tap into a mini-program deep link routed
 * through ARouter. Each row shows title, logo, city and a status tag, but the time text is the
 * single showTime passed to the adapter, the same for every row. On click, the link form depends
 * on whether the activity belongs to a series. The current JumpUrlBean supplies origin and spm and
 * is forwarded with the link, and an ad click is tracked when shenCeData was given.
 */
package com.dramerex.adapter2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.SystemAdBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean.CustomActivityBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class OutSeaActivityAdapter(val context: Context, dataList: List<CustomActivityBean>, private val curJumpUrlBean: JumpUrlBean, val shenCeData: SystemAdBean?, val showTime: String?) : BaseRecyclerAdapter<CustomActivityBean>(
        context,
        R.layout.item_index_activity_calendar_delegate,
        dataList
) {

    override fun convert(holder: ViewHolder?, bean: CustomActivityBean?, position: Int) {
        if (holder == null) return
        val imageView = holder.getView(com.dramerex.module.channel.R.id.img_content) as ImageView
        val tv_title = holder.getView(com.dramerex.lib_common.R.id.tv_title) as TextView
        val tv_time = holder.getView(com.dramerex.lib_coremodel.R.id.tv_time) as TextView
        val tv_region = holder.getView(R.id.tv_region) as TextView
        val tv_activity_state = holder.getView(R.id.tv_activity_state) as TextView

        // Views are looked up before this check, but a null bean returns without touching them,
        // leaving whatever a previous binding put in the recycled row.
        if (bean == null) return
        tv_title.text = bean.title
        GlideManager.with(context)
                .load(bean.logo)
                .centerCrop()
                .into(imageView)
        tv_time.text = showTime
        if (TextUtils.isEmpty(bean.city)) {
            tv_region.visibility = View.GONE
        } else {
            tv_region.visibility = View.VISIBLE
            tv_region.text = bean.city
        }
        // The tag is shown only when statusText is non-empty and status is not "START". Its
        // background colour comes from statusBgColor.
        if (TextUtils.isEmpty(bean.statusText)) {
            tv_activity_state.visibility = View.GONE
        } else {
            if (bean.status == "START") {
                tv_activity_state.visibility = View.GONE
            } else {
                tv_activity_state.visibility = View.VISIBLE
                tv_activity_state.text = bean.statusText
                ViewUtils.setBgColor(tv_activity_state, bean.statusBgColor)
            }
        }

        holder.getConvertView().setOnClickListener { v ->
            var linkUrl = ""
            // A seriesId of "0" counts as no series, like an empty one. For example, seriesId "12"
            // with id "5" opens the series page with id 12 and activeId 5; otherwise the active
            // page opens with itemId set to the activity id.
            if (!TextUtils.isEmpty(bean.seriesId) && bean.seriesId != "0") {
                linkUrl = "exampleapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D" + bean.seriesId +
                        "%26activeId%3D" + bean.id + "&ghId=YOUR_MINI_PROGRAM_ID&origin=" + curJumpUrlBean.origin +
                        "&spm=" + curJumpUrlBean.origin_spm
            } else {
                linkUrl = "exampleapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D" + bean.id +
                        "&ghId=YOUR_MINI_PROGRAM_ID&origin=" + curJumpUrlBean.origin +
                        "&spm=" + curJumpUrlBean.origin_spm
            }
            ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", linkUrl)
                    .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                    .navigation(context)

            // Tracking happens after navigation is requested, and only for adapters built with ad
            // data.
            if (shenCeData != null) {
                AnalyticsTracker.getInstance().trackAdClick(shenCeData)
            }
        }
    }
}
