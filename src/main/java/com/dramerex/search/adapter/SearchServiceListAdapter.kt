/*
 * Shows service search results with a cover image, a sell price, a struck-through market price and
 * a keyword-highlighted title. Tapping a row does not open a detail page directly. It routes to
 * the generic filter route, passing the item's appUrl as linkUrl together with the JumpUrlBean
 * under "filterbean".
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import utils.KeywordUtil

/**
 * 搜索  服务列表
 *
 */
class SearchServiceListAdapter(
    private val context: Context,
    datas: List<SearchContenAllResponse.ListBean>,
    private val seaarchtitle: String,
    private val jumpUrlBean: JumpUrlBean?,
) :
    BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(
        context,
        R.layout.item_search_service_list,
        datas
    ) {

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder,
        subMesPostBean: SearchContenAllResponse.ListBean,
        position: Int
    ) {
        val img_content: ImageView = holder.getView(R.id.img_content) as ImageView
        val sm_tv_service_des: TextView = holder.getView(R.id.sm_tv_service_des)
        val sm_tv_price: TextView = holder.getView(R.id.sm_tv_price)
        val tv_noprice: TextView = holder.getView(R.id.tv_noprice)
        // Assigning the flags outright replaces any paint flags set before and keeps only
        // strikethrough and anti-aliasing. The product adapter instead ORs the strikethrough flag
        // in.
        tv_noprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        sm_tv_price.text = "¥" + subMesPostBean.sellPrice
        tv_noprice.text = "¥" + subMesPostBean.marketPrice
        sm_tv_service_des.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)

        // The placeholder shows while the image loads and the error image replaces it on failure.
        // fitCenter scales the whole cover into the view without cropping.
        GlideManager.with(context).load(subMesPostBean.coverImage)
            .placeholder(R.mipmap.holder).fitCenter()
            .error(R.mipmap.ic_defauct_bg)
            .into(img_content)

        // The listener is set again on every bind so it uses this row's appUrl.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("linkUrl", subMesPostBean.appUrl)
                .navigation(context)
        }
    }
}
