/*
 * Binds followed-series entries into rows with a title, a cover image and an activity count. The
 * count's number is highlighted in the middle of a fixed sentence. An empty-state message and icon
 * are registered with the base adapter when it is built. Tapping a row opens the entry's url
 * through the router's filter route.
 */
package com.dramerex.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FocusSeriesAdapter(val contexts: Context, dataList: List<MineFocusResponse>) :
    BaseRecyclerAdapter<MineFocusResponse>(
        contexts,
        R.layout.item_mine_focus_series_act,
        dataList
    ) {
    /**
     * The empty-state text and icon are registered once, at construction, with the base adapter.
     */
    init {
        setEmptyView("您还没有关注", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: MineFocusResponse?, position: Int) {
        if (holder == null) return
        val imgContent = holder.getView(R.id.imgContent) as ImageView
        val tvTitle = holder.getView(R.id.tvTitle) as TextView
        val tvAll = holder.getView(R.id.tvAll) as TextView
        val tvStart = holder.getView(R.id.tvStart) as TextView

        item?.let {
            tvTitle.text = item.title

            GlideManager.with(contexts).load(item.imgUrl)
                .error(R.mipmap.ic_default_post)
                .centerCrop()
                .into(imgContent)

            // 创建一个 SpannableString对象
            val sb = SpannableString("共" + item.childCount + "场活动")
            // 设置字体颜色
            val graySpan = ForegroundColorSpan(Color.parseColor("#333333"))
            val bs = StyleSpan(Typeface.BOLD)
            // The span covers just the count digits, which start after the one-character prefix.
            // For childCount 12 the text is "共12场活动" and the span is [1, 3), which is exactly
            // "12". INCLUSIVE_EXCLUSIVE means the span grows with text inserted at its start but
            // not at its end.
            sb.setSpan(graySpan, 1, item.childCount.toString().length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // A bold span is applied to the same range, so the number is both dark gray and bold.
            sb.setSpan(bs, 1, item.childCount.toString().length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            tvAll.text = sb

            // The listener is set again on each bind and captures the current item's url for the
            // filter route.
            holder.getConvertView().setOnClickListener {
                ARouter
                    .getInstance()
                    .build("/app/arouter/filter")
                    .withString("linkUrl", item.url)
                    .navigation(contexts)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }
}
