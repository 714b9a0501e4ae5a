/*
 * Renders the search result section whose key is "theme" as a titled vertical list, as one view
 * type inside a multi-type list adapter. isForViewType selects the item by its key,
 * getItemViewLayoutId supplies the row layout, and convert fills the title, a nested RecyclerView
 * backed by SearchThemeAdapter, and a "more" button. The context, search text and JumpUrlBean
 * given to the constructor are handed on to the nested adapter.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.adapter.SearchThemeAdapter
import com.pelvador.uilibs.R

class SearchActivityDelegate2(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<SearchContenAllResponse?> {


    /**
     * Claims only non-null items whose key equals "theme"; a null item is never claimed here.
     */
    override fun isForViewType(item: SearchContenAllResponse?, position: Int): Boolean {
        return item!=null && item.key == "theme"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_delegate_search_activity

    override fun convert(holder: ViewHolder?, t: SearchContenAllResponse?, position: Int) {
        // Binding stops early when the item, its list or the holder is null, leaving the row's
        // views as they were before.
        val list = t?.list ?: return
        if (holder==null)return
        // With an empty list or a null context nothing is set, not even the title or the
        // more-button listener.
        if (list.isNotEmpty() && context!=null) {
            holder.getView<TextView>(R.id.tv_title).text = t.title
            holder.getView<RecyclerView>(R.id.swipe_target).apply {
                layoutManager = LinearLayoutManager(this@SearchActivityDelegate2.context)
                val space = DensityUtils2.dip2px(com.dramerex.lib_common.utils.AppContext.getContext(), 15f)
                // The decoration below is added only when the RecyclerView has none, because
                // convert runs again whenever the row is rebound and each call would otherwise
                // stack another decoration. The last argument is true here, unlike the product and
                // post delegates.
                val color = ContextCompat.getColor(com.dramerex.lib_common.utils.AppContext.getContext(), R.color.c11color)
                //添加分割线
                if (itemDecorationCount == 0) addItemDecoration(SpaceItemDecoration(space, space, color, 1, true))
                // The list is cast to MutableList to match the adapter's parameter; a new adapter
                // is built on each bind, so the nested list shows the current item's entries.
                adapter = SearchThemeAdapter(this@SearchActivityDelegate2.context, list as MutableList<SearchContenAllResponse.ListBean>, seaarchtitle, curJumpUrlBean)
            }
            // A tap does nothing unless the context is a SearchContentActivity, which is then
            // asked to select the "theme" tab.
            holder.getView<TextView>(R.id.tv_more).setOnClickListener {
                if (context is SearchContentActivity){
                    context.selectTabByKey("theme")
                }
            }
        }
    }

}
