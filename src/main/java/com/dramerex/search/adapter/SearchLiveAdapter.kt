/*
 * Binds one live search result per row: a start-time line, the title passed with the search text
 * through KeywordUtil.searchKeyworld, a cover image, and a status badge driven by the item's
 * extra. Each field is reset before it is set, because rows are recycled and a bind must not keep
 * the last item's views. A tap routes to /app/arouter/filter with the item's appUrl and the
 * JumpUrlBean given to the constructor. Only the last row gets extra right padding.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ViewUtils
import com.example.dramerex.R

import utils.KeywordUtil

class SearchLiveAdapter(val context: Context, datas: List<SearchContenAllResponse.ListBean>, private val seaarchtitle: String, private val curJumpUrlBean: JumpUrlBean?) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_search_live, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, subMesPostBean: SearchContenAllResponse.ListBean, i: Int) {
        val tv_tittle = holder.getView<TextView>(R.id.yuketitleview)
        val img_content = holder.getView<ImageView>(R.id.contentimage)
        val ukCutpriceView = holder.getView<TextView>(R.id.yukecutpriceview)
        val tv_status = holder.getView<TextView>(R.id.tv_status)
        val ll_status = holder.getView<LinearLayout>(R.id.ll_status)
        val iv_living = holder.getView<ImageView>(R.id.iv_living)
        val llCOlumnTag = holder.getView<LinearLayout>(R.id.ly_column_tag)
        val tvColumnTag = holder.getView<TextView>(R.id.tv_column_tag)


        val startTime = subMesPostBean.startTime
        // Cleared first, so a recycled row with a null startTime does not keep the previous
        // item's start time.
        ukCutpriceView.text = ""
        // startTime is converted with toLong before DateUtils.formatStartTime formats it.
        startTime?.let {
            ukCutpriceView.text = DateUtils.formatStartTime(it.toLong())
        }

        tv_tittle.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)
        GlideManager.with(context)
                .load(subMesPostBean.coverImage)
                .centerCrop()
                .into(img_content)

        // The live icon is hidden on every bind and shown again only in the liveState "4" case
        // below.
        iv_living.visibility = View.GONE
        // With no extra, the status area is hidden and its text cleared.
        ll_status.visibility = View.GONE
        tv_status.text = ""
        val extra = subMesPostBean.extra
        extra?.let {
            ll_status.visibility = View.VISIBLE
            tv_status.text = it.statusText
            // The badge background comes from the extra's statusBgColor, applied by
            // ViewUtils.setBackgroundColor.
            ViewUtils.setBackgroundColor(ll_status, it.statusBgColor)
            // liveState 为 "4" 时显示状态动图
            if (subMesPostBean.liveState == "4") {
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(iv_living)
                iv_living.visibility = View.VISIBLE
            }
        }

        // Every row uses the same route and JumpUrlBean; only the linkUrl changes per item.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/arouter/filter")
                    .withSerializable("filterbean", curJumpUrlBean)
                    .withString("linkUrl", subMesPostBean.appUrl)
                    .navigation(mContext)
        }

        if (holder.convertView != null) {

            // Only the final position gets a 40 px right inset: with 5 items, position 4 gets it
            // and positions 0 to 3 are set back to 0, which undoes the inset when a recycled
            // last-row view is reused higher up.
            if (i == datas.size - 1) {
                holder.convertView.setPadding(0, 0, 40, 0)
            } else {
                holder.convertView.setPadding(0, 0, 0, 0)
            }
        }


    }
}
