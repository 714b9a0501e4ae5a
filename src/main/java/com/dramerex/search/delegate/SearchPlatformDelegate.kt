/*
 * Renders the "guoyuan" search section as one card from the first entry of the item's list: a
 * fit-centred background image, the title run through KeywordUtil.searchKeyworld with the search
 * text, and the description. Tapping the card routes through ARouter to "/app/arouter/filter"
 * carrying the current JumpUrlBean and the entry's appUrl. This section has no "more" button and
 * no tab switch.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.pelvador.uilibs.R
import utils.KeywordUtil

class SearchPlatformDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<SearchContenAllResponse?> {


    override fun isForViewType(item: SearchContenAllResponse?, position: Int): Boolean {
        return item!=null && item.key == "guoyuan"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_delegate_search_platform

    /**
     * Null item, list or holder ends binding at once; an empty list leaves the row unfilled.
     */
    override fun convert(holder: ViewHolder?, t: SearchContenAllResponse?, position: Int) {
        val list = t?.list ?: return
        if (holder==null)return
        if (list.isNotEmpty()) {
            // Only the first entry is displayed.
            val dataBean = list[0]
            // The image is loaded only when context is non-null.
            context?.let {
                GlideManager.with(it).load(dataBean.coverImage).fitCenter().into(holder.getView<ImageView>(R.id.img_bg))
            }
            val searchKeyworld = KeywordUtil.searchKeyworld(dataBean.title, seaarchtitle)
            // This view's id comes from io.dcloud.base.R, while the other ids in this delegate
            // come from the uilibs R.
            holder.getView<TextView>(io.dcloud.base.R.id.tv_name).text = searchKeyworld
            holder.getView<TextView>(R.id.tv_description).text = dataBean.description
            // Uses holder.itemView as the click target for the whole row.
            holder.itemView.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", curJumpUrlBean)
                    .withString("linkUrl", dataBean.appUrl)
                    .navigation(context)
            }
        }
    }
}
