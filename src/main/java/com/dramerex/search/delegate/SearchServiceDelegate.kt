/*
 * Renders the "service" search section as a two-column grid under the fixed heading "服务", using
 * SearchServiceAdapter. When the holder, a non-empty list and a context are present, convert sets
 * a GridLayoutManager, adds a DividerItemDecoration once per RecyclerView, attaches a new adapter,
 * and wires a "more" button that switches SearchContentActivity to the service tab.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.adapter.SearchServiceAdapter
import com.pelvador.uilibs.R

class SearchServiceDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<SearchContenAllResponse?> {


    override fun isForViewType(item: SearchContenAllResponse?, position: Int): Boolean {
        return item!=null && item.key == "service"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_delegate_search_service

    /**
     * Null item, list or holder ends binding before anything is set.
     */
    override fun convert(holder: ViewHolder?, t: SearchContenAllResponse?, position: Int) {
        val list = t?.list ?: return
        if (holder==null)return
        // An empty list or null context skips the heading as well as the grid and button.
        if (list.isNotEmpty() && context!=null) {
            // The heading is a fixed string; the item's title is not used.
            holder.getView<TextView>(R.id.tv_title).text = "服务"
            holder.getView<RecyclerView>(R.id.swipe_target).apply {
                // Two spans per row, so for example five entries fill three rows, the last holding
                // one cell.
                layoutManager = GridLayoutManager(this@SearchServiceDelegate.context, 2)
                //添加分割线
                if (itemDecorationCount == 0) addItemDecoration(
                    DividerItemDecoration(
                        this@SearchServiceDelegate.context,
                        2, 20,
                        ContextCompat.getColor(com.dramerex.lib_common.utils.AppContext.getContext(),
                            R.color.c9color)
                    )
                )
                // The list is cast to MutableList to fit the adapter's parameter.
                adapter = SearchServiceAdapter(this@SearchServiceDelegate.context, list as MutableList<SearchContenAllResponse.ListBean>, seaarchtitle, curJumpUrlBean)
            }
            // Only a SearchContentActivity context reacts, selecting the "service" tab.
            holder.getView<TextView>(R.id.tv_more).setOnClickListener {
                if (context is SearchContentActivity){
                    context.selectTabByKey("service")
                }
            }
        }
    }

}
