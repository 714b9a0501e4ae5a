/*
 * Lists the user's own questions. Each row shows the question's content, its formatted creation
 * time, and its reply count tinted with themeColor. Tapping a row opens the question detail route
 * for that question. Rows are bound through convert from BaseRecyclerAdapter, and an empty view
 * with "暂无提问~" is set at construction.
 */
package com.dramerex.operational.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.module_operationalbible.R

/**
 * themeColor must be text that Color.parseColor accepts, because it is parsed on every bind
 * without a check. Unparseable text throws IllegalArgumentException.
 */
class MineQuestionAnswerAdapter(private val context: Context
                                , private val jumpUrlBean: JumpUrlBean?
                                , private val dataList: List<CommentAskReplyBean>
                                , val themeColor: String,
                                private val configBean: OperationalConfigResponse?) : BaseRecyclerAdapter<CommentAskReplyBean>(context,R.layout.operational_item_minequestanswer,dataList) {
    init {
        setEmptyView("暂无提问~", R.mipmap.icon_none_gray)
    }


    override fun convert(holder: ViewHolder?, bean: CommentAskReplyBean?, i: Int) {
        holder?.let {
            val tv_title = it.getView<TextView>(R.id.tv_title)
            val tv_time = it.getView<TextView>(R.id.tv_time)
            val tv_answercount = it.getView<TextView>(R.id.tv_answercount)
            // A null bean leaves the row's views as they were last bound.
            bean?.let {
                tv_title.text = bean!!.content
                tv_time.text = DateUtils.formatTime(bean.createTime)
                tv_answercount.setTextColor(Color.parseColor(themeColor))
                tv_answercount.text = TimeUtils.formatCount(bean.subCommentNum)
                // The listener is replaced on every bind, so a recycled row always opens the
                // question it currently shows.
                holder!!.convertView.setOnClickListener {
                    ARouter.getInstance().build("/operational/questiondetail").withSerializable("filterbean",jumpUrlBean).withSerializable("configBean",configBean).withInt("questionId",bean.id).navigation(context)
                }

            }
        }

    }

}
