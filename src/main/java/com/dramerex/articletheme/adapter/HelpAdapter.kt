/*
 * Shows help entries as a title with a description. Tapping an entry opens its URL through the
 * shared filter route and passes along the caller's jump bean. Each row is bound only from its
 * TabData and keeps no other state.
 */
package com.dramerex.articletheme.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.articletheme.response.DetailsTabResponse.TabData
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R

class HelpAdapter(context: Context, dataList: List<TabData>, jumpUrlBean: JumpUrlBean?) :
    BaseRecyclerAdapter<TabData?>(context, R.layout.item_articletheme_help, dataList) {
    private val context: Context
    private val dataList: List<TabData>
    private val jumpUrlBean: JumpUrlBean?
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, data: TabData?, position: Int) {
        holder ?: return
        val tv_title: TextView = holder.getView(R.id.tv_title)
        val tv_content: TextView = holder.getView(R.id.tv_content)
        data?.let {
            tv_title.text = it.name
            tv_content.text = it.description

            // The handler lives in the companion object and reaches the context and bean through
            // the adapter passed in.
            holder.getConvertView().setOnClickListener { _ ->
                jumpToFilter(it, this)
            }
        }
    }

    companion object {
        private fun jumpToFilter(data: TabData, adapter: HelpAdapter) {

            // The filter route gets the entry URL as "linkUrl" and the bean under
            // JumpRouter.JUMP_URL_BEAN, launched from the adapter's context.
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", data.getUrl()).withSerializable(JumpRouter.JUMP_URL_BEAN, adapter.jumpUrlBean)
                .navigation(
                    adapter.context
                )
        }
    }

    init {
        this.context = context
        this.dataList = dataList
        this.jumpUrlBean = jumpUrlBean
    }
}
