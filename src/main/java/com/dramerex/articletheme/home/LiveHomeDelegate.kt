/*
 * Binds a "ZHIBO" module that holds more than one entry: the module title goes in the header, the
 * entries feed a horizontal LivePlayingAdapter, and the "more" label opens the live-home route
 * with the JumpUrlBean as OriginBean. LiveOnlyDelegate takes the single-entry case, so the two
 * delegates split ZHIBO items by list size.
 */
package com.dramerex.articletheme.home

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.articletheme.adapter.LivePlayingAdapter
import com.dramerex.data.articletheme.response.RecomeThemeResponse.ArticleModuleInfo
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.module.channel.R

/**
 * 类描述：多个视频直播，更多跳转直播大厅
 */
class LiveHomeDelegate(
    private var context: Context,
    private val jumpUrlBean: JumpUrlBean?
) : ItemViewDelegate<ArticleModuleInfo> {

    override fun convert(holder: ViewHolder?, data: ArticleModuleInfo?, position: Int) {
        if(holder==null) return
        val mRecyclerView: RecyclerView = holder.getView(R.id.recyclerView)
        val tvTitle: TextView = holder.getView(com.pelvador.uilibs.R.id.tv_module_title)
        val tvMore: TextView = holder.getView(R.id.tv_more)
        // A new horizontal LinearLayoutManager is set on every bind, before the data checks, so
        // the list is horizontal even when the module is missing.
        mRecyclerView.layoutManager = LinearLayoutManager(
            getContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        data?.module?.run {
            val module = this
            tvTitle.text = module.title
            // No adapter is set when the module's data is null; isForViewType already requires it
            // to be non-null.
            module.data?.run {
                mRecyclerView.adapter = LivePlayingAdapter(getContext(), this, jumpUrlBean)
            }
            tvMore.setOnClickListener {
                ARouter.getInstance()
                    .build("/app/livehome")
                    .withSerializable("OriginBean", getJumpUrlBean())
                    .navigation(getContext())
            }
        }
    }

    override fun getItemViewLayoutId(): Int = com.example.dramerex.R.layout.item_articlt_home_recycler

    override fun isForViewType(item: ArticleModuleInfo?, position: Int): Boolean {
        // Example: a ZHIBO item with 3 entries matches here; with 1 it goes to LiveOnlyDelegate;
        // with 0 entries or null data neither of them claims it. Each !! follows a null check
        // earlier in the same chain.
        return item?.type == "ZHIBO" && item.module!=null
                && item.module!!.data!=null && item.module!!.data!!.size > 1
    }

    fun getContext(): Context = context

    fun getJumpUrlBean(): JumpUrlBean? = jumpUrlBean
}
