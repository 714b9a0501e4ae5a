/*
 * Lists a subject column's posts as rows of creation time and title, with no image. Tapping a row
 * opens the /app/post route with the activity's jump bean and the post id.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.subject.response.SubjectDetailResponse
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R

class SubjectPostAdapter(
    private val context: Context?,
    data: List<SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean>
) : BaseRecyclerAdapter<SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean>(
    context,
    R.layout.item_subject_post_item,
    data
) {

    override fun convert(
        holder: ViewHolder?,
        bean: SubjectDetailResponse.ColumnsBean.ArticlesBean.DataBean?,
        position: Int
    ) {
        if (holder == null) {
            return
        }

        val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        val tvContent = holder.getView<TextView>(R.id.hottitleview)

        if (bean == null) {
            return
        }

        // createTime is shown as received, without the timestamp formatting that the comment
        // adapters apply.
        tvTime.text = bean.createTime
        tvContent.text = bean.title

        //进入帖子
        holder.getConvertView().setOnClickListener {
            // Taps do nothing unless the adapter was built with a SubjectDetailActivity, because
            // the jump bean is read from that activity.
            if (context is SubjectDetailActivity) {
                val jumpData = context.getJumpUrlBean()
                // The id is converted with toInt because the route's postId extra is an Int.
                ARouter.getInstance().build("/app/post")
                    .withSerializable("jumpurldata", jumpData)
                    .withInt("postId", bean.id.toInt())
                    .navigation()
            }
        }
    }

}
