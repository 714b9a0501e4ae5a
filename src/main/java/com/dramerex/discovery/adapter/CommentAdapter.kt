/*
 * Binds comment rows in a card's comment list, filling author name, avatar, observer badge, time,
 * expandable content, like count and reply count from each CommentAskReplyBean. Tap handlers are
 * attached on every bind. They open the observer home page, the replies page, the login page or a
 * reply dialog. Like taps call CoreApi and then patch both the bean and the row. The bean is the
 * shared state: handlers write its isLike, likeNum and isCanShow fields, and the next bind reads
 * them back, so recycled rows show the latest values. Replying requires the adapter's context to
 * be a CardDetailActivity.
 */
package com.dramerex.discovery.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.data.account.request.PostCommentRequest
import com.dramerex.discovery.activity.CardDetailActivity
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.TimeUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean.IdentitiesBean
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.http.CoreApi
import com.dramerex.lib_coremodel.util.DateUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.pelvador.uilibs.R
import app.dialog.CommentDialog

class CommentAdapter : BaseRecyclerAdapter<CommentAskReplyBean> {
    /**
     * Id of the card being commented on; sent as relationId when a reply is posted.
     */
    private val cardId: Int
    /**
     * May be null; passed along on every route navigation, to each like call and to the reply
     * dialog.
     */
    private val jumpUrlBean: JumpUrlBean?
    val adapterContext: Context
    /**
     * The same list handed to the base adapter; it is read here only to find the last position,
     * whose divider is hidden.
     */
    val dataList: List<CommentAskReplyBean>

    constructor(
        context: Context,
        jumpUrlBean: JumpUrlBean?,
        dataList: List<CommentAskReplyBean>,
        cardId: Int
    ) : super(context, R.layout.item_general_questionanswer, dataList) {
        adapterContext = context
        this.jumpUrlBean = jumpUrlBean
        this.cardId = cardId
        this.dataList = dataList
        // Sets the placeholder text and icon for a list with no comments.
        setEmptyView("暂无评论", R.mipmap.icon_wpl_empty, 100)
    }

    /**
     * 发布评论的弹窗
     */
    private fun showReplyDialog(commentAskReplyBean: CommentAskReplyBean) {
        // Builds the reply request. relationId is the card, type is fixed to "dynamic", and
        // parentId is the answered comment's id as a string, so the new comment hangs under it.
        // The item name and image are copied from that comment.
        val sendParam = PostCommentRequest()
        sendParam.relationId = cardId
        sendParam.type = "dynamic"
        sendParam.itemName = commentAskReplyBean.itemName
        sendParam.itemImgUrl = commentAskReplyBean.itemImgUrl
        sendParam.parentId = commentAskReplyBean.id.toString()
        // The cast works only when the adapter was created with a CardDetailActivity as its
        // context; any other context throws ClassCastException when Reply is tapped. The dialog
        // title is "回复" followed by the commenter's name.
        CommentDialog(
            adapterContext as CardDetailActivity,
            "回复" + commentAskReplyBean.name,
            300,
            sendParam,
            jumpUrlBean
        ).release()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: CommentAskReplyBean?, position: Int) {
        if (holder != null) {
            val tv_name = holder.getView<TextView>(io.dcloud.base.R.id.tv_name)
            val tv_vip = holder.getView<TextView>(R.id.tv_vip)
            val img_head = holder.getView<ImageView>(R.id.img_head)
            val ly_good = holder.getView<LinearLayout>(R.id.ly_good)
            val rl_head = holder.getView<RelativeLayout>(R.id.rl_head)
            val img_good = holder.getView<ImageView>(R.id.img_good)
            val tv_good = holder.getView<TextView>(R.id.tv_good)
            val tv_content = holder.getView<ExpandTextView>(R.id.tv_content)
            val tv_time = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
            val tv_reply = holder.getView<TextView>(R.id.tv_reply)
            val tv_more_slply = holder.getView<TextView>(R.id.tv_morereply)
            val view_line = holder.getView<View>(R.id.viewline)
            val fragmentContainer = holder.getView<FrameLayout>(R.id.fragment_container)
            // With a null bean nothing is bound, so a recycled row keeps its previous content and
            // listeners.
            if (bean != null) {
                // The fragment container is hidden on every bind.
                fragmentContainer.visibility = View.GONE
                tv_name.text = bean.name
                // Only identity "observer" shows the badge; any other value, null included, hides
                // it, so a recycled row never keeps an old badge.
                if ("observer" == bean.identity) {
                    tv_vip.visibility = View.VISIBLE
                } else {
                    tv_vip.visibility = View.GONE
                }
                // Avatar taps act only for observers. The first identities entry with type
                // "observer" supplies its itemKey, and navigation to the observer home page
                // happens only when that key is non-empty. With null or empty identities, or no
                // matching entry, the tap only records analytics.
                rl_head.setOnClickListener { v ->
                    if ("observer" == bean.identity) {
                        if (bean.identities != null && bean.identities.isNotEmpty()) {
                            var observersKey = ""
                            for (identityBean: IdentitiesBean in bean.identities) {
                                if ("observer" == identityBean.type) {
                                    observersKey = identityBean.itemKey
                                    break
                                }
                            }
                            if (!TextUtils.isEmpty(observersKey)) {
                                ARouter.getInstance().build("/observers/home")
                                    .withSerializable("filterBean", jumpUrlBean)
                                    .withString(
                                        "observersKeyorGid",
                                        observersKey
                                    ).navigation(adapterContext)
                            }
                        }
                    }
                    // The click is tracked on every avatar tap, whether or not navigation
                    // happened.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                GlideManager.with(adapterContext).load(bean.imgUrl).circleCrop().into(
                    img_head
                )
                // The text view gets its usable width before the content is set below: screen
                // width less 65dp in pixels. For example, at density 3 on a 1080 px screen that is
                // 1080 - 195 = 885 px.
                tv_content.initWidth(ScreenUtils.getScreenWidth() - DensityUtils2.dip2px(adapterContext, 65f))
                // Expand and collapse taps store the state on the bean, so a recycled row reopens
                // in the same state on its next bind.
                tv_content.setExpandClick { v ->
                    bean.isCanShow = true
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                tv_content.setCollapsedClick { v ->
                    bean.isCanShow = false
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                tv_time.text = DateUtils.formatTime(bean.createTime)
                // The replies link is hidden at zero; for 3 sub-comments it reads "3 回复 >".
                if (bean.subCommentNum == 0) {
                    tv_more_slply.visibility = View.GONE
                } else {
                    tv_more_slply.visibility = View.VISIBLE
                    tv_more_slply.text = bean.subCommentNum.toString() + " 回复 >"
                }
                // A like count of zero or less shows empty text rather than "0".
                if (bean.likeNum > 0) {
                    tv_good.text = TimeUtils.formatCount(bean.likeNum)
                } else {
                    tv_good.text = ""
                }
                // isCanShow chooses between the full text and the collapsed form limited to 5
                // lines.
                if (bean.isCanShow) {
                    tv_content.showAllLines()
                    tv_content.setExpandText(bean.content)
                } else {
                    tv_content.maxLines = 5
                    tv_content.setCloseText(bean.content)
                }
                // Marks which bean the row shows now; the next bind of this row overwrites it, and
                // the like callbacks compare against it by identity.
                tv_good.tag = bean
                // Icon and text colour follow isLike: c1color with the selected icon, c34color
                // with the normal icon.
                if (bean.isLike) {
                    img_good.setImageResource(R.mipmap.icon_dz_small_selected)
                    tv_good.setTextColor(ContextCompat.getColor(adapterContext, R.color.c1color))
                } else {
                    tv_good.setTextColor(ContextCompat.getColor(adapterContext, R.color.c34color))
                    img_good.setImageResource(R.mipmap.icon_dz_small_normal)
                }
                // For a logged-in user, a tap unlikes through commentLike when the bean is liked
                // and likes through postCommentLike otherwise. The bean and row change only inside
                // onResponse. For a logged-out user, the tap opens the login page instead.
                ly_good.setOnClickListener { v ->
                    if (UserManager.getInstance().isLogin()) {
                        if (bean.isLike) {
                            CoreApi.getInstance()
                                .commentLike(bean.id, "LIKE", jumpUrlBean, object :
                                    HttpCallBack<Boolean?>() {
                                    override fun onResponse(result: Boolean?, index: Int) {
                                        ToastUtils.showToast("取消点赞成功")
                                        bean.isLike = false
                                        // The callback updates the tv_good and img_good captured
                                        // at bind time, unless the row has since been recycled for
                                        // another item.
                                        bean.likeNum = bean.likeNum - 1
                                        // The bean is updated before this check, so even if the
                                        // row has moved on, the new isLike and likeNum appear on
                                        // the bean's next bind. Example: likeNum 1 drops to 0 and
                                        // the count text is cleared.
                                        if (tv_good.tag !== bean) return
                                        if (bean.likeNum > 0) {
                                            tv_good.text = TimeUtils.formatCount(bean.likeNum)
                                        } else {
                                            tv_good.text = ""
                                        }
                                        tv_good.setTextColor(
                                            ContextCompat.getColor(
                                                adapterContext,
                                                R.color.c34color
                                            )
                                        )
                                        img_good.setImageResource(R.mipmap.icon_dz_small_normal)
                                    }
                                })
                        } else {
                            CoreApi.getInstance()
                                .postCommentLike(bean.id, "LIKE", jumpUrlBean, object :
                                    HttpCallBack<Boolean?>() {
                                    override fun onResponse(result: Boolean?, index: Int) {
                                        ToastUtils.showToast("点赞成功")
                                        bean.isLike = true
                                        // Example: a bean at 0 likes goes to 1, and the count
                                        // shows TimeUtils.formatCount(1).
                                        bean.likeNum = bean.likeNum + 1
                                        if (tv_good.tag !== bean) return
                                        if (bean.likeNum > 0) {
                                            tv_good.text = TimeUtils.formatCount(bean.likeNum)
                                        } else {
                                            tv_good.text = ""
                                        }
                                        img_good.setImageResource(R.mipmap.icon_dz_small_selected)
                                        tv_good.setTextColor(
                                            ContextCompat.getColor(
                                                adapterContext,
                                                R.color.c1color
                                            )
                                        )
                                    }
                                })
                        }
                    } else {
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean)
                            .navigation(adapterContext)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                // Opens the replies page for this comment, passing its type and id and a fixed
                // page title.
                tv_more_slply.setOnClickListener { v ->
                    ARouter.getInstance().build("/wind/everybodysay")
                        .withSerializable("filterBean", jumpUrlBean)
                        .withString("pageTitle", "评论详情")
                        .withString("commentType", bean.type)
                        .withInt("commentId", bean.id)
                        .navigation(adapterContext)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                // Replying requires login; otherwise the login page opens with the jump bean.
                tv_reply.setOnClickListener { v ->
                    if (UserManager.getInstance().isLogin()) {
                        showReplyDialog(bean)
                    } else {
                        ARouter.getInstance().build("/user/login")
                            .withSerializable("fliterBean", jumpUrlBean)
                            .navigation(adapterContext)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
                // The divider is hidden only for the last item of dataList.
                if (position == dataList.size - 1) {
                    view_line.visibility = View.GONE
                } else {
                    view_line.visibility = View.VISIBLE
                }
            }
        }
    }
}
