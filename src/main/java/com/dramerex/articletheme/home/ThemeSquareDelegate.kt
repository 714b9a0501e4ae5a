/*
 * Binds the "THEME" module row of recommended themes, using the same recycler layout as
 * LiveHomeDelegate. convert sets the module title, passes the module's data to a horizontal
 * RecommendThemeAdapter, and wires the "more" label to the theme square route with curPager set to
 * 1 and the constructor's JumpUrlBean.
 */
package com.dramerex.articletheme.home

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.articletheme.adapter.RecommendThemeAdapter
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R

/**
 * 类描述：推荐选题
 */
class ThemeSquareDelegate(
    private var context: Context,
    private val jumpUrlBean: JumpUrlBean?
) :
    ItemViewDelegate<ArticleModuleInfo> {

    override fun convert(holder: ViewHolder?, data: ArticleModuleInfo?, position: Int) {
        if (holder==null) return
        val mRecyclerView: RecyclerView = holder.getView(R.id.recyclerView)
        val tvTitle: TextView = holder.getView(com.pelvador.uilibs.R.id.tv_module_title)
        val tvMore: TextView = holder.getView(R.id.tv_more)
        mRecyclerView.layoutManager = LinearLayoutManager(
            getContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // Everything after the layout manager needs a non-null item and module; otherwise the
        // header text and the "more" listener stay as they were.
        data?.module?.run {
            val module = this
            tvTitle.text = module.title
            // There is no size check here, so an empty data list still gets an adapter.
            module.data?.run {
                mRecyclerView.adapter = RecommendThemeAdapter(getContext(), this, jumpUrlBean)
            }
            tvMore.setOnClickListener {
                ARouter.getInstance()
                    .build("/articletheme/square")
                    .withInt("curPager", 1)
                    .withSerializable("filterbean", getJumpUrlBean())
                    .navigation(getContext())
            }
        }

    }

    override fun isForViewType(item: ArticleModuleInfo?, position: Int): Boolean {
        // Only the type is checked, so a THEME item with no module still matches and gets just the
        // layout manager.
        return item?.type == "THEME"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_articlt_home_recycler

    fun getContext(): Context = context

    fun getJumpUrlBean(): JumpUrlBean? = jumpUrlBean
}
