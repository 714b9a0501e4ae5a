/*
 * Binds each row of a comment list, showing the author, avatar, expandable text, time, like count
 * and state, reply count, and an optional card for attached content. The constructor hands
 * dataList to BaseRecyclerAdapter with a single row layout and sets an empty view. For each row,
 * convert looks up the views from the holder, rebuilds the attached card, and then sets texts,
 * colours and click listeners from the bean. Navigation from a row goes through ARouter routes
 * that carry jumpUrlBean. Replying and liking first check UserManager's login state. Expand,
 * collapse and like actions write their result back into the bean, so a later rebind of a recycled
 * row shows the current state.
 */
package com.dramerex.operational.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.dialog.PostCommentDialog as ReplyDialog
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.ColorUtils
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.module_operationalbible.R

/**
 * configBean is optional. When present, its id becomes the reply's relationId and its color tints
 * the reply count and liked state, but only if ColorUtils.isHexColor accepts it. dataList is
 * passed to the base adapter and is also read in convert to spot the last row.
 */
class CommentAdapter(val context: Context
                     , private val jumpUrlBean: JumpUrlBean?, val dataList: List<CommentAskReplyBean>, val configBean: OperationalConfigResponse?) : BaseRecyclerAdapter<CommentAskReplyBean>(context, R.layout.item_general_questionanswer, dataList) {


    init {
        // Shows "暂无评论~" with a grey icon when the list has no rows.
        setEmptyView("暂无评论~", R.mipmap.icon_none_gray, 100)
    }

    //回复评论
    private fun replyToComment(bean: CommentAskReplyBean?) {
        // A signed-in user gets the reply dialog. Anyone else is routed to "/user/login", with
        // jumpUrlBean under the key "fliterBean" as written.
        var isLogin = UserManager.getInstance().isLogin
        if (isLogin) {
            postReply(bean)
        } else {
            ARouter.getInstance().build("/user/login").withSerializable("fliterBean",jumpUrlBean).navigation(context)
        }
    }

    /**
     * Builds a reply to the given comment. bean must not be null, because the !! throws
     * NullPointerException. context must be an Activity, or the cast throws ClassCastException.
     */
    private fun postReply(bean: CommentAskReplyBean?) {
        val request = PostCommentRequest()
        // relationId is only set when configBean exists; otherwise it keeps whatever
        // PostCommentRequest starts with.
        if(configBean!=null){
            request.relationId = configBean.id
        }
        request.type = "operation"
        request.itemName = bean!!.itemName
        request.itemImgUrl = bean!!.itemImgUrl
        // parentId is the comment's id as text, which ties the reply to this comment. For example,
        // id 42 gives "42".
        request.parentId = bean!!.id.toString()
        // The dialog title is "回复" followed by the author's name, e.g. "回复" + "Li" gives "回复Li".
        var title = "回复"
        title += bean.name
        ReplyDialog(context as Activity?, title, 300, request,jumpUrlBean).show()
    }


    /**
     * Called for every visible row. The outer let skips a null holder and the inner let skips a
     * null bean, so a null bean leaves the row's views as they were last bound.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: CommentAskReplyBean?, i: Int) {

        holder?.let {
            val tv_name = it.getView<TextView>(R.id.tv_name)
            val tv_vip = it.getView<TextView>(R.id.tv_vip)
            val img_head = it.getView<ImageView>(R.id.img_head)
            val ly_good = it.getView<LinearLayout>(R.id.ly_good)
            val img_good = it.getView<ImageView>(R.id.img_good)
            val tv_good = it.getView<TextView>(R.id.tv_good)
            val tv_content = it.getView<ExpandTextView>(R.id.tv_content)
            val tv_time = it.getView<TextView>(R.id.tv_time)
            val tv_reply = it.getView<TextView>(R.id.tv_reply)
            val tv_morereply = it.getView<TextView>(R.id.tv_morereply)
            val viewline = it.getView<View>(R.id.viewline)
            val rl_head = it.getView<RelativeLayout>(R.id.rl_head)
            val fragment_container = it.getView<FrameLayout>(R.id.fragment_container)
            bean?.let {
                // The attached card is hidden when contentRelationItem is null or its itemType is
                // empty. Any other itemType shows exactly one card.
                if (bean!!.contentRelationItem == null){
                    fragment_container.visibility = View.GONE
                }else{
                    if (TextUtils.isEmpty(bean.contentRelationItem.itemType)) {
                        fragment_container.visibility = View.GONE
                    } else {
                        fragment_container.visibility = View.VISIBLE
                        // Rows are recycled, so the previous card must be removed first; otherwise
                        // each rebind would stack another card into the container.
                        fragment_container.removeAllViews()
                        // Only the exact text "article" picks the article layout. Every other
                        // non-empty itemType falls through to the other layout.
                        if (bean.contentRelationItem.itemType == "article") {
                            // Inflating with a null parent drops the root's layout_ attributes;
                            // addView then applies the container's default layout params.
                            val articleLy = LayoutInflater.from(context).inflate(R.layout.operational_item_questionanswer_relationcontent, null)
                            val img_content = articleLy.findViewById<ImageView>(R.id.img_content)
                            val tv_title = articleLy.findViewById<TextView>(R.id.tv_title)
                            val tv_author = articleLy.findViewById<TextView>(R.id.tv_author)
                            GlideManager.with(context)
                                    .load(bean.contentRelationItem.itemImg)
                                    .centerCrop()
                                    .transform(RoundedCorners(10))
                                    .error(R.mipmap.ic_defauct_bg)
                                    .into(img_content)
                            tv_title.text = bean.contentRelationItem.itemTitle
                            // Shows author and time joined by " · ". A null part is printed as
                            // "null" by Kotlin string concatenation.
                            tv_author.text = bean.contentRelationItem.itemAuthor + " · " + bean.contentRelationItem.itemTime
                            fragment_container.addView(articleLy)
                            articleLy.setOnClickListener {
                                // Both card kinds open the same filter route with the item's
                                // itemAppUrl as "linkUrl".
                                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",bean.contentRelationItem.itemAppUrl).withSerializable("filterbean",jumpUrlBean).navigation(context)
                            }
                        } else {
                            val articleLy = LayoutInflater.from(context).inflate(R.layout.operational_item_questionanswer_relationchanel, null)
                            val img_content = articleLy.findViewById<ImageView>(R.id.img_content)
                            val tv_title = articleLy.findViewById<TextView>(R.id.tv_title)
                            val tv_author = articleLy.findViewById<TextView>(R.id.tv_author)
                            GlideManager.with(context)
                                    .load(bean.contentRelationItem.itemImg)
                                    .centerCrop()
                                    .error(R.mipmap.ic_defauct_bg)
                                    .into(img_content)
                            tv_title.text = bean.contentRelationItem.itemTitle
                            // This layout shows "最新更新 | " followed by itemTime instead of an
                            // author line.
                            tv_author.text = "最新更新 | " + bean.contentRelationItem.itemTime
                            fragment_container.addView(articleLy)
                            articleLy.setOnClickListener {
                                ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl",bean.contentRelationItem.itemAppUrl).withSerializable("filterbean",jumpUrlBean).navigation(context)
                            }
                        }
                    }
                }


                // i is the row's place behind the list's one header, so the last comment is at dataList.size.
                if (i == dataList.size) {
                    // With three comments, i runs from 1 to 3, so only i == 3 hides the divider.
                    viewline.visibility = View.GONE
                } else {
                    viewline.visibility = View.VISIBLE
                }
                tv_name.text = bean!!.name
                // The badge shows only when identity is exactly "observer".
                if (bean!!.identity == "observer") {
                    tv_vip.visibility = View.VISIBLE
                } else {
                    tv_vip.visibility = View.GONE
                }

                // The avatar click only navigates for an "observer" identity with a non-empty
                // identities list. The key used is the itemKey of the first entry whose type is
                // "observer". If no entry matches or its itemKey is empty, the click does nothing.
                rl_head.setOnClickListener {
                    //认证
                    if (!TextUtils.isEmpty(bean.identity)) {
                        if (bean.identity == "observer") {
                            var identities = bean.identities
                            if (identities != null && identities.isNotEmpty()) {
                                var itemkey = ""
                                for (identitiesBean in identities) {
                                    if (!TextUtils.isEmpty(identitiesBean.type) && identitiesBean.type == "observer") {
                                        itemkey = identitiesBean.itemKey
                                        break
                                    }
                                }
                                //跳转界面
                                if (!TextUtils.isEmpty(itemkey)) {
                                    ARouter.getInstance()
                                            .build("/observers/home")
                                            .withString("observersKeyorGid", itemkey)
                                            .withSerializable("filterBean",jumpUrlBean)
                                            .navigation(context)
                                }
                            }
                        }
                    }
                }

                GlideManager.with(context).load(bean.imgUrl).circleCrop().into(img_head)
                // The text width is the screen width minus what DensityUtils2.dp2px returns for 65
                // (15 + 50). It is set on every bind before the text is applied below.
                tv_content.initWidth(ScreenUtils.getScreenWidth() - DensityUtils2.dp2px(context, (15 + 50).toFloat()))
                // Storing the expanded state on the bean lets the isCanShow check further down
                // restore it when the row is rebound after scrolling.
                tv_content.setExpandClick {
                    bean.isCanShow = true
                }
                tv_content.setCollapsedClick {
                    bean.isCanShow = false
                }
                tv_time.text = DateUtils.formatTime(bean.createTime)
                // Zero replies hides the link. Any other count is shown with a suffix, e.g. 12
                // becomes "12 回复 >".
                if (bean.subCommentNum == 0) {
                    tv_morereply.visibility = View.GONE
                } else {
                    tv_morereply.visibility = View.VISIBLE
                    tv_morereply.text = bean.subCommentNum.toString() + " 回复 >"
                }
                // Color.parseColor throws IllegalArgumentException on text it cannot parse, so the
                // hex check guards it.
                if (configBean != null && ColorUtils.isHexColor(configBean.color)) {
                    tv_morereply.setTextColor(Color.parseColor(configBean.color))
                }
                // A count of zero or below shows empty text instead of "0".
                if (bean.likeNum > 0) {
                    tv_good.text = TimeUtils.formatCount(bean.likeNum)
                } else {
                    tv_good.text = ""
                }
                // Expanded rows show every line; all others are capped at five lines with the
                // collapsed text.
                if (bean.isCanShow) {
                    tv_content.showAllLines()
                    tv_content.setExpandText(bean.content)
                } else {
                    tv_content.setMaxLines(5)
                    tv_content.setCloseText(bean.content)
                }
                // A liked row gets the selected icon, tinted with the config colour when it is
                // valid. Otherwise it falls back to c1color with the icon filter cleared. An
                // unliked row gets the normal icon and c34color.
                if (bean.isLike) {
                    img_good.setImageResource(R.mipmap.icon_dz_selected)
                    if (configBean != null && ColorUtils.isHexColor(configBean.color)) {
                        tv_good.setTextColor(Color.parseColor(configBean.color))
                        img_good.setColorFilter(Color.parseColor(configBean.color))
                    } else {
                        tv_good.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                        img_good.clearColorFilter()
                    }
                } else {
                    tv_good.setTextColor(ContextCompat.getColor(context, R.color.c34color))
                    img_good.setImageResource(R.mipmap.icon_dz_normal)
                    img_good.setColorFilter(ContextCompat.getColor(context, R.color.c34color));
                }

                // The tag records which bean this view currently shows. The async like callbacks
                // compare it by reference before touching the views.
                ly_good.tag = bean
                ly_good.setOnClickListener {
                    val isLogin = UserManager.getInstance().isLogin
                    if (isLogin) {
                        // An already-liked comment calls commentLike and a not-yet-liked one calls
                        // postCommentLike, both with "LIKE". Only onResponse is handled here.
                        if (bean.isLike) {
                            //取消点赞
                            CoreApi.getInstance().commentLike(bean.id, "LIKE", jumpUrlBean,object : HttpCallBack<Boolean?>() {
                                override fun onResponse(response: Boolean?, id: Int) {
                                    ToastUtils.showToast("取消点赞成功")
                                    // The bean is always updated, even if the row has since been
                                    // reused, so that rebinding it later shows the new state.
                                    bean.isLike = false
                                    // For example, likeNum 1 drops to 0, and the count text below
                                    // becomes empty.
                                    bean.likeNum = bean.likeNum - 1
                                    // If the view now shows another bean, updating it would paint
                                    // this comment's state onto a different row.
                                    if (ly_good.tag !== bean) return
                                    if (bean.likeNum > 0) {
                                        tv_good.text = TimeUtils.formatCount(bean.likeNum)
                                    } else {
                                        tv_good.text = ""
                                    }
                                    tv_good.setTextColor(ContextCompat.getColor(context, R.color.c34color))
                                    img_good.setImageResource(R.mipmap.icon_dz_normal)
                                    img_good.setColorFilter(ContextCompat.getColor(context, R.color.c34color));
                                }
                            })
                        } else {
                            //点赞
                            CoreApi.getInstance().postCommentLike(bean.id, "LIKE", jumpUrlBean,object : HttpCallBack<Boolean?>() {
                                override fun onResponse(response: Boolean?, id: Int) {
                                    ToastUtils.showToast("点赞成功")
                                    bean.isLike = true
                                    // For example, likeNum 0 rises to 1, which is shown as
                                    // TimeUtils.formatCount(1).
                                    bean.likeNum = bean.likeNum + 1
                                    if (ly_good.tag !== bean) return
                                    if (bean.likeNum > 0) {
                                        tv_good.text = TimeUtils.formatCount(bean.likeNum)
                                    } else {
                                        tv_good.text = ""
                                    }
                                    img_good.setImageResource(R.mipmap.icon_dz_selected)
                                    if (configBean != null && ColorUtils.isHexColor(configBean.color)) {
                                        tv_good.setTextColor(Color.parseColor(configBean.color))
                                        img_good.setColorFilter(Color.parseColor(configBean.color))
                                    } else {
                                        tv_good.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                        img_good.clearColorFilter()
                                    }
                                }
                            })
                        }
                    } else {
                        // Signed-out users are sent to login, and the like request is not made.
                        ARouter.getInstance()
                                .build("/user/login")
                                .withSerializable("fliterBean",jumpUrlBean)
                                .navigation(context)
                    }
                }

                tv_morereply.setOnClickListener {
                    // Opens the question detail for this comment's id, with showComment set to
                    // true.
                    ARouter.getInstance()
                            .build("/operational/questiondetail")
                            .withSerializable("filterbean",jumpUrlBean)
                            .withSerializable("configBean",configBean)
                            .withInt("questionId",bean.id)
                            .withBoolean("showComment", true)
                            .navigation(context)

                }

                tv_reply.setOnClickListener{
                    // Goes through the login check before any reply dialog is shown.
                    replyToComment(bean)
                }

            }
        }


    }




}
