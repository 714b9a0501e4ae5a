/*
 * Binds each comment row of a detail screen from a CommentReplyBean: author name, observer badge,
 * round avatar, text with an expand/collapse toggle, time, reply count and like count. Expansion
 * and like state are stored on the bean itself, so a row rebuilt later for the same item shows the
 * same state. Click handlers toggle expansion locally, send like or unlike requests through
 * CoreApi, or open the reply and login screens through ARouter. The JumpUrlBean given at
 * construction is passed along with every request and navigation.
 */
package com.dramerex.wind.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Adapter over the caller's mutable list, which is also handed to BaseRecyclerAdapter;
 * windDetailId is used only when opening the reply screen.
 */
class WindDetailCommentAdapter(
    context: Context,
    val data: MutableList<CommentReplyBean>,
    private val jumpUrlBean: JumpUrlBean?,
    private val windDetailId: Int
) : BaseRecyclerAdapter<CommentReplyBean>(context, R.layout.item_wind_details_comment, data) {

    /**
     * Keeps the constructor context for drawables, colors, image loading and navigation; the
     * private setter means only this class could replace it.
     */
    var context: Context = context
        private set

    /**
     * Called per visible row; if either the holder or the item is null, nothing is bound and the
     * row keeps whatever it showed before.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, item: CommentReplyBean?, position: Int) {
        holder?.let {
            val tvName = it.getView<TextView>(R.id.tv_name)
            val tvVip = it.getView<TextView>(R.id.tv_vip)
            val imgHead = it.getView<ImageView>(R.id.img_head)
            val tvGood = it.getView<TextView>(R.id.tv_good)
            val tvContent = it.getView<TextView>(R.id.tv_content)
            val tvAllContent = it.getView<TextView>(R.id.tv_allcontent)
            val timeTV = it.getView<TextView>(R.id.tv_time)
            val tvReply = it.getView<TextView>(R.id.tv_reply)
            val tv_morereply = it.getView<TextView>(R.id.tv_morereply)
            val tvArrow = it.getView<TextView>(R.id.tv_arrow)
            val viewline = it.getView<View>(R.id.viewline)
            item?.let { data ->
                if (position == (this.data.size - 1)) {
                    viewline.visibility = View.INVISIBLE
                } else {
                    viewline.visibility = View.VISIBLE
                }
                tvName.text = data.name
                // Only the exact identity string "observer" shows the badge; any other value,
                // including null, hides it.
                if ("observer" == data.identity) {
                    tvVip.visibility = View.VISIBLE
                } else {
                    tvVip.visibility = View.GONE
                }
                // Avatar is loaded with a circle crop into the recycled ImageView on every bind.
                GlideManager.with(context).load(data.imgUrl).circleCrop().into(imgHead)
                if (!TextUtils.isEmpty(data.content)) {
                    // The toggle appears only for content longer than 80 characters: 81 characters
                    // shows it, 80 or empty content hides it.
                    if (data.content.length > 80) {
                        tvArrow.visibility = View.VISIBLE
                    } else {
                        tvArrow.visibility = View.GONE
                    }
                } else {
                    tvArrow.visibility = View.GONE
                }
                // Both the short and the full TextView get the same text; which one is visible
                // decides whether the row looks collapsed or expanded.
                tvContent.text = data.content
                tvAllContent.text = data.content
                timeTV.text = DateUtils.formatTime(data.createTime)
                // A count of 0 hides the link; for example, 3 shows "3 回复 >".
                if (data.subCommentNum == 0) {
                    tv_morereply.visibility = View.GONE
                } else {
                    tv_morereply.visibility = View.VISIBLE
                    tv_morereply.text = data.subCommentNum.toString() + " 回复 >"
                }
                // Counts of zero or below all display as "0", so a count that went negative is
                // never shown.
                if (data.likeNum > 0) {
                    tvGood.text = data.likeNum.toString()
                } else {
                    tvGood.text = "0"
                }

                // isCanShow lives on the bean, so a row that is recycled and bound again restores
                // its expanded or collapsed state instead of resetting it.
                if (data.isCanShow) {
                    tvContent.visibility = View.GONE
                    tvAllContent.visibility = View.VISIBLE
                    tvArrow.text = "收起"
                    val nav_up = ContextCompat.getDrawable(context, R.mipmap.icon_expandable_up)
                    if (nav_up != null) {
                        // setCompoundDrawables draws using the drawable's current bounds, so the
                        // bounds are set to its intrinsic minimum size first; without this the
                        // arrow icon would not appear.
                        nav_up!!.bounds = Rect(
                            0, 0, nav_up.minimumWidth,
                            nav_up.minimumHeight
                        )
                        tvArrow.setCompoundDrawables(null, null, nav_up, null)
                    }
                } else {
                    tvContent.visibility = View.VISIBLE
                    tvAllContent.visibility = View.GONE
                    tvArrow.text = "展开"
                    val nav_up = ContextCompat.getDrawable(context, R.mipmap.icon_expandable_down)
                    if (nav_up != null) {
                        nav_up!!.bounds = Rect(
                            0, 0, nav_up.minimumWidth,
                            nav_up.minimumHeight
                        )
                        tvArrow.setCompoundDrawables(null, null, nav_up, null)
                    }
                }

                // Flips the flag on the model and then redoes the same view changes as the bind
                // code, without notifying the adapter, so only this row changes.
                tvArrow.setOnClickListener { view ->
                    data.isCanShow = !data.isCanShow
                    if (data.isCanShow) {
                        tvContent.visibility = View.GONE
                        tvAllContent.visibility = View.VISIBLE
                        tvArrow.text = "收起"
                        val nav_up = ContextCompat.getDrawable(context, R.mipmap.icon_expandable_up)
                        if (nav_up != null) {
                            nav_up!!.bounds = Rect(
                                0, 0, nav_up.minimumWidth,
                                nav_up.minimumHeight
                            )
                            tvArrow.setCompoundDrawables(null, null, nav_up, null)
                        }
                    } else {
                        tvContent.visibility = View.VISIBLE
                        tvAllContent.visibility = View.GONE
                        tvArrow.text = "展开"
                        val nav_up =
                            ContextCompat.getDrawable(context, R.mipmap.icon_expandable_down)
                        if (nav_up != null) {
                            nav_up!!.bounds = Rect(
                                0, 0, nav_up.minimumWidth,
                                nav_up.minimumHeight
                            )
                            tvArrow.setCompoundDrawables(null, null, nav_up, null)
                        }
                    }
                    // Lambda click listeners are reported to the analytics SDK by hand; each
                    // listener in this method ends with this call.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                //点赞
                tvGood.tag = data
                // Liked comments get the highlight color and filled icon; others get the plain
                // color and outline icon, with bounds set as setCompoundDrawables requires.
                if (data.isLike) {
                    tvGood.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_comment_good_pre)
                    drawable?.let {
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                        tvGood.setCompoundDrawables(it, null, null, null)
                    }
                } else {
                    tvGood.setTextColor(ContextCompat.getColor(context, R.color.c34color))
                    val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_good_nor)
                    drawable?.let {
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                        tvGood.setCompoundDrawables(it, null, null, null)
                    }
                }

                // Like requests are sent only for a logged-in user; otherwise the login screen
                // opens.
                tvGood.setOnClickListener { view ->
                    if (UserManager.getInstance().isLoginSuccess) {
                        if(data.isLike){
                            // An already liked comment goes through commentLike, and its callback
                            // clears isLike and lowers likeNum by one. A comment that is not liked
                            // goes through postCommentLike, and its callback sets isLike and
                            // raises likeNum by one.
                            CoreApi.getInstance().commentLike(data.id, "LIKE",jumpUrlBean, object: HttpCallBack<Boolean>(){
                                override fun onResponse(b: Boolean?, httpCode: Int) {
                                    data.isLike = false
                                    ToastUtils.show("取消点赞")
                                    data.likeNum = data.likeNum - 1
                                    // The model is updated first, in every case. The view is
                                    // touched only if its tag is still this bean: if the row was
                                    // recycled to another comment while the request was pending,
                                    // the new comment's display is left alone and the change
                                    // appears on the next bind.
                                    if (tvGood.tag !== data) return
                                    if(data.likeNum > 0){
                                        tvGood.text = data.likeNum.toString()
                                    }else{
                                        tvGood.text = "0"
                                    }
                                    tvGood.setTextColor(ContextCompat.getColor(context, R.color.c34color))
                                    val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_good_nor)
                                    drawable?.let { drawableNN ->
                                        drawableNN.setBounds(0, 0, drawableNN.minimumWidth, drawableNN.minimumHeight)
                                        tvGood.setCompoundDrawables(drawableNN, null, null, null)
                                    }
                                }
                            })
                        }else{
                            // Mirror of the unlike branch: the model is updated, a toast is shown,
                            // and then the view is refreshed only if its tag still matches.
                            CoreApi.getInstance().postCommentLike(data.id, "LIKE",jumpUrlBean, object: HttpCallBack<Boolean>(){
                                override fun onResponse(b: Boolean?, httpCode: Int) {
                                    data.isLike = true
                                    ToastUtils.show("点赞成功")
                                    data.likeNum = data.likeNum + 1
                                    if (tvGood.tag !== data) return
                                    if(data.likeNum > 0){
                                        tvGood.text = data.likeNum.toString()
                                    }else{
                                        tvGood.text = "0"
                                    }
                                    tvGood.setTextColor(ContextCompat.getColor(context, R.color.c1color))
                                    val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_wind_comment_good_pre)
                                    drawable?.let { drawableN ->
                                        drawableN.setBounds(0, 0, drawableN.minimumWidth, drawableN.minimumHeight)
                                        tvGood.setCompoundDrawables(drawableN, null, null, null)
                                    }
                                }
                            })
                        }
                    }else{
                        // The login route receives the JumpUrlBean under the key "fliterBean",
                        // while the comment routes below use "filterBean".
                        ARouter.getInstance().build("/user/login").withSerializable("fliterBean", jumpUrlBean)
                            .navigation(context)
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                //查看所有评论
                tv_morereply.setOnClickListener { view ->
                    ARouter.getInstance().build("/wind/everybodysay")
                        .withSerializable("filterBean", jumpUrlBean).withString("commentType", data.type).withInt("commentId", data.id)
                        .navigation(context)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

                //回复
                tvReply.setOnClickListener { view ->
                    if (UserManager.getInstance().isLoginSuccess) {
                        // Replying needs login; on top of the same extras it passes the whole bean
                        // as "replyBean" and the windDetailId from construction.
                        ARouter.getInstance().build("/wind/everybodysay")
                            .withSerializable("filterBean", jumpUrlBean).withString("commentType", data.type).withSerializable("replyBean", data)
                            .withInt("windDetailId", windDetailId).withInt("commentId", data.id)
                            .navigation(context)
                    } else {
                        // Logged-out users are sent to login with the same key and JumpUrlBean as
                        // the like handler.
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean).navigation(context)
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }
}
