/*
 * Binds each child category into a module row with its name and a nested vertical list of its
 * themes. The nested list is a fresh ArticleThemeAdapter on every bind. One divider decoration is
 * made per adapter and shared by all the nested lists.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.articletheme.response.ThemeSquareClassifyResponse
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.example.dramerex.R

/** 广场分类模块 adapter */
class SquareClassifyModuleAdapter(
    val context: Context,
    dataList: List<ThemeSquareClassifyResponse.ChildClassifyBean>,
) : BaseRecyclerAdapter<ThemeSquareClassifyResponse.ChildClassifyBean>(
    context,
    R.layout.item_square_classify_module,
    dataList
) {

    /** item线条 */
    var lineDecoration: SpaceItemDecoration? = null
        private set

    init {
        // Built once in init from two 15dp values converted to pixels, the c11color, a 1 and true;
        // every row's nested RecyclerView reuses this single instance.
        lineDecoration = SpaceItemDecoration(
            DensityUtils2.dp2px(context, 15f),
            DensityUtils2.dp2px(context, 15f),
            ContextCompat.getColor(context, R.color.c11color),
            1,
            true
        )
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        item: ThemeSquareClassifyResponse.ChildClassifyBean?,
        position: Int
    ) {
        holder ?: return
        val titleView = holder.getView<TextView>(R.id.tv_module_title)
        val recyclerView: RecyclerView = holder.getView(R.id.recyclerview)
        // A new LinearLayoutManager is set on every bind, replacing whatever a recycled row had.
        recyclerView.layoutManager = LinearLayoutManager(context)
        if (null != item) {
            titleView.text = item.name
            if (item.themeList != null) {
                lineDecoration?.let {
                    // Removing before adding keeps the shared decoration from stacking when a
                    // recycled row is bound again, since addItemDecoration appends even if that
                    // decoration is already present.
                    recyclerView.removeItemDecoration(it)
                    recyclerView.addItemDecoration(it)
                }
                // The nested adapter gets a null jumpUrlBean, so navigation from its rows carries
                // no filter bean.
                recyclerView.adapter =
                    ArticleThemeAdapter(context, item.themeList, null)
            } else {
                // Clearing the adapter stops a recycled row from still showing the previous
                // category's themes.
                recyclerView.adapter = null
            }
        }
    }
}
