/*
 * Binds theme subscription entries as checkable rows and limits how many are visible. A click
 * flips the bean's isDefaultSelect, rebinds that row, and notifies LiveSubscribeIndexActivity when
 * it is the host context. getItemCount caps the list at three unless showMore was passed as true.
 */
package com.dramerex.live.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.newlive.controller.activity.LiveSubscribeIndexActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 *
 * @Description:直播主题订阅子适配器
 */
class LiveThemeChildAdapter(val context: Context, private val dataList: List<LiveThemeInfoResponse>,
                            private val showMore: Boolean): BaseRecyclerAdapter<LiveThemeInfoResponse>(context, R.layout.item_subscribeindex_child, dataList) {

    /*************************
     * 数据展示
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: LiveThemeInfoResponse?, position: Int) {
        if (holder != null) {
            val imgconent = holder.getView<ImageView>(R.id.img_content)
            val imgState = holder.getView<ImageView>(R.id.img_check)
            val tvDescription = holder.getView<TextView>(R.id.tv_description)
            val tvTitle = holder.getView<TextView>(R.id.tv_title)

            bean?.run {
                tvTitle.text = bean.title
                // The count is shown followed by a fixed suffix, with no formatting applied to
                // displayNumber.
                tvDescription.text = "${bean.displayNumber}人已订阅"
                GlideManager.with(context)
                    .load(bean.coverUrl)
                    .centerCrop()
                    .into(imgconent)
                // The check icon is always set from the bean's current flag, so a recycled row
                // never keeps the previous item's icon.
                if (bean.isDefaultSelect){
                    imgState.setImageResource(R.mipmap.btn_act_select_select)
                }else{
                    imgState.setImageResource(R.mipmap.btn_act_select_normal)
                }

                holder.convertView.setOnClickListener {
                    // Selection is stored on the bean itself, so it survives rebinding and
                    // adapters rebuilt over the same list. notifyItemChanged then redraws the icon
                    // from the new value. The position used is the one captured when this row was
                    // bound.
                    bean.isDefaultSelect = !bean.isDefaultSelect
                    notifyItemChanged(position)
                    // For any other context the flag still flips locally, but no one else is told.
                    if (context is LiveSubscribeIndexActivity) (context as LiveSubscribeIndexActivity).onThemeSelected(bean, bean.isDefaultSelect)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }

    /**
     * For example, 5 items show 3, or all 5 with showMore. 2 items show 2 whatever showMore is.
     */
    override fun getItemCount(): Int {
        return if (dataList.size>3){
            if (showMore)dataList.size else 3
        }else{
            dataList.size
        }
    }




}
