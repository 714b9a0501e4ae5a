/*
 * Binds rows of a subject comment list: avatar, name, observer badge, text, time, a like count
 * drawn as a TextView with a left icon, and a nested list of replies. convert sets each varying
 * visibility and icon on every bind because rows are recycled. Tapping the count sends a like
 * through SubjectApi together with the adapter's JumpUrlBean. On success the bean is updated, and
 * the views are updated only if the row still shows that bean.
 */
package com.dramerex.focus.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import okhttp3.Call
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.subject.adapter.SubjectCommentChildAdapter2
import com.dramerex.subject.api.SubjectApi
import com.example.dramerex.R

/**
 * jumpUrl may be null and is forwarded unchanged with each like request.
 */
class SubjectCommentAdapter(
    private val context: Context,
    dataList: List<SubjectCommentResponse.DataBean>,
    private val jumpUrl: JumpUrlBean?
) : BaseRecyclerAdapter<SubjectCommentResponse.DataBean>(context, R.layout.subject_item_question, dataList) {

    init {
        // Shown by the base adapter in place of rows when the list is empty.
        setEmptyView("暂无评论~", com.pelvador.uilibs.R.mipmap.icon_none_gray)
    }

    override fun convert(holder: ViewHolder?, bean: SubjectCommentResponse.DataBean?, i: Int) {
        if (holder != null) {
            val imgHead = holder.getView<ImageView>(com.pelvador.uilibs.R.id.img_head)
            val tvName = holder.getView<TextView>(io.dcloud.base.R.id.tv_name)
            val tvGood = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_good)
            val tvVip = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_vip)
            val tvContent = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_content)
            val rlChildlayout = holder.getView<RelativeLayout>(R.id.rl_childlayout)
            val recyclerViewChild = holder.getView<RecyclerView>(R.id.recyclerViewchild)
            val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
            val tvReply = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_reply)
            val lyUser = holder.getView<LinearLayout>(com.pelvador.uilibs.R.id.ly_user)

            // A new layout manager is attached on every bind, before any nested adapter is set
            // below.
            val linearLayoutManager = LinearLayoutManager(getHostContext())
            recyclerViewChild.layoutManager = linearLayoutManager
            // Nothing in this adapter hides the reply text, so it is visible on every row.
            tvReply.visibility = View.VISIBLE

            if (bean != null) {
                // A failed avatar load falls back to the default head image, and either image is
                // cropped to a circle.
                GlideManager.with(getHostContext())
                    .load(bean.imgUrl)
                    .error(R.mipmap.ic_headimage)
                    .circleCrop()
                    .into(imgHead)

                val likeNum = bean.likeNum
                val name = bean.name
                if (TextUtils.isEmpty(name)) {
                    tvName.text = "XXX"
                } else {
                    tvName.text = name
                }

                val identity = bean.identity
                // Only the exact identity "observer" shows the badge. Its text is not set here, so
                // it keeps whatever the view holds.
                if (!TextUtils.isEmpty(identity) && identity == "observer") {
                    tvVip.visibility = View.VISIBLE
                } else {
                    tvVip.visibility = View.GONE
                }

                // A zero or negative count shows empty text rather than "0".
                if (likeNum > 0) {
                    tvGood.text = likeNum.toString()
                } else {
                    tvGood.text = ""
                }

                // The icon is chosen by isLike and set as the left compound drawable. Its bounds
                // are set to the minimum size first because setCompoundDrawables uses the
                // drawable's own bounds.
                if (bean.isLike) {
                    val drawable = ContextCompat.getDrawable(getHostContext(), com.pelvador.uilibs.R.mipmap.icon_dz_small_selected)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvGood.setCompoundDrawables(drawable, null, null, null)
                    }
                } else {
                    val drawable = ContextCompat.getDrawable(getHostContext(), com.pelvador.uilibs.R.mipmap.icon_dz_small_normal)
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvGood.setCompoundDrawables(drawable, null, null, null)
                    }
                }

                tvContent.text = bean.content
                // createTime is parsed to a number and then formatted for display.
                val num = TimeUtils.parseLong(bean.createTime)
                tvTime.text = DateUtils.formatSubjectCommentTime(num.toLong())

                val childList = bean.comment
                // A non-empty reply list gets a fresh SubjectCommentChildAdapter2 on each bind. A
                // null or empty list hides the section.
                if (childList != null && childList.isNotEmpty()) {
                    rlChildlayout.visibility = View.VISIBLE
                    val adapter = SubjectCommentChildAdapter2(getHostContext(), childList)
                    recyclerViewChild.adapter = adapter
                } else {
                    rlChildlayout.visibility = View.GONE
                }

                // The tag marks which bean the row shows, checked by the like callback below.
                tvGood.tag = bean
                // Per-bind flag captured by the click listener. It blocks repeat taps while a
                // request is pending and is cleared on error. Each bind creates a new flag.
                var liking = false
                tvGood.setOnClickListener {
                    if (!bean.isLike && !liking) {
                        liking = true
                        SubjectApi.getInstance().likeComment(bean.id, jumpUrl, object : HttpCallBack<String>() {
                            override fun onResponse(s: String?, i: Int) {
                                bean.isLike = true
                                // Uses the count captured at bind time. For example, bound with 5
                                // gives 6, and bound with 0 gives 1.
                                if (likeNum > 0) {
                                    bean.likeNum = bean.likeNum + 1
                                } else {
                                    bean.likeNum = 1
                                }
                                // Skips the view update when the recycled row now shows another
                                // bean. The bean itself is already updated for its next bind.
                                if (tvGood.tag === bean) {
                                    tvGood.text = bean.likeNum.toString()
                                    val drawable = ContextCompat.getDrawable(getHostContext(), com.pelvador.uilibs.R.mipmap.icon_dz_small_selected)
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                        tvGood.setCompoundDrawables(drawable, null, null, null)
                                    }
                                }
                            }

                            override fun onError(call: Call?, e: Exception?, id: Int) {
                                // Only the flag is cleared, so the next tap retries. The bean is
                                // unchanged.
                                liking = false
                            }
                        })
                    }
                }

                // Setting listeners, even empty ones, makes these views clickable, so taps on them
                // are consumed here instead of reaching the row.
                tvContent.setOnClickListener { }
                lyUser.setOnClickListener { }
                rlChildlayout.setOnClickListener { }
            }
        }
    }

    /**
     * Returns the constructor's context. It is used for image loading, drawables and the nested
     * adapters.
     */
    fun getHostContext(): Context {
        return context
    }
}
