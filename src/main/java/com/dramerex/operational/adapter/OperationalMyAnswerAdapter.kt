/*
 * Binds reply items into rows that show the item's content, its formatted creation time, a
 * sub-comment count in the theme colour and topContent. Tapping a row opens the question detail
 * route for the item's topId.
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

class OperationalMyAnswerAdapter(
        private val context: Context,
        private val jumpUrlBean: JumpUrlBean?,
        private val dataList: List<CommentAskReplyBean>,
        val themeColor: String,
        private val configBean: OperationalConfigResponse?
) : BaseRecyclerAdapter<CommentAskReplyBean?>
(context, R.layout.operational_item_mineanswer, dataList) {


    init {
        setEmptyView("暂无回答~", R.mipmap.icon_none_gray)
    }

    override fun convert(holder: ViewHolder?, bean: CommentAskReplyBean?, position: Int) {

        if (holder == null) return

        val tvTitle: TextView = holder.getView(R.id.tv_title)
        val tvTime: TextView = holder.getView(R.id.tv_time)
        val tvAnswerCount: TextView = holder.getView(R.id.tv_answercount)
        val tvContent: TextView = holder.getView(R.id.tv_content)



        if (bean != null) {

            // The title view shows the item's own content, and the content view below shows
            // topContent.
            tvTitle.text = bean.content

            tvTime.text = DateUtils.formatTime(bean.createTime)



            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // themeColor is not passed through a hex check before this call.
            tvAnswerCount.setTextColor(Color.parseColor(themeColor))


            tvAnswerCount.text = TimeUtils.formatCount(bean.subCommentNum)


            tvContent.text = bean.topContent


            holder.getConvertView().setOnClickListener {


                // topId, not the item's own id, is sent as questionId, together with the jump data
                // and the config.
                ARouter.getInstance().build("/operational/questiondetail")
                        .withSerializable("filterbean", jumpUrlBean)
                        .withSerializable("configBean",configBean)
                        .withInt("questionId",bean.topId)
                        .navigation(context)

            }


        }
    }
}
