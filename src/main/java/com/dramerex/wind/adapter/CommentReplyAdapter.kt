/*
 * Binds each CommentReplyBean into one comment row of the wind detail list, covering the avatar,
 * name, observer badge, time, like count, content, more-replies link and reply button. How a row
 * renders depends on the hosting Context: AllEveryBodySayActivity always shows the plain content,
 * and EveryBodySayActivity never shows the more-replies link. Row state such as the like flag, the
 * like count and the expanded flag lives on the bean itself, so a recycled view rebuilt from the
 * same bean shows the same state. Likes and replies require login; logged-out users are routed to
 * the login page through ARouter instead.
 */
package com.dramerex.wind.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.dialog.CommentDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.windlist.controller.activity.AllEveryBodySayActivity
import com.dramerex.windlist.controller.activity.EveryBodySayActivity
import com.example.dramerex.R

/**
 * 风向标详情 -评论回复
 */
class CommentReplyAdapter(var context: Context, val data: List<CommentReplyBean?>,
                          private val jumpUrlBean: JumpUrlBean?, val windDetailId: Int) : BaseRecyclerAdapter<CommentReplyBean?>(context, R.layout.item_wind_details_comment, data) {

    /**
     * Hands the base adapter the placeholder text and icon it uses when the list has no items.
     */
    init {
        setEmptyView("暂无数据", R.mipmap.icon_none_gray)
    }

    /**
     * Runs for every visible row and rebinds every view and click listener from the bean, because
     * recycled holders still carry the previous row's state and listeners. A null holder or a null
     * bean leaves the row untouched.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: CommentReplyBean?, position: Int) {
        if(holder!=null){
            val tv_name = holder.getView<TextView>(R.id.tv_name)
            val tv_vip = holder.getView<TextView>(R.id.tv_vip)
            val img_head = holder.getView<ImageView>(R.id.img_head)
            val tv_good = holder.getView<TextView>(R.id.tv_good)
            val tv_content = holder.getView<TextView>(R.id.tv_content)
            val tv_allcontent = holder.getView<TextView>(R.id.tv_allcontent)
            val tv_time = holder.getView<TextView>(R.id.tv_time)
            val tv_reply = holder.getView<TextView>(R.id.tv_reply)
            val tv_morereply = holder.getView<TextView>(R.id.tv_morereply)
            val tv_arrow = holder.getView<TextView>(R.id.tv_arrow)
            val viewline = holder.getView<View>(R.id.viewline)
            val rl_head = holder.getView<RelativeLayout>(R.id.rl_head)
            if(bean!=null){
                if(position==data.size){
                    viewline.visibility=View.INVISIBLE
                }else{
                    viewline.visibility= View.VISIBLE
                }
                tv_name.text = bean.name
                // The badge is shown only when the bean's identity is exactly "observer"; any
                // other value, including null, hides it with GONE so it takes no space.
                if ("observer" == bean.identity) {
                    tv_vip.visibility = View.VISIBLE
                } else {
                    tv_vip.visibility = View.GONE
                }
                // Tapping the avatar block does something only for observers. It takes the itemKey
                // of the first identities entry whose type is "observer" and opens the observer
                // home page with that key. If no such entry exists, or its itemKey is empty, the
                // tap does nothing.
                rl_head.setOnClickListener {
                    if ("observer" == bean.identity) {
                        val identities = bean.identities
                        if (identities != null && identities.isNotEmpty()) {
                            var grouid = ""
                            for (identitiesBean in bean.identities) {
                                if ("observer" == identitiesBean.type) {
                                    grouid = identitiesBean.itemKey
                                    break
                                }
                            }
                            if (!TextUtils.isEmpty(grouid)) {
                                ARouter.getInstance()
                                        .build("/observers/home")
                                        .withSerializable("filterBean", jumpUrlBean)
                                        .withString("observersKeyorGid", grouid)
                                        .navigation(context)
                            }
                        }
                    }
                }
                // circleCrop makes the avatar round before it goes into img_head.
                GlideManager.with(context).load(bean.imgUrl)
                        .circleCrop().into(img_head)
                // The expand/collapse arrow appears only when the content is longer than 80
                // characters. TextUtils.isEmpty also covers null content, and the && stops length
                // from being read in that case.
                if(!TextUtils.isEmpty(bean.content)&&bean.content.length>80){
                    tv_arrow.visibility=View.VISIBLE
                }else{
                    tv_arrow.visibility=View.GONE
                }
                // tv_content and tv_allcontent always receive the same text. Only their
                // visibility, set below, decides which one is shown.
                if (context is AllEveryBodySayActivity) {
                    tv_allcontent.text=bean.content
                    tv_content.text=bean.content
                } else {
                    // A reply whose parentId equals windDetailId is shown as plain text. Any other
                    // reply is prefixed with "回复", the target name and a colon.
                    if (bean.parentId == windDetailId) {
                        tv_allcontent.text=bean.content
                        tv_content.text=bean.content
                    } else {
                        //每一段的样式的span
                        val span = SpannableStringBuilder("回复" + bean.targetName + ":" + bean.content)
                        val what = ForegroundColorSpan(Color.BLACK)
                        val styleSpan = StyleSpan(Typeface.BOLD)
                        // The span starts at index 2 to skip the two characters of "回复" and ends
                        // after the colon. For targetName "Tom" the prefix "回复Tom:" has length 6,
                        // so characters 2 to 5, "Tom:", become bold black. A null targetName is
                        // concatenated as the text "null".
                        span.setSpan(styleSpan, 2, ("回复" + bean.targetName + ":").length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        span.setSpan(what, 2, ("回复" + bean.targetName + ":").length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tv_allcontent.text=span
                        tv_content.text=span
                    }
                }
                tv_time.text= DateUtils.formatTime(bean.createTime)
                // The more-replies link is always hidden inside EveryBodySayActivity. Elsewhere it
                // shows only for a positive subCommentNum, for example 3 becomes "3回复 >".
                if(context is EveryBodySayActivity){
                    tv_morereply.visibility=View.GONE
                }else{
                    if (bean.subCommentNum > 0) {
                        tv_morereply.visibility=View.VISIBLE
                        tv_morereply.text=bean.subCommentNum.toString() + "回复 >"
                    } else {
                        tv_morereply.visibility=View.GONE
                    }
                }

                // A like count of zero or less shows empty text rather than a number.
                if (bean.likeNum > 0) {
                    tv_good.text=TimeUtils.formatCount(bean.likeNum)
                } else {
                    tv_good.text=""
                }
                // The tag records which bean this TextView currently shows. The like callbacks
                // compare against it before touching the view, because the holder may have been
                // recycled for another row by the time the response arrives.
                tv_good.tag = bean
                if (bean.isLike) {
                    tv_good.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c1color))
                    val drawable =
                        ContextCompat.getDrawable(context, R.mipmap.icon_wind_comment_good_pre)
                    if (drawable != null) {
                        // setCompoundDrawables uses the drawable's existing bounds, so they must
                        // be set first, here to the minimum size. Without bounds the icon would
                        // not appear.
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth, drawable.minimumHeight
                        )
                        tv_good.setCompoundDrawables(drawable, null, null, null)
                    }
                } else {
                    tv_good.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c34color))
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_good_nor)
                    if (drawable != null) {
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth, drawable.minimumHeight
                        )
                        tv_good.setCompoundDrawables(drawable, null, null, null)
                    }
                }
                // The expanded flag is read from the bean, so a row scrolled away and back keeps
                // its expanded or collapsed state. Expanded shows tv_allcontent with "收起" and the
                // up arrow; collapsed shows tv_content with "展开" and the down arrow.
                if (bean.isCanShow()) {
                    tv_content.visibility=View.GONE
                    tv_allcontent.visibility=View.VISIBLE
                    tv_arrow.text="收起"
                    val drawable =
                        ContextCompat.getDrawable(context, R.mipmap.icon_expandable_up)
                    if (drawable != null) {
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth, drawable.minimumHeight
                        )
                        tv_arrow.setCompoundDrawables(null, null, drawable, null)
                    }
                } else {
                    tv_content.visibility=View.VISIBLE
                    tv_allcontent.visibility=View.GONE
                    tv_arrow.text="展开"
                    val drawable =
                        ContextCompat.getDrawable(context, R.mipmap.icon_expandable_down)
                    if (drawable != null) {
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth, drawable.minimumHeight
                        )
                        tv_arrow.setCompoundDrawables(null, null, drawable, null)
                    }
                }
                // Flips the flag stored on the bean first, then applies the same two layouts used
                // during binding. A later rebind of this bean therefore matches what the user last
                // chose.
                tv_arrow.setOnClickListener {
                    bean.setCanShow(!bean.isCanShow())
                    if (bean.isCanShow()) {
                        tv_content.visibility=View.GONE
                        tv_allcontent.visibility=View.VISIBLE
                        tv_arrow.text="收起"
                        val drawable =
                            ContextCompat.getDrawable(context, R.mipmap.icon_expandable_up)
                        if (drawable != null) {
                            drawable.setBounds(
                                0, 0, drawable.minimumWidth, drawable.minimumHeight
                            )
                            tv_arrow.setCompoundDrawables(null, null, drawable, null)
                        }
                    } else {
                        tv_content.visibility=View.VISIBLE
                        tv_allcontent.visibility=View.GONE
                        tv_arrow.text="展开"
                        val drawable =
                            ContextCompat.getDrawable(context, R.mipmap.icon_expandable_down)
                        if (drawable != null) {
                            drawable.setBounds(
                                0, 0, drawable.minimumWidth, drawable.minimumHeight
                            )
                            tv_arrow.setCompoundDrawables(null, null, drawable, null)
                        }
                    }
                }

                tv_good.setOnClickListener(View.OnClickListener {
                    if (UserManager.getInstance().isLogin()) {
                        // The current isLike value picks the request: commentLike when already
                        // liked, postCommentLike otherwise. Both calls pass "LIKE" as the type.
                        // The bean is changed only inside onResponse, not when the user taps.
                        if (bean.isLike) {
                            //已经点赞了取消点赞
                            CoreApi.getInstance().commentLike(bean.id, "LIKE", jumpUrlBean, object : HttpCallBack<Boolean?>() {
                                public override fun onResponse(response: Boolean?, code: Int) {
                                    ToastUtils.show("取消点赞")
                                    // The bean is updated even when the row now shows another
                                    // comment, so the change appears once this bean is bound
                                    // again. Only the view update is skipped by the tag check. For
                                    // example, likeNum 1 becomes 0 and the text is cleared.
                                    bean.setLike(false)
                                    bean.likeNum=bean.likeNum-1
                                    if (tv_good.tag !== bean) return
                                    if (bean.likeNum > 0) {
                                        tv_good.text=TimeUtils.formatCount(bean.likeNum)
                                    } else {
                                        tv_good.text=""
                                    }
                                    tv_good.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c34color))
                                    val drawable =
                                        ContextCompat.getDrawable(context, R.mipmap.icon_wind_good_nor)
                                    if (drawable != null) {
                                        drawable.setBounds(
                                            0, 0, drawable.minimumWidth, drawable.minimumHeight
                                        )
                                        tv_good.setCompoundDrawables(drawable, null, null, null)
                                    }
                                }
                            })
                        } else {
                            //未点赞了点赞
                            CoreApi.getInstance().postCommentLike(bean.id, "LIKE", jumpUrlBean, object : HttpCallBack<Boolean?>() {
                                public override fun onResponse(response: Boolean?, code: Int) {
                                    ToastUtils.show("点赞成功")
                                    // Mirrors the unlike path: the flag and count change on the
                                    // bean first. For example, likeNum 0 becomes 1, and the text
                                    // shows the formatted count only if the tag still points at
                                    // this bean.
                                    bean.setLike(true)
                                    bean.likeNum=bean.likeNum+1
                                    if (tv_good.tag !== bean) return
                                    if (bean.likeNum > 0) {
                                        tv_good.text=TimeUtils.formatCount(bean.likeNum)
                                    } else {
                                        tv_good.text=""
                                    }
                                    tv_good.setTextColor(ContextCompat.getColor(context, com.pelvador.uilibs.R.color.c1color))
                                    val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_comment_good_pre)
                                    if (drawable != null) {
                                        drawable.setBounds(
                                            0, 0, drawable.minimumWidth, drawable.minimumHeight
                                        )
                                        tv_good.setCompoundDrawables(drawable, null, null, null)
                                    }
                                }
                            })
                        }
                    } else {
                        // A tap on like by a logged-out user opens the login route with
                        // jumpUrlBean, and no request is sent.
                        ARouter.getInstance()
                                .build("/user/login")
                                .withSerializable("fliterBean", jumpUrlBean)
                                .navigation(context)
                    }
                })
                // Opens the reply list for this comment, passing the comment's type and id along
                // with jumpUrlBean. Login is not required.
                tv_morereply.setOnClickListener(View.OnClickListener {
                    ARouter.getInstance()
                            .build("/wind/everybodysay")
                            .withSerializable("filterBean", jumpUrlBean)
                            .withString("commentType", bean.type)
                            .withInt("commentId", bean.id)
                            .navigation(context)
                })
                tv_reply.setOnClickListener(View.OnClickListener {
                    if (UserManager.getInstance().isLogin()) {
                        // The reply request links to the detail through relationId = windDetailId
                        // with type "ranking", and sets parentId to this comment's id as a string.
                        // That is why a reply's parentId differs from windDetailId, which the
                        // binding above uses to add the "回复" prefix.
                        val commentRequest = PostCommentRequest()
                        commentRequest.relationId = windDetailId
                        commentRequest.type = "ranking"
                        commentRequest.itemName = bean.itemName
                        commentRequest.itemImgUrl = bean.itemImgUrl
                        commentRequest.parentId = bean.id.toString()
                        val activityContext = context
                        // The dialog is created only when the Context is one of these two
                        // activities. In any other host, a logged-in tap on reply does nothing.
                        if (activityContext is AllEveryBodySayActivity) {
                            CommentDialog(activityContext, "回复" + bean.name, 300, commentRequest, jumpUrlBean).release()
                        } else if (activityContext is EveryBodySayActivity) {
                            CommentDialog(activityContext, "回复" + bean.name, 300, commentRequest, jumpUrlBean).release()
                        }
                    } else {
                        ARouter.getInstance()
                                .build("/user/login")
                                .withSerializable("fliterBean", jumpUrlBean)
                                .navigation(context)
                    }
                })
            }
        }
    }
}
