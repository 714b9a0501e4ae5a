/*
 * Binds platform news search results: each row gets a styled cover image, an "author · time" line
 * and a keyword-highlighted title. An empty-state text and icon are set at construction. Tapping a
 * row opens the filter route with the JumpUrlBean and the item's appUrl.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse.ListBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.ImageStyles
import com.example.dramerex.R
import utils.KeywordUtil

/**
 * 平台资讯搜索列表
 */
class PlatformMessageAdapter(
    private val context: Context, datas: List<ListBean>, private val seaarchtitle: String,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<ListBean>(context, R.layout.item_platform_message, datas) {
    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder,
        subMesPostBean: ListBean, position: Int
    ) {
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val hotImageView = holder.getView<ImageView>(R.id.hotimageview)
        val hotTitleView = holder.getView<TextView>(R.id.hottitleview)
        // The article-list style is appended to the cover URL; the same default background serves
        // as both the placeholder and the error image.
        GlideManager.with(context)
            .load(
                ImageStyles.appendOssStyle(
                    subMesPostBean.coverImage,
                    ImageStyles.articleListStyle
                )
            )
            .centerCrop()
            .placeholder(R.mipmap.ic_defauct_bg)
            .error(R.mipmap.ic_defauct_bg)
            .into(hotImageView)
        // createTime is checked for null before the unwrap; with no createTime the time line is
        // cleared.
        if (subMesPostBean.createTime != null) {
            // createTime must parse as a Long; it is turned back into a string because
            // formatCreateTime is given text.
            val time = subMesPostBean.createTime!!.toLong()
            val timeText = DateUtils.formatCreateTime(time.toString())
            // A null authorName is shown as an empty name rather than the text "null".
            tvTime.text = (subMesPostBean.authorName ?: "") + " · " + timeText
        } else {
            tvTime.text = ""
        }
        // The title is highlighted against the search text given at construction.
        hotTitleView.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)

        // Setting the listener on every bind replaces the one left from the row's previous item,
        // so the captured bean is always the current one.
        holder.getConvertView().setOnClickListener { v: View? ->
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl", subMesPostBean.appUrl)
                .navigation(context)
        }
    }
}
