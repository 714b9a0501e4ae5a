/*
 * Lists question-and-answer search results as titles with the search keyword highlighted. An empty
 * list shows a placeholder text and a grey icon. Tapping a row opens the Q&A detail route, passing
 * the current JumpUrlBean under JumpRouter.filterBeanKey and the item id as questAnswerId.
 */
package com.dramerex.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.search.response.SearchContenAllResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import utils.KeywordUtil

/**
 * 搜索  问答
 *
 */
class SearchQuestionAnswerAdapter(
    private val context: Context,
    datas: List<SearchContenAllResponse.ListBean>,
    private val seaarchtitle: String,
    private val curJumpUrlBean: JumpUrlBean?
) :
    BaseRecyclerAdapter<SearchContenAllResponse.ListBean>(
        context,
        R.layout.item_search_questanswer_content,
        datas
    ) {

    /**
     * The empty view is set once, at construction, before any data is bound.
     */
    init {
        setEmptyView("暂无相关内容", R.mipmap.icon_none_gray)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder,
        subMesPostBean: SearchContenAllResponse.ListBean,
        position: Int
    ) {
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        // The highlighting depends on `seaarchtitle`, fixed at construction. A new search term
        // therefore needs a new adapter.
        tv_title.text = KeywordUtil.searchKeyworld(subMesPostBean.title, seaarchtitle)

        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/questanswer/askdetails")
                .withSerializable(JumpRouter.filterBeanKey, curJumpUrlBean)
                .withInt("questAnswerId", subMesPostBean.id)
                .navigation(context)
        }
    }
}
