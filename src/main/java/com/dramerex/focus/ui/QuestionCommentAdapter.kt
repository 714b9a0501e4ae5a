/*
 * Binds each top-level comment row of a comment list: avatar, name, role badge, text, time, like
 * count and a nested list of replies. The base adapter calls convert for each position, and
 * because rows are recycled every visibility and icon that varies is set again on each bind.
 * Tapping the like row sends a like request through SubjectApi and, on success, updates the bean
 * and then the views if the row still shows that bean. setAuthorName and setItemClickListener
 * configure how later binds label observers and where row taps go.
 */
package com.dramerex.focus.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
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
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.subject.adapter.SubjectCommentChildAdapter2
import com.dramerex.subject.api.SubjectApi
import com.example.dramerex.R

import app.dialog.CommentActions

class QuestionCommentAdapter(
    private val context: Context,
    private val dataList: MutableList<SubjectCommentResponse.DataBean>
) : BaseRecyclerAdapter<SubjectCommentResponse.DataBean>(context, R.layout.video_item_question, dataList) {

    /**
     * Compared with each observer's name in convert. An observer whose name equals it gets the
     * author badge instead of the observer badge.
     */
    private var authorName: String? = ""
    /**
     * Nullable, so a row tap before setItemClickListener is called is dropped by the safe call in
     * convert.
     */
    private var itemClickListener: CommentActions.CommentActionListener? = null

    init {
        // Shown by the base adapter in place of rows when the list is empty.
        setEmptyView("暂无评论", com.pelvador.uilibs.R.mipmap.icon_wpl_empty, 100)
    }

    fun setItemClickListener(listener: CommentActions.CommentActionListener) {
        itemClickListener = listener
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: SubjectCommentResponse.DataBean?, i: Int) {
        if (holder != null) {
            val imgHead = holder.getView<ImageView>(com.pelvador.uilibs.R.id.img_head)
            val imgGood = holder.getView<ImageView>(R.id.imgGood)
            val tvName = holder.getView<TextView>(io.dcloud.base.R.id.tv_name)
            val tvGood = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_good)
            val tvVip = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_vip)
            val tvContent = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_content)
            val rlChildlayout = holder.getView<RelativeLayout>(R.id.rl_childlayout)
            val lyGood = holder.getView<LinearLayout>(R.id.lyGood)
            val recyclerViewChild = holder.getView<RecyclerView>(R.id.recyclerViewchild)
            val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
            val tvReply = holder.getView<TextView>(com.pelvador.uilibs.R.id.tv_reply)

            // A new layout manager is attached on every bind, before any nested adapter is set
            // below, so the reply list can lay out whatever this row's bean holds.
            val linearLayoutManager = LinearLayoutManager(getHostContext())
            recyclerViewChild.layoutManager = linearLayoutManager
            // Reset to visible on each bind because a recycled row may come from an author comment
            // that hid it.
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
                // A null or empty name shows the placeholder text.
                if (TextUtils.isEmpty(name)) {
                    tvName.text = "XXX"
                } else {
                    tvName.text = name
                }

                val identity = bean.identity
                // Hidden first, so an empty or unrecognised identity leaves no badge behind from a
                // recycled row.
                tvVip.visibility = View.GONE
                if (!TextUtils.isEmpty(identity)) {
                    when (identity) {
                        "observer" -> {
                            tvVip.visibility = View.VISIBLE
                            // Observer rows whose name equals authorName show the author text with
                            // no icon. Other observers get the observer text with an icon on the
                            // left.
                            if (authorName == name) {
                                tvVip.text = "作者"
                                tvVip.setCompoundDrawables(null, null, null, null)
                            } else {
                                tvVip.text = "观察员"
                                val drawable: Drawable? = ContextCompat.getDrawable(getHostContext(), com.pelvador.uilibs.R.mipmap.observers_icon_v)
                                if (drawable != null) {
                                    // setCompoundDrawables draws with the drawable's own bounds,
                                    // so they are set to its minimum size first.
                                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                    tvVip.setCompoundDrawables(drawable, null, null, null)
                                }
                            }
                        }
                        "author" -> {
                            // Author rows show the badge, hide the reply text and, further down,
                            // the like row. The row-tap listener also ignores them.
                            tvVip.text = "作者"
                            tvVip.visibility = View.VISIBLE
                            tvReply.visibility = View.GONE
                            tvVip.setCompoundDrawables(null, null, null, null)
                        }
                    }
                }

                tvContent.text = bean.content
                // createTime is parsed to a number and then formatted for display.
                val num = TimeUtils.parseLong(bean.createTime)
                tvTime.text = DateUtils.formatCommentTime(num.toLong())

                if (identity == "author") {
                    lyGood.visibility = View.GONE
                } else {
                    lyGood.visibility = View.VISIBLE
                    // A zero or negative count shows empty text rather than "0".
                    if (likeNum > 0) {
                        tvGood.text = likeNum.toString()
                    } else {
                        tvGood.text = ""
                    }

                    if (bean.isLike) {
                        imgGood.setImageResource(com.pelvador.uilibs.R.mipmap.icon_dz_small_selected)
                        tvGood.setTextColor(Color.parseColor("#FE6D00"))
                    } else {
                        imgGood.setImageResource(com.pelvador.uilibs.R.mipmap.icon_dz_small_normal)
                        tvGood.setTextColor(Color.parseColor("#999999"))
                    }
                }

                // A null or empty reply list hides the nested section. Otherwise a fresh
                // SubjectCommentChildAdapter2 is built for this bean on each bind.
                val childList = bean.comment
                if (childList == null || childList.isEmpty()) {
                    rlChildlayout.visibility = View.GONE
                } else {
                    rlChildlayout.visibility = View.VISIBLE
                    val adapter = SubjectCommentChildAdapter2(getHostContext(), childList)
                    recyclerViewChild.adapter = adapter
                }

                // The tag records which bean the row currently shows, so the like callback can
                // tell whether the row was rebound meanwhile.
                lyGood.tag = bean
                // Per-bind flag captured by the click listener. It blocks repeat taps while a
                // request is pending and is cleared on error so the user can tap again. Each bind
                // creates a new flag.
                var liking = false
                lyGood.setOnClickListener {
                    // A tap on a comment that is already liked does nothing.
                    if (!bean.isLike && !liking) {
                        liking = true
                        SubjectApi.getInstance().likeComment(bean.id, null, object : HttpCallBack<String>() {
                            override fun onResponse(s: String?, i: Int) {
                                bean.isLike = true
                                // Uses the count captured at bind time. For example, a bean bound
                                // with 3 becomes 4 (bean.likeNum + 1), and one bound with 0
                                // becomes 1.
                                if (likeNum > 0) {
                                    bean.likeNum = bean.likeNum + 1
                                } else {
                                    bean.likeNum = 1
                                }
                                // Writes into the captured views only while the row is still
                                // bound to this bean.
                                if (lyGood.tag === bean) {
                                    tvGood.text = bean.likeNum.toString()
                                    imgGood.setImageResource(com.pelvador.uilibs.R.mipmap.icon_dz_small_selected)
                                    tvGood.setTextColor(Color.parseColor("#FE6D00"))
                                }
                            }

                            override fun onError(call: Call?, e: Exception?, id: Int) {
                                // Only the flag is cleared. The bean and the views are left as
                                // they were.
                                liking = false
                            }
                        })
                    }
                }

                // The row tap forwards the bean to the listener unless its identity is "author".
                holder.getConvertView().setOnClickListener {
                    val parent = identity
                    if (parent != "author") {
                        itemClickListener?.onCommentClick(bean)
                    }
                }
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

    /**
     * Only stores the value and does not rebind, so it takes effect on rows bound after the call.
     */
    fun setAuthorName(authorName: String?) {
        this.authorName = authorName
    }
}
