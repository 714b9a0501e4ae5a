/*
 * Binds platform search results into rows holding a name with the search keyword highlighted, a
 * description and a background image. Construction sets an empty-state text and icon; a row tap
 * opens the filter route with the JumpUrlBean and the item's appUrl.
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
 * 平台搜索列表数据
 */
class PlatformSearchAdapter(private val context: Context, datas: List<ListBean>, private val seaarchtitle: String,
                            private val curJumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<ListBean>(
        context,
        R.layout.item_delegate_search_platform,
        datas
    ) {

    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder,
        subMesPostBean: ListBean,
        position: Int
    ) {

        val imgBg = holder.getView<ImageView>(R.id.img_bg)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val description = holder.getView<TextView>(R.id.tv_description)
        val verifyName = holder.getView<TextView>(R.id.tv_verify_name)

        // The verify-name label is hidden on every bind, and nothing in this adapter shows it
        // again.
        verifyName.visibility = View.GONE

        description.text = subMesPostBean.description
        tvName.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)

        // fitCenter scales the whole cover inside the view without cropping, unlike the centerCrop
        // and circleCrop used by the other result lists.
        GlideManager.with(context)
            .load(subMesPostBean.coverImage)
            .placeholder(R.mipmap.holder)
            .fitCenter()
            .error(R.mipmap.ic_defauct_bg)
            .into(imgBg)

        // The listener is replaced on each bind, so the route always carries the appUrl of the
        // item now shown in the row.
        holder.itemView.setOnClickListener { v: View? ->
            ARouter.getInstance()
                .build("/app/arouter/filter")
                .withSerializable("filterbean", curJumpUrlBean)
                .withString("linkUrl", subMesPostBean.appUrl)
                .navigation(context)
        }
    }

}
