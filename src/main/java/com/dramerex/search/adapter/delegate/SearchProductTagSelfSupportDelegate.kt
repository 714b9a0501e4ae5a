/*
 * Renders the "selfsupport" filter as a single toggle tag whose state lives in the item's
 * isSelectBg flag. Binding styles the tag from that flag. A tap flips the flag, restyles the view
 * in place without a rebind, and broadcasts the new state over RxBus as a SearchProductTagEvent.
 * Listeners receive a code of "selfSupport" when the tag is on and "noSelfSupport" when it is off.
 */
package com.dramerex.search.adapter.delegate

import android.content.Context
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dramerex.data.search.response.SearchProductTagResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.rxbus.RxBus
import com.dramerex.lib_coremodel.events.SearchProductTagListener
import com.pelvador.uilibs.R

/**
 * 搜索  产品标签自营的代理
 *
 */
class SearchProductTagSelfSupportDelegate(private val context: Context?,
                                          private val tagMap: HashMap<String, ArrayList<String>>?,
                                          private val selfsupport: String?) : ItemViewDelegate<SearchProductTagResponse> {

    override fun getItemViewLayoutId(): Int {
        return com.example.dramerex.R.layout.item_search_product_tag_selfsupport
    }

    override fun isForViewType(item: SearchProductTagResponse?, position: Int): Boolean {
        // Only non-null items whose type is exactly "selfsupport" are claimed here.
        return item != null && "selfsupport" == item.type
    }

    override fun bindData(holder: ViewHolder?, item: SearchProductTagResponse?, position: Int) {

        holder?.run {

            val tv = getView<TextView>(com.dramerex.lib_common.R.id.tv_title)

            if (null != item) {

                // Styling both states on every bind keeps a reused view from keeping another
                // item's look; text color is skipped when context is null, but the background is
                // still set.
                if (item.isSelectBg) {
                    context?.run {
                        tv.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                    }
                    tv.setBackgroundResource(R.drawable.shape_c1_c1trancy_cor20)
                } else {
                    context?.run {
                        tv.setTextColor(ContextCompat.getColor(this, R.color.c3color))
                    }
                    tv.setBackgroundResource(com.example.dramerex.R.drawable.c8_conner15_bg)
                }

                // Because the flag is stored on the item, the next bind shows the same state that
                // this click produced.
                tv.setOnClickListener {
                    item.isSelectBg = !item.isSelectBg
                    var code = "selfSupport"
                    if (item.isSelectBg) {
                        context?.run {
                            tv.setTextColor(ContextCompat.getColor(this, R.color.c1color))
                        }
                        tv.setBackgroundResource(R.drawable.shape_c1_c1trancy_cor20)
                        code = "selfSupport"
                    } else {
                        context?.run {
                            tv.setTextColor(ContextCompat.getColor(this, R.color.c3color))
                        }
                        tv.setBackgroundResource(com.example.dramerex.R.drawable.c8_conner15_bg)
                        code = "noSelfSupport"
                    }

                    // Only the code carries information; the remaining event fields are sent as an
                    // empty string and two nulls.
                    RxBus.getDefault().post(SearchProductTagListener.SearchProductTagEvent(code, "", null, null))
                }
            }

        }
    }

}
