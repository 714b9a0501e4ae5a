/*
 * Renders the "observer" search section as a single card built from the first entry of the item's
 * list: a circle-cropped cover image, the title passed through KeywordUtil.searchKeyworld with the
 * search text, and the description. Tapping the card routes through ARouter to
 * "/app/arouter/filter" with the current JumpUrlBean and the entry's appUrl. The "more" button
 * asks SearchContentActivity to switch to the observer tab.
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
import com.dramerex.search.controller.activity.SearchContentActivity
import com.example.dramerex.R
import utils.KeywordUtil

class SearchObserverDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<SearchContenAllResponse?> {


    override fun isForViewType(item: SearchContenAllResponse?, position: Int): Boolean {
        return item!=null && item.key == "observer"
    }

    override fun getItemViewLayoutId(): Int = R.layout.item_delegate_search_observer

    /**
     * Returns early if the item, its list or the holder is null.
     */
    override fun convert(holder: ViewHolder?, t: SearchContenAllResponse?, position: Int) {
        val list = t?.list ?: return
        if (holder==null)return

        if (list.isNotEmpty()) {
            // Only list[0] is shown; any further entries are ignored.
            val dataBean = list[0]
            // With a null context only the image load is skipped; the texts and the card click are
            // still set.
            context?.let {
                GlideManager.with(it).load(dataBean.coverImage).circleCrop().into(holder.getView<ImageView>(R.id.img_observerhead))
            }
            val stringBuilder = KeywordUtil.searchKeyworld(dataBean.title, seaarchtitle)
            holder.getView<TextView>(R.id.tv_title).text = stringBuilder
            holder.getView<TextView>(R.id.tv_description).text = dataBean.description
            // The listener captures this bind's dataBean, so a rebound row routes with its new
            // entry's appUrl.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance()
                    .build("/app/arouter/filter")
                    .withSerializable("filterbean", curJumpUrlBean)
                    .withString("linkUrl", dataBean.appUrl)
                    .navigation(context)
            }
        }
        // Unlike the card content, this listener is set even when the list is empty, as long as
        // the item, list and holder are non-null.
        holder.getView<TextView>(R.id.tv_more).setOnClickListener {
            if (context is SearchContentActivity){
                context.selectTabByKey("observer")
            }
        }
    }
}
