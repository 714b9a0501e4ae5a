/*
 * Binds a top-level comment row: avatar, name, observer badge, like count and icon, text, time,
 * and a nested reply list driven by SubjectCommentChildAdapter. Tapping the like label calls
 * SubjectApi.likeComment; on success the callback mutates the bean and redraws the label, so later
 * rebinds of the same item show the liked state. Tapping the row asks the hosting
 * SubjectDetailActivity to open its reply dialog.
 */
package com.dramerex.subject.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.subject.api.SubjectApi
import com.dramerex.subject.controller.activity.SubjectDetailActivity
import com.example.dramerex.R
import okhttp3.Call

class SubjectObserverQuestionAdapter(
    private val context: Context,
    datas: MutableList<out SubjectCommentResponse.DataBean>,
    private val curJumpUrlBean: JumpUrlBean?
): BaseRecyclerAdapter<SubjectCommentResponse.DataBean>(
    context,
    R.layout.subject_item_observer_question,
    datas
) {

    fun getContext():Context = context

    override fun convert(
        holder: ViewHolder?,
        bean: SubjectCommentResponse.DataBean?,
        position: Int
    ) {
        if (holder == null) {
            return
        }

        val imgHead = holder.getView<ImageView>(com.pelvador.uilibs.R.id.img_head)
        val tvName = holder.getView<TextView>(io.dcloud.base.R.id.tv_name)
        val tvGood = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_good)

        val tvContent = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_content)
        val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        val tv_vip = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_vip)
        val viewline = holder.getView<View>(com.pelvador.uilibs.R.id.viewline)
        val recy_childevaluation = holder.getView<RecyclerView>(R.id.recy_childevaluation)
        // The nested reply list needs a layout manager before it can show the child adapter. A new
        // one is set on every bind, even when the bean turns out to be null.
        recy_childevaluation.layoutManager = LinearLayoutManager(getContext())

        if (bean==null) return

            GlideManager.with(getContext())
                .load(bean.imgUrl)
                .error(R.mipmap.ic_headimage)
                .circleCrop()
                .into(imgHead)

            val likeNum = bean.getLikeNum()
            tvName.text = bean.getName()
            // A count of zero or less shows an empty label instead of 0.
            if (likeNum > 0) {
                tvGood.text = likeNum.toString()
            } else {
                tvGood.text = ""
            }

            // The badge appears only when identity equals observer. GONE, rather than INVISIBLE,
            // frees its space for other authors.
            if (!TextUtils.isEmpty(bean.identity) && bean.identity == "observer") {
                tv_vip.visibility = View.VISIBLE
            } else {
                tv_vip.visibility = View.GONE
            }

            if (bean.isLike()) {
                val drawable = ContextCompat.getDrawable(
                    getContext(),
                    R.mipmap.ic_message_good_pre
                )
                if (drawable != null) {
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first; without this the icon gets empty bounds and
                    // does not appear.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tvGood.setCompoundDrawables(drawable, null, null, null)
                }
            } else {
                val drawable = ContextCompat.getDrawable(getContext(), R.mipmap.ic_message_good)
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tvGood.setCompoundDrawables(drawable, null, null, null)
                }
            }

            tvContent.text = bean.getContent()
            val tamao = TimeUtils.parseLong(
                bean.createTime
            )
            tvTime.text = DateUtils.formatTimestamp(tamao.toLong())
            val comment = bean.getComment()
            // The divider is hidden when there are no replies. The child adapter below is still
            // attached either way, with an empty list when comment is null.
            if (comment == null || comment.isEmpty()) {
                viewline.visibility = View.GONE
            } else {
                viewline.visibility = View.VISIBLE
            }
            val childadapter = SubjectCommentChildAdapter(getContext(), comment ?: emptyList())
            recy_childevaluation.adapter = childadapter

            //点赞
            tvGood.isEnabled = true
            tvGood.setOnClickListener {
                // A tap on an already-liked comment does nothing, so a like cannot be withdrawn
                // here. The label is disabled while the request runs, so repeated taps send one
                // request; after success it stays disabled until the row is bound again.
                if (!bean.isLike()) {
                    tvGood.isEnabled = false
                    SubjectApi.getInstance().likeComment(bean.id, curJumpUrlBean,object : HttpCallBack<String>() {
                        override fun onResponse(response: String?, id: Int) {
                            bean.isLike = true
                            // The branch checks likeNum as captured at bind time: with a bound
                            // count of 3 the bean goes to 4, and with 0 (shown as an empty label)
                            // it becomes 1.
                            if (likeNum > 0) {
                                bean.likeNum = bean.likeNum + 1
                            } else {
                                bean.likeNum = 1
                            }
                            tvGood.text = bean.likeNum.toString()

                            val drawable = ContextCompat.getDrawable(
                                getContext(),
                                R.mipmap.ic_message_good_pre
                            )
                            if (drawable != null) {
                                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                tvGood.setCompoundDrawables(drawable, null, null, null)
                            }
                        }

                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            // On failure the label is re-enabled so the user can retry, and the
                            // bean and icon stay unchanged.
                            super.onError(call, e, id)
                            tvGood.isEnabled = true
                        }
                    })
                }
            }

            //进入回复评论页

            holder.getConvertView().setOnClickListener {

                // The dialog opens only when the row is hosted by SubjectDetailActivity. It
                // receives the comment id as a string and a hint made of a fixed prefix plus the
                // author's name.
                if (getContext() is SubjectDetailActivity) {
                    (getContext() as SubjectDetailActivity).showCommentDialog(
                        bean.id.toString() + "",
                        "回复" + bean.getName()
                    )
                }

            }



    }

}
