/*
 * Binds one calendar activity per row into the item_index_activity_calendar_onlyone layout through
 * BaseRecyclerAdapter. convert fills the title, logo, city and a status badge from each
 * CustomActivityBean, while the time label takes the single showTime given to the constructor.
 * Tapping a row builds a deep link from the bean's ids and curJumpUrlBean's origin fields, then
 * routes it with curJumpUrlBean through the ARouter filter path. After that it reports an ad click
 * when shenCeData is non-null.
 */
package com.dramerex.calendar.card

import android.annotation.SuppressLint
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
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardCalendarBean
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

class CalendarOnlyOneAdapter(
    var context: Context,
    private val curJumpUrlBean: JumpUrlBean,
    private val dataList: List<OutSeaCardCalendarBean.CustomActivityBean>,
    private val shenCeData: SystemAdBean?,
    val showTime: String?
):BaseRecyclerAdapter<OutSeaCardCalendarBean.CustomActivityBean>(context, R.layout.item_index_activity_calendar_onlyone,dataList) {
    /**
     * A null holder skips the whole bind, and a null bean leaves the looked-up views untouched.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: OutSeaCardCalendarBean.CustomActivityBean?, position: Int) {
        holder?.run {
            val imgTop = getView<ImageView>(R.id.img_content)

            val tvTitle = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)

            val tvTime = getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
            val tvAddress = getView<TextView>(R.id.tv_address)
            val convretView = getView<TextView>(R.id.tv_convretView)

            bean?.run {
                tvTitle.text = title
                GlideManager.with(context).load(logo).centerCrop().into(imgTop)
                // Every row shows the same adapter-level showTime, because the label reaches past
                // the bean receiver to the adapter's own property.
                tvTime.text  = this@CalendarOnlyOneAdapter.showTime

                // Visibility is set in both branches because rows are reused, and an earlier bind
                // may have hidden this view.
                if (TextUtils.isEmpty(city)) {
                    tvAddress.visibility = View.GONE
                } else {
                    tvAddress.visibility = View.VISIBLE
                    tvAddress.text = city
                }

                // The badge appears only for a non-empty statusText whose status is not "START". A
                // "START" row with statusText set still hides it.
                if (TextUtils.isEmpty(statusText)) {
                    convretView.visibility = View.GONE
                } else {
                    if (status == "START"){
                        convretView.visibility = View.GONE
                    } else {
                        convretView.visibility = View.VISIBLE
                        convretView.text = statusText
                        ViewUtils.setStatusBackground(convretView, statusBgColor)
                    }
                }

                convertView.setOnClickListener {
                    // A null, empty or "0" seriesId falls back to the single-activity link, which
                    // carries only id. Any other value gives a link that carries both seriesId and
                    // id.
                    if(!TextUtils.isEmpty(seriesId) && seriesId != "0") {
                        // The inner page path is percent-encoded so that its separators stay
                        // inside the miniLink parameter instead of splitting the outer query.
                        val arouterUrl = "demoapp://openwith?miniLink=pages%2Factive%2Fseries%3Fid%3D$seriesId%26activeId%3D$id&ghId=gh_placeholder&origin=${curJumpUrlBean.origin}&spm=${curJumpUrlBean.origin_spm}"
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", arouterUrl)
                            .withSerializable(JumpRouter.filterBeanKey,curJumpUrlBean)
                            .navigation(context)
                    } else {
                        val arouterUrl = "demoapp://openwith?miniLink=pages%2Factive%2Factive%3FitemId%3D$id&ghId=gh_placeholder&origin=${curJumpUrlBean.origin}&spm=${curJumpUrlBean.origin_spm}"
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", arouterUrl)
                            .withSerializable(JumpRouter.filterBeanKey,curJumpUrlBean)
                            .navigation(context)
                    }
                    if (shenCeData != null) {
                        AnalyticsTracker.getInstance().trackAdClick(shenCeData)
                    }

                }
            }
        }
    }
}
