/*
 * Binds one search-result article row per item: the cover image goes into the image view, and the
 * author and creation time go on one line. The title is passed through KeywordUtil together with
 * the current search text. A tap on the row routes to "/app/arouter/filter" with the item's appUrl
 * and the adapter's jump bean. The base adapter calls convert for each visible position, so every
 * view written here must be rewritten or cleared on each bind.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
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
import com.example.dramerex.R
import utils.KeywordUtil

/**
 * 文章
 */
class SearchArticleAdapter(
    private val context: Context,
    datas: List<SearchContenAllResponse.ListBean>,
    seaarchtitle: String,
    private val jumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(
    context, R.layout.item_platform_message, datas
) {
    /**
     * Search text set once from the constructor and read only when the title is built.
     */
    private var searchTitle: String = seaarchtitle

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, response: SearchContenAllResponse.ListBean?, position: Int) {
        // If either the item or the holder is null, the row is left as it was last bound.
        response?.let { bean ->
            holder?.let { itemHolder ->
                val tv_time = itemHolder.getView<TextView>(R.id.tv_time)
                val hotimageview = itemHolder.getView<ImageView>(R.id.hotimageview)
                val hottitleview = itemHolder.getView<TextView>(R.id.hottitleview)
                val tv_title = itemHolder.getView<TextView>(R.id.tv_title)
                val ly_column_tag = itemHolder.getView<LinearLayout>(R.id.ly_column_tag)
                // The same default background serves as both placeholder and error image, so a
                // missing or failing coverImage still fills the view.
                GlideManager.with(context)
                    .load(bean.coverImage)
                    .centerCrop().placeholder(R.mipmap.ic_defauct_bg)
                    .error(R.mipmap.ic_defauct_bg).into(hotimageview)
                // The time line is written when createTime exists and cleared otherwise.
                // createTime must parse as a long or this throws.
                bean.createTime?.let {
                    val date = DateUtils.formatDateTime(java.lang.Long.valueOf(it))
                    // A null authorName leaves the line starting with " · " followed by the date.
                    tv_time!!.text = "${bean.authorName ?: ""} · $date"
                } ?: run { tv_time!!.text = "" }

                // KeywordUtil receives the raw title and the search text and returns what is
                // shown, so the query terms are presented within the title.
                hottitleview.text = KeywordUtil.searchKeyworld(bean.title, searchTitle)
                // The listener is replaced on every bind, so a recycled row always routes with its
                // current item's appUrl under the "linkUrl" key.
                itemHolder.containerView.setOnClickListener {
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable("filterbean", jumpUrlBean)
                        .withString("linkUrl", bean.appUrl)
                        .navigation(context)
                }
            }
        }
    }

}
