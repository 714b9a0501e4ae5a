/*
 * Binds observer search results into list rows: each ListBean supplies a description, a
 * keyword-highlighted title and a cover image cropped to a circle. A tap opens the filter route
 * with the shared JumpUrlBean and the item's appUrl.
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
import com.example.dramerex.R
import utils.KeywordUtil

/**
 * 观察家列表搜索数据适配
 */
class ObserverSearchAdapter(
    private val context: Context,
    datas: List<ListBean>,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) :
    BaseRecyclerAdapter<ListBean>(context, R.layout.item_search_observer_listitem, datas) {

    /**
     * An empty-state text and gray icon are handed to the base adapter once, at construction, for
     * when the result list has no rows.
     */
    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder,
        subMesPostBean: ListBean,
        position: Int,
    ) {
        val imgContent = holder.getView<ImageView>(com.dramerex.module.channel.R.id.img_content)
        val tvTitle = holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
        val des = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_description)

        des.text = subMesPostBean.description
        // The search string given at construction is passed along with the title so that matching
        // keywords are highlighted.
        tvTitle.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)

        // The raw coverImage URL is loaded with no style appended, unlike the adapters here that
        // call ImageStyles.
        GlideManager.with(mContext)
            .load(subMesPostBean.coverImage)
            .placeholder(R.mipmap.holder)
            .circleCrop()
            .error(R.mipmap.ic_defauct_bg)
            .into(imgContent)
        holder.itemView.setOnClickListener { v: View? ->
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", curJumpUrlBean)
                .withString("linkUrl", subMesPostBean.appUrl)
                .navigation(context)
        }
    }
}
