/*
 * Shows advertising content items as list rows: each row gets its title, description, an image
 * loaded with Glide and two optional badges. A row tap opens the "/app/arouter/filter" route
 * through ARouter, passing the shared curJumpUrlBean and that item's linkUrl, and then reports the
 * click to Sensors Data auto-tracking.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class AboutProductAdapter(
    val context: Context,
    dataList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>,
    private val curJumpUrlBean: JumpUrlBean?,
) : BaseRecyclerAdapter<AdvertisSystemResponse.AdvertisData.ContentsBean>(
    context,
    R.layout.item_dialog_live_aboutproduct,
    dataList
) {

    @SensorsDataInstrumented
    private fun onItemClick(bean: AdvertisSystemResponse.AdvertisData.ContentsBean, view: View) {
        // Every row sends the same curJumpUrlBean, which may be null, and only linkUrl differs per
        // item.
        ARouter.getInstance().build("/app/arouter/filter").withSerializable("filterbean", curJumpUrlBean)
            .withString("linkUrl", bean.linkUrl).navigation(context)
        // The tracking call comes after navigation, so the route is built and opened first.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: AdvertisSystemResponse.AdvertisData.ContentsBean?, position: Int) {
        // A null holder or null bean leaves the row exactly as it was when last bound.
        holder?.apply {
            val tvTitle: TextView = getView(R.id.tv_title)
            val tvDescription: TextView = getView(R.id.tv_description)
            val imgContent: ImageView = getView(R.id.img_content)
            val tvBadge:TextView = getView(R.id.tv_badge)
            val tv_title_tag:TextView = getView(R.id.tv_title_tag)
            bean?.run {
                tvTitle.text = title
                tvDescription.text = description
                GlideManager.with(context).load(imgUrl).fitCenter().into(imgContent)
                //Badge
                if (!TextUtils.isEmpty(bean.badge)){
                    tvBadge.visibility = View.VISIBLE
                    tvBadge.text = bean.badge
                }else{
                    tvBadge.visibility = View.GONE
                }
                // The text of this tag view is not set here. Only its visibility follows whether
                // titleBadge is empty.
                if (TextUtils.isEmpty(bean.titleBadge)){
                    tv_title_tag.visibility = View.GONE
                }else{
                    tv_title_tag.visibility = View.VISIBLE
                }
                // The listener is replaced on every bind so that it captures the bean now shown in
                // this row.
                holder.convertView.setOnClickListener {
                    onItemClick(this,it)
                }
            }
        }
    }


}
