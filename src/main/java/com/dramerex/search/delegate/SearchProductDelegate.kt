/*
 * Renders the "product" search section as a titled vertical list backed by ProductSearchAdapter.
 * When the holder, a non-empty list and a context are present, convert sets the item's title, a
 * linear layout, a 15 dp spacing decoration, and a new adapter fed with the search text and
 * JumpUrlBean. The "more" button asks SearchContentActivity to switch to the product tab.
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
import com.dramerex.search.adapter.ProductSearchAdapter
import com.pelvador.uilibs.R

//产品
class SearchProductDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<SearchContenAllResponse?> {


    /**
     * Claims only non-null items whose key is "product".
     */
    override fun isForViewType(item: SearchContenAllResponse?, position: Int): Boolean {
        return item!=null && item.key == "product"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_delegate_search_product

    /**
     * Null item, list or holder returns before anything is bound.
     */
    override fun convert(holder: ViewHolder?, t: SearchContenAllResponse?, position: Int) {
        val list = t?.list ?: return
        if (holder==null)return
        // With an empty list or null context the title, list and more button are all left as they
        // were.
        if (list.isNotEmpty() && context!=null) {
            holder.getView<TextView>(R.id.tv_title).text = t.title
            holder.getView<RecyclerView>(R.id.swipe_target).apply {
                layoutManager = LinearLayoutManager(this@SearchProductDelegate.context)
                // Unlike the sibling delegates, spacing and colour are resolved through the
                // delegate's own context, which the null check above lets the compiler treat as
                // non-null.
                val space = DensityUtils2.dip2px(this@SearchProductDelegate.context, 15f)
                val color = ContextCompat.getColor(this@SearchProductDelegate.context, R.color.c11color)
                //添加分割线
                if (itemDecorationCount == 0) addItemDecoration(SpaceItemDecoration(space, space, color, 1))
                // A new adapter is attached on each bind; the decoration above is added only once
                // per RecyclerView.
                adapter = ProductSearchAdapter(this@SearchProductDelegate.context, list, seaarchtitle, curJumpUrlBean)
            }
            // Only a SearchContentActivity context reacts, selecting the "product" tab.
            holder.getView<TextView>(R.id.tv_more).setOnClickListener {
                if (context is SearchContentActivity){
                    context.selectTabByKey("product")
                }
            }
        }
    }
}
