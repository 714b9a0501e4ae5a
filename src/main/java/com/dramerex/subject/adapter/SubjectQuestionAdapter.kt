/*
 * Binds top-level comments on the subject detail page: avatar, name with a placeholder fallback,
 * observer badge, like icon and count, text, time, and a nested reply list handled by
 * SubjectCommentChildAdapter2. A like tap calls SubjectApi.likeComment, and on success updates the
 * bean and the row in place. A row tap asks the hosting SubjectDetailActivity to open a reply
 * dialog. An empty view with a text and a grey icon is registered at construction.
 */
package com.dramerex.subject.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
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

class SubjectQuestionAdapter(
    private val context: Context,
    datas: MutableList<out SubjectCommentResponse.DataBean>,
    private val curJumpUrlBean: JumpUrlBean?
): BaseRecyclerAdapter<SubjectCommentResponse.DataBean>(
    context,
    R.layout.subject_item_question,
    datas
) {

    init {
        setEmptyView("暂无评论~", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }

    fun getContext():Context = context

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ViewHolder?,
        bean: SubjectCommentResponse.DataBean?,
        position: Int
    ) {
        if (holder == null) {
            return
        }

        val imgHead = holder.getView<ImageView>(com.pelvador.uilibs.R.id.img_head)
        val imgGood = holder.getView<ImageView>(R.id.imgGood)

        val tvName = holder.getView<TextView>(io.dcloud.base.R.id.tv_name)
        val tvGood = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_good)
        val tv_vip = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_vip)
        val tvContent = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_content)
        val lyGood = holder.getView<LinearLayout>(R.id.lyGood)
        val rl_childlayout = holder.getView<RelativeLayout>(R.id.rl_childlayout)
        val recyclerViewchild = holder.getView<RecyclerView>(R.id.recyclerViewchild)
        val tv_time = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        recyclerViewchild.layoutManager = LinearLayoutManager(getContext())

        // Views and the layout manager are prepared before this check, so a null bean leaves the
        // recycled row's old content on screen.
        if (bean==null)return

            GlideManager.with(getContext())
                .load(bean.imgUrl)
                .error(R.mipmap.ic_headimage)
                .circleCrop()
                .into(imgHead)

            val likeNum = bean.getLikeNum()
            val name = bean.getName()

            // A null or empty name is displayed as the fixed placeholder XXX. The reply hint below
            // still uses the raw name, not this placeholder.
            if (TextUtils.isEmpty(name)) {
                tvName.text = "XXX"
            } else {
                tvName.text = name
            }

            val identity = bean.getIdentity()
            // The badge is shown only for the identity observer and removed from the layout
            // otherwise.
            if (!TextUtils.isEmpty(identity) && identity == "observer") {
                tv_vip.visibility = View.VISIBLE
            } else {
                tv_vip.visibility = View.GONE
            }

            if (likeNum > 0) {
                tvGood.text = likeNum.toString()
            } else {
                tvGood.text = ""
            }

            // Here the liked state is shown by swapping the image resource on imgGood, rather than
            // by drawing into the count label.
            if (bean.isLike()) {
                imgGood.setImageResource(com.pelvador.uilibs.R.mipmap.icon_dz_small_selected)
            } else {
                imgGood.setImageResource(com.pelvador.uilibs.R.mipmap.icon_dz_small_normal)

            }

            tvContent.text = bean.getContent()
            val tamao = TimeUtils.parseLong(
                bean.createTime
            )
            tv_time.text = DateUtils.formatTimestamp(tamao.toLong())

            val comment = bean.getComment()
            // With no replies, the whole child container is hidden and the nested adapter is left
            // as it was. With replies, a new SubjectCommentChildAdapter2 is attached on each bind.
            if (comment == null || comment.isEmpty()) {
                rl_childlayout.visibility = View.GONE
            } else {
                rl_childlayout.visibility = View.VISIBLE
                val dateList = comment
                recyclerViewchild.adapter = SubjectCommentChildAdapter2(getContext(), dateList)

            }

            // The whole like area is the tap target. It is re-enabled on every bind because a
            // recycled row may still be disabled from another item's pending request.
            lyGood.isEnabled = true
            lyGood.setOnClickListener {
                //点赞
                if (!bean.isLike()) {
                    lyGood.isEnabled = false
                    SubjectApi.getInstance().likeComment(bean.id, curJumpUrlBean,object : HttpCallBack<String>() {

                        override fun onResponse(response: String?, id: Int) {

                            bean.isLike = true
                            // likeNum is the count captured at bind time: a bound count of 5 makes
                            // the bean 6, and a bound 0 (shown as an empty label) sets it to 1.
                            if (likeNum > 0) {
                                bean.likeNum = bean.likeNum + 1
                            } else {
                                bean.likeNum = 1
                            }

                            tvGood.text = bean.likeNum.toString()
                            imgGood.setImageResource(com.pelvador.uilibs.R.mipmap.icon_dz_small_selected)
                        }

                        override fun onError(call: Call?, e: Exception?, id: Int) {
                            super.onError(call, e, id)
                            // Re-enabling on failure lets the user tap again, and the icon and
                            // count stay unchanged.
                            lyGood.isEnabled = true
                        }

                    })
                }
            }

            //进入回复评论页

            holder.getConvertView().setOnClickListener {

                // The hint uses the name as read from the bean, so an empty name leaves just the
                // fixed reply prefix.
                if (getContext() is SubjectDetailActivity) {
                    (getContext() as SubjectDetailActivity).showCommentDialog(
                        bean.id.toString() + "",
                        "回复" + name
                    )
                }
            }


    }

}
