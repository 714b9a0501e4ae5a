/*
 * Renders the "docs" search section as a titled vertical list backed by SearchSheetAdapter. The
 * title is set from the item before the list check. The list, a divider decoration and the "more"
 * button are set only when the list is non-empty and a context exists. The more button switches
 * SearchContentActivity to the docs tab, and the context, search text and JumpUrlBean are passed
 * to the adapter.
 */
package com.dramerex.search.delegate

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.decoration.DividerItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.search.controller.activity.SearchContentActivity
import com.dramerex.search.adapter.SearchSheetAdapter
import com.pelvador.uilibs.R

/**
 * 单据
 */
class SearchSheetDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<SearchContenAllResponse?> {


    override fun isForViewType(item: SearchContenAllResponse?, position: Int): Boolean {
        return item!=null && item.key == "docs"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_delegate_search_sheet

    /**
     * Null item, list or holder ends binding at once.
     */
    override fun convert(holder: ViewHolder?, t: SearchContenAllResponse?, position: Int) {
        val list = t?.list ?: return
        if (holder==null)return
        // The title is set even when the list is empty or the context is null, unlike the other
        // list sections.
        holder.getView<TextView>(R.id.tv_title).text = t.title

        if (list.isNotEmpty() && context!=null) {
            holder.getView<RecyclerView>(R.id.swipe_target).apply {
                // The divider below uses 0, a 10 dp pixel value from the application context, and
                // white; it is added only while the RecyclerView has no decoration, so rebinding
                // does not stack more.
                layoutManager = LinearLayoutManager(this@SearchSheetDelegate.context)
                //添加分割线
                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(this@SearchSheetDelegate.context, 0, DensityUtils2.dip2px(com.dramerex.lib_common.utils.AppContext.getContext(), 10f), Color.WHITE))
                // The list is cast to MutableList to match the adapter's parameter, and a new
                // adapter is built on each bind.
                adapter = SearchSheetAdapter(this@SearchSheetDelegate.context, list as MutableList<SearchContenAllResponse.ListBean>, seaarchtitle, curJumpUrlBean)
            }
            // Only a SearchContentActivity context reacts, selecting the "docs" tab.
            holder.getView<TextView>(R.id.tv_more).setOnClickListener {
                if (context is SearchContentActivity){
                    context.selectTabByKey("docs")
                }
            }
        }
    }
}
