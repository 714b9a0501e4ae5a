/*
 * Binds reply rows in a question-and-answer thread and wires each row's clicks. A row shows the
 * replier's avatar, name and observer badge, expandable content, time, like count and sub-reply
 * count. Liking and replying both check login when clicked; without login they open the login
 * route with jumpUrl attached. A reply builds a PostCommentRequest of type "answer" whose parentId
 * is the row's id and shows it in PostCommentDialog. The bean's isCanShow and isLike flags hold
 * per-item state, and convert redraws the content and like state from them on every bind so
 * recycled rows stay consistent.
 */
package com.dramerex.questanswer.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.ImageLoader2
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.dialog.PostCommentDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * dataList goes straight to the base adapter with the item_questanswer_reply layout. context must
 * be an Activity for replying to work, because reply casts it.
 */
class CommentAskReplyAdapter(
    val context: Context, private val jumpUrl: JumpUrlBean?,
    private val dataList: List<CommentAskReplyBean>
) : BaseRecyclerAdapter<CommentAskReplyBean?>(context, R.layout.item_questanswer_reply, dataList) {

    /**
     * 检查登录，并且回复数据
     */
    private fun checkLoginAndReply(bean: CommentAskReplyBean?) {
        // Login is read at click time, not bind time, so a user who logs in after the row was
        // bound can reply without a rebind.
        if (UserManager.getInstance().isLogin()) {
            reply(bean)
        } else {
            // When not logged in, only the login route opens, and nothing here retries the reply
            // afterwards.
            ARouter.getInstance().build("/user/login")
                .withSerializable("fliterBean", jumpUrl).navigation(context)
        }
    }

    /**
     * 去回复
     */
    private fun reply(bean: CommentAskReplyBean?) {
        val postCommentRequest = PostCommentRequest()
        postCommentRequest.type="answer"
        postCommentRequest.itemName = bean?.itemName
        postCommentRequest.itemImgUrl = bean?.itemImgUrl
        // With a null bean, bean?.id is null and Kotlin's toString on a nullable gives the text
        // "null", so parentId is never a Kotlin null.
        postCommentRequest.parentId =  bean?.id.toString()
        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        // The dialog title is "回复" followed by the replier's name, and 300 is passed through
        // unchanged.
        val dialog = PostCommentDialog(context as Activity, "回复${bean?.name}", 300, postCommentRequest,  jumpUrl)
        dialog.showDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: CommentAskReplyBean?, position: Int) {
        // With no holder there are no views to bind, so the row is left as it is.
        if (holder == null) {
            return
        }
        // tvUserLevel holds the tv_name view and receives the user's name below.
        val tvUserLevel = holder.getView<TextView>(R.id.tv_name)
        val tvVip = holder.getView<TextView>(R.id.tv_vip)
        val imgHead = holder.getView<ImageView>(R.id.img_head)
        val ly_good = holder.getView<LinearLayout>(R.id.ly_good)
        val img_good = holder.getView<ImageView>(R.id.img_good)
        val tvGood = holder.getView<TextView>(R.id.tv_good)
        val tvContent = holder.getView<ExpandTextView>(R.id.tv_content)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        val tvReply = holder.getView<TextView>(R.id.tv_reply)
        val tvMoreReply = holder.getView<TextView>(R.id.tv_morereply)
        val rl_head = holder.getView<RelativeLayout>(R.id.rl_head)
        bean?.let {
            // If imgUrl is empty, no image is loaded and the avatar is cleared.
            if (!TextUtils.isEmpty(bean.imgUrl)) {
                ImageLoader2.loadCircle(context, bean.imgUrl, imgHead)
            } else {
                imgHead.setImageDrawable(null)
            }
            // Only identity "observer" shows the VIP label. Any other value, including null, hides
            // it, so a recycled row never keeps a previous item's badge.
            if ("observer" == it.identity) {
                tvVip.visibility = View.VISIBLE
            } else {
                tvVip.visibility = View.GONE
            }
            // The width is screen width minus 95dp, for example 1080px − 95×3 = 795px at density
            // 3. It is set before setExpandText or setCloseText run below.
            tvContent.initWidth(
                ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(
                    context,
                    95f
                )
            )
            tvUserLevel.text = it.name
            // The expand and collapse clicks only flip isCanShow on the bean, so the next bind of
            // this item restores the same expanded or collapsed state.
            tvContent.setExpandClick { view: View? ->
                bean.isCanShow = true
                SensorsDataAutoTrackHelper.trackViewOnClick(
                    view
                )
            }
            tvContent.setCollapsedClick { view: View? ->
                bean.isCanShow = false
                SensorsDataAutoTrackHelper.trackViewOnClick(
                    view
                )
            }
            tvTime.text = DateUtils.formatTime(it.createTime)
            // A count of 0 hides the more-replies link; a count of 3, for example, shows "3 回复 >".
            if (it.subCommentNum == 0) {
                tvMoreReply.visibility = View.GONE
            } else {
                tvMoreReply.visibility = View.VISIBLE
                tvMoreReply.text = "" + it.subCommentNum +" 回复 >"
            }
            // The tag records which bean this row currently shows, and the like callbacks compare
            // against it before touching the views.
            tvGood.tag = it
            // Zero or negative like counts show empty text instead of "0"; positive counts go
            // through TimeUtils.formatCount.
            tvGood.text = if(it.likeNum>0)   TimeUtils.formatCount(it.likeNum)   else ""
            // When isCanShow is true, the content gets unlimited lines and the expanded text;
            // otherwise it is capped at 5 lines with the collapsed text.
            if (it.isCanShow) {
                tvContent.resetMaxLines()
                tvContent.setExpandText(it.content)
            } else {
                tvContent.setMaxLines(5)
                tvContent.setCloseText(it.content)
            }
            if (it.isLike) {
                img_good.setImageResource(R.mipmap.icon_quest_dzd_selected)
                tvGood.setTextColor(Color.parseColor("#4ACA6D"))
            } else {
                tvGood.setTextColor(ContextCompat.getColor(context, R.color.c34color))
                img_good.setImageResource(R.mipmap.icon_dz_normal)
            }
            // Only observers navigate. The first identity whose type is "observer" supplies the
            // itemKey sent as observersKeyorGid. If there is no such identity or its key is empty,
            // the click only records tracking.
            rl_head.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!TextUtils.isEmpty(it.identity)) {
                        if ("observer" == it.identity) {
                            val identities: List<CommentAskReplyBean.IdentitiesBean>? = it.identities
                            if (identities != null && identities.isNotEmpty()) {
                                var key = ""
                                for (user in identities) {
                                    if (!TextUtils.isEmpty(user.type) && "observer" == user.type) {
                                        key = user.itemKey
                                        break
                                    }
                                }
                                if (!TextUtils.isEmpty(key)) {
                                    ARouter.getInstance().build("/observers/home")
                                        .withString("observersKeyorGid", key)
                                        .withSerializable(
                                            "filterBean",
                                            jumpUrl
                                        ).navigation(context)
                                }
                            }
                        }
                    }
                    // Tracking runs on every click, whether or not navigation happened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            ly_good.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (UserManager.getInstance().isLogin()) {
                        // The bean's current isLike picks the request. A liked row calls
                        // commentLike and, on response, becomes unliked with likeNum decremented,
                        // for example 5 → 4. An unliked row calls postCommentLike and is
                        // incremented instead. Both requests send the row id and "LIKE".
                        if (it.isLike) {
                            CoreApi.getInstance()
                                .commentLike(it.id, "LIKE", jumpUrl, object :
                                    HttpCallBack<Boolean?>() {
                                    // The bean and the views are changed only on a response, so a
                                    // failed request leaves the state as it was. The views are
                                    // captured at bind time; if the row has been recycled to
                                    // another item by then, only the bean is updated.
                                    override fun onResponse(response: Boolean?, position: Int) {
                                        ToastUtils.showToast("取消点赞成功")
                                        it.isLike = false
                                        // A count going from 1 to 0 makes the label below show
                                        // empty text.
                                        it.likeNum = it.likeNum - 1
                                        if (tvGood.tag !== it) return
                                        tvGood.text = if(it.likeNum>0)  TimeUtils.formatCount(it.likeNum)   else ""
                                        tvGood.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.c34color
                                            )
                                        )
                                        img_good.setImageResource(R.mipmap.icon_dz_normal)
                                    }
                                })
                        } else {
                            CoreApi.getInstance()
                                .postCommentLike(it.id, "LIKE", jumpUrl, object :
                                    HttpCallBack<Boolean?>() {
                                    override fun onResponse(response: Boolean?, position: Int) {
                                        ToastUtils.showToast("点赞成功")
                                        it.isLike = true
                                        // A count going from 0 to 1 switches the label from empty
                                        // text to the formatted count.
                                        it.likeNum = it.likeNum + 1
                                        if (tvGood.tag !== it) return
                                        tvGood.text =  if(it.likeNum>0) TimeUtils.formatCount(it.likeNum)   else ""
                                        tvGood.setTextColor(Color.parseColor("#4ACA6D"))
                                        img_good.setImageResource(R.mipmap.icon_quest_dzd_selected)
                                    }
                                })
                        }
                    } else {
                        // Without login, no like request is sent and the login route opens
                        // instead.
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", jumpUrl).navigation(context)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            // Opens the full reply list for this comment, passing the comment's type and id along
            // with jumpUrl.
            tvMoreReply.setOnClickListener { v ->
                ARouter.getInstance().build("/wind/everybodysay")
                    .withSerializable("filterBean", jumpUrl)
                    .withString("commentType", it.type)
                    .withInt("commentId", it.id)
                    .navigation(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Replying goes through checkLoginAndReply, so the dialog only opens for a logged-in
            // user.
            tvReply.setOnClickListener { v: View? ->
                checkLoginAndReply(
                    it
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(
                    v
                )
            }
        }
    }

    init {
        // Sets the placeholder shown when dataList is empty; the value 100 is passed to the base
        // adapter unchanged.
        setEmptyView("暂无评论~", R.mipmap.icon_none_gray, 100)
    }
}
