/*
 * Renders the "question" search section as a list under the fixed heading "问答", using
 * SearchQuestionAnswerAdapter inside the row's RecyclerView. convert runs only when the holder, a
 * non-empty list and a context are all present. It then sets a vertical layout, a spacing
 * decoration of 15 dp with the c11color colour, a fresh adapter, and a "more" button that switches
 * SearchContentActivity to the question tab.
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
import com.dramerex.search.adapter.SearchQuestionAnswerAdapter
import com.pelvador.uilibs.R

class SearchPostDelegate(
    private val context: Context?,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?,
) : ItemViewDelegate<SearchContenAllResponse?> {


    override fun isForViewType(item: SearchContenAllResponse?, position: Int): Boolean {
        return item!=null && item.key == "question"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_delegate_search_post

    /**
     * Null item, list or holder ends binding early.
     */
    override fun convert(holder: ViewHolder?, t: SearchContenAllResponse?, position: Int) {
        val list = t?.list ?: return
        if (holder==null)return
        // An empty list or null context leaves the heading, list and more button untouched.
        if (list.isNotEmpty() && context!=null) {
            holder.getView<RecyclerView>(R.id.swipe_target).apply {
                // The heading is a fixed string rather than the item's title; it targets the
                // holder's TextView even though it sits inside the RecyclerView's apply block.
                holder.getView<TextView>(R.id.tv_title).text = "问答"
                layoutManager = LinearLayoutManager(this@SearchPostDelegate.context)
                // 15 dp is converted to pixels through the application context and used for both
                // spacing values.
                val space = DensityUtils2.dip2px(com.dramerex.lib_common.utils.AppContext.getContext(), 15f)
                val color = ContextCompat.getColor(com.dramerex.lib_common.utils.AppContext.getContext(), R.color.c11color)
                //添加分割线
                if (itemDecorationCount == 0) addItemDecoration(SpaceItemDecoration(space, space, color, 1))
                // The list is passed without the MutableList cast used by the theme, service and
                // sheet delegates; a new adapter replaces the old one on each bind.
                adapter = SearchQuestionAnswerAdapter(this@SearchPostDelegate.context, list, seaarchtitle, curJumpUrlBean)
            }
            // Taps do nothing unless the context is a SearchContentActivity, which then selects
            // the "question" tab.
            holder.getView<TextView>(R.id.tv_more).setOnClickListener {
                if (context is SearchContentActivity){
                    context.selectTabByKey("question")
                }
            }
        }
    }
}
