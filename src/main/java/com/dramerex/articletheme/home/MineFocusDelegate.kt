/*
 * Binds the "MYFOCUS" row, a horizontal list of followed themes shown through
 * ArticleThemeAdapter2, with a "more" label that opens the theme square. convert copies the item's
 * focus list into a new list and appends one extra theme, with only its title assigned here, so
 * the adapter always gets that trailing entry after the followed themes.
 */
package com.dramerex.articletheme.home

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.articletheme.adapter.ArticleThemeAdapter2
import com.dramerex.data.articletheme.response.ArticleThemeListResponse
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R

/**
 * 类描述：我的关注
 */
class MineFocusDelegate(
    private var context: Context,
    private val jumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<ArticleModuleInfo> {

    override fun convert(holder: ViewHolder?, data: ArticleModuleInfo?, position: Int) {
        if (holder==null) return
        val mTvMore = holder.getView<TextView>(R.id.tv_more)
        val mRecyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(
            getContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // On a null item the layout manager is already set, but no adapter or click listener is
        // attached.
        if (data==null) return
        data.mineFocusList?.run {
            val mInfos: MutableList<ArticleThemeListResponse.ArticleThemeInfo> =
                mutableListOf()
            // Copying into a new list keeps the appended entry out of the item's own
            // mineFocusList; for example, 3 followed themes give the adapter 4 entries, the last
            // being the titled extra one.
            mInfos.addAll(this)
            val info: ArticleThemeListResponse.ArticleThemeInfo =
                ArticleThemeListResponse.ArticleThemeInfo()
            info.title = "订阅更多>"
            mInfos.add(info)
            mRecyclerView.adapter = ArticleThemeAdapter2(
                getContext(), mInfos, getJumpUrlBean()
            )
        }
        // Unlike the adapter, this listener is attached even when mineFocusList is null.
        mTvMore.setOnClickListener(
            View.OnClickListener {
                ARouter.getInstance()
                    .build("/articletheme/square")
                    .withSerializable("filterbean", getJumpUrlBean())
                    .navigation(getContext())
            }
        )
    }

    override fun isForViewType(item: ArticleModuleInfo?, position: Int): Boolean {
        return item?.type == "MYFOCUS"
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_arttheme_home_minefocus

    fun getContext(): Context = context

    fun getJumpUrlBean(): JumpUrlBean? = jumpUrlBean
}
