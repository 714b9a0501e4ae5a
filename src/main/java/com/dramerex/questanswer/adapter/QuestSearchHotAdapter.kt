/*
 * Binds question titles for either a hot list or search results, and every tap opens the question
 * detail for that item's id. In search mode, the title and the current keyword go to
 * KeywordUtil.searchKeyworld with the green color; otherwise the plain title is shown. searchMode
 * is fixed at construction, while keyword can change later.
 */
package com.dramerex.questanswer.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import utils.KeywordUtil

class QuestSearchHotAdapter(
    private val context: Context,
    val dataList: List<QuestAnswerInfo>,
    private var jumpUrl: JumpUrlBean?,
    private val searchMode: Boolean
) :
    BaseRecyclerAdapter<QuestAnswerInfo>(context, R.layout.item_quest_search_hot, dataList) {

    /**
     * keyword is read at bind time, so a new value only shows on rows bound after it is set.
     */
    var keyword: String = ""

    fun getIsSearch(): Boolean {
        return searchMode
    }

    override fun convert(holder: ViewHolder?, info: QuestAnswerInfo?, position: Int) {
        if (holder == null) {
            return
        }
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val viewLine = holder.getView<View>(R.id.view_line)
        // 搜索模式下隐藏最后一项的分割线
        if (position == if (getIsSearch()) {
                dataList.size - 1
            } else {
                dataList.size
            }
        ) {
            viewLine.visibility = View.INVISIBLE
        } else {
            viewLine.visibility = View.VISIBLE
        }
        info?.let {
            if (getIsSearch()) {
                // The title and keyword go to KeywordUtil.searchKeyworld with the green color, and
                // its result is shown in place of the plain title.
                tvTitle.text = KeywordUtil.searchKeyworld(it.title, keyword, R.color.green)
            } else {
                tvTitle.text = it.title
            }

            // The listener is replaced on every bind, so a recycled row opens the detail for the
            // question it currently shows.
            holder.getConvertView().setOnClickListener {
                ARouter.getInstance()
                    .build("/questanswer/askdetails")
                    .withInt("questAnswerId", info.id)
                    .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
                    .navigation(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

}
