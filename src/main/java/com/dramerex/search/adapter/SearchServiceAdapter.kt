/*
 * Binds search results into one-line item_search_service rows that show only the title, matched
 * against the search text by KeywordUtil. A tap opens the /app/arouter/filter route with the
 * result's appUrl and the caller's JumpUrlBean.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import utils.KeywordUtil

class SearchServiceAdapter(
    context: Context, datas: List<SearchContenAllResponse.ListBean>, private val seaarchtitle: String, private val curJumpUrlBean: JumpUrlBean?
) : BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(context, R.layout.item_search_service, datas) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder, subMesPostBean: SearchContenAllResponse.ListBean, position: Int) {
        val tvTitle: TextView = holder.getView(R.id.tv_title)
        tvTitle.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)
        // Unlike the course adapter, navigation starts from the activity that ActivityStackManager
        // reports as current at tap time. The constructor context is only handed to the base
        // class.
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable("filterbean", curJumpUrlBean)
                .withString("linkUrl", subMesPostBean.appUrl)
                .navigation(ActivityStackManager.getInstance().currentActivity())
        }
    }
}
