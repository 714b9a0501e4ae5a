/*
 * Binds a list of the user's own comments into rows and turns each tap into navigation through
 * ARouter, with a Sensors click-tracking call after every handled tap. convert fills one row:
 * author, avatar, badge, text, time and like count, and an optional card for the item the comment
 * belongs to, chosen by bean.type. Each card type gets a pair of handlers, one for the card and
 * one for its title, and the title one simply delegates to the card one. The origin JumpUrlBean
 * captured in init is passed along on every route. The expand state lives on the bean itself, so
 * it survives row recycling.
 */
package com.dramerex.mine.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dramerex.arouter.JumpRouter
import com.dramerex.data.mine.response.CommentReplyBean
import com.dramerex.lib_common.base.adapter.BaseRecyclerAdapter
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_coremodel.AppConfig
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.dramerex.lib_coremodel.util.ViewUtils
import com.dramerex.mine.controller.activity.MineCommentActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import customview.click.ClickDebounceUtil

/**
 * 我的评论适配器
 * 支持快速跳转详情页，实现sensor事件跟踪：
 * 1. 点击关联内容的卡片或标题进入对应详情页
 * 2. 点击整个子项进入评论详情页
 */
class MineCommentAdapter2(val context: Context, dataList: List<CommentReplyBean>) :
    BaseRecyclerAdapter<CommentReplyBean>(
        context, R.layout.item_mine_comments, dataList
    ) {

    /**
     * Origin bean forwarded to every destination; it is null unless the adapter was built with a
     * MineCommentActivity context. Its setter is private, so it never changes after init.
     */
    var jumpUrlBean: JumpUrlBean? = null
        private set

    /**
     * Runs once per adapter: registers the empty-list message and icon, then captures the origin
     * bean from the hosting activity when there is one.
     */
    init {
        setEmptyView("暂无更多互动消息~", R.mipmap.iocn_empty_comment)
        if (context is MineCommentActivity) {
            jumpUrlBean = context.originJumpBean
        }
    }
    
    @SuppressLint("SetTextI18n")
    override fun convert(holder: ViewHolder?, bean: CommentReplyBean?, position: Int) {
        // A null holder skips binding entirely. A null bean still fetches the views but binds
        // nothing and sets no listeners.
        holder ?: return
        val img: ImageView = holder.getView(R.id.img_head)
        val img_content: ImageView = holder.getView(R.id.img_content)
        val tv_name: TextView = holder.getView(R.id.tv_name)
        val tv_vip: TextView = holder.getView(R.id.tv_vip)
        val tv_content_short: TextView = holder.getView(R.id.tv_content_short)
        val tv_content_all: TextView = holder.getView(R.id.tv_content_all)
        val tv_time: TextView = holder.getView(R.id.tv_time)
        val tv_arrow: TextView = holder.getView(R.id.tv_arrow)
        val tv_title: TextView = holder.getView(R.id.tv_title)
        val rl_parent: RelativeLayout = holder.getView(R.id.rl_parentcontent)
        bean?.let {
            tv_name.setText(it.name)
            GlideManager.with(context).load(it.imgUrl).circleCrop().into(img)

            // The badge is shown only when identity is exactly "observer"; every other value,
            // including null, hides it.
            if(!TextUtils.isEmpty(it.identity) && "observer" == it.identity){
                tv_vip.visibility = View.VISIBLE
            }else{
                tv_vip.visibility = View.GONE
            }

            val content = it.content
            tv_content_short.text = content
            tv_content_all.text = content
            // Time text joins the formatted createTime and the like count; with likeNum = 12 it
            // reads "<formatted time> · 12点赞".
            tv_time.text = "${DateUtils.formatTime(it.createTime)} · ${it.likeNum}点赞"

            // Branch order matters: "dynamic" is tested first and needs only an image. Other types
            // need both an image and a name. Anything else hides the card.
            when {
                "dynamic" == it.type -> {
                    if (!TextUtils.isEmpty(it.itemImgUrl)) {
                        if (TextUtils.isEmpty(it.itemName)) {
                            // Fills in a default title on the bean itself, so later binds of the
                            // same bean see a non-empty itemName.
                            it.itemName = "星帆跨境动态"
                        }
                        tv_title.text = it.itemName
                        GlideManager.with(context).load(it.itemImgUrl).transform(CenterCrop(), RoundedCorners(6)).into(
                        img_content)
                        ViewUtils.setTextWithIcon(context, tv_title, it.itemName, R.mipmap.icon_comment_dynamic, 2)
                        rl_parent.setOnClickListener { v -> openDiscoveryCard(it, v) }
                        tv_title.setOnClickListener { v -> openDiscoveryCardFromTitle(it, v) }
                        rl_parent.visibility = View.VISIBLE
                    } else {
                        rl_parent.visibility = View.GONE
                    }
                }
                // Reached for every non-"dynamic" type, including unknown ones, as long as both
                // itemImgUrl and itemName are non-empty.
                !TextUtils.isEmpty(it.itemImgUrl) && !TextUtils.isEmpty(it.itemName) -> {
                    tv_title.text = it.itemName
                    // Visibility is set back to VISIBLE here because a recycled row may have been
                    // hidden by a GONE branch for an earlier item.
                    rl_parent.visibility = View.VISIBLE
                    GlideManager.with(context).load(it.itemImgUrl).transform(CenterCrop(), RoundedCorners(6)).into(
                    img_content)
                    // Each known type sets its own icon and the card/title listener pair.
                    // Listeners are reassigned on every bind, so a recycled row never keeps the
                    // previous item's handler.
                    when (it.type) {
                        "article" -> {
                            ViewUtils.setTextWithIcon(
                                context, tv_title, it.itemName, R.mipmap.icon_comment_article, 2)
                            rl_parent.setOnClickListener { v -> openArticleWebPage(it, v) }
                            tv_title.setOnClickListener { v -> openArticleWebPageFromTitle(it, v) }
                        }
                        "category" -> {
                            ViewUtils.setTextWithIcon(context, tv_title, it.itemName, R.mipmap.icon_comment_zn, 2)
                            rl_parent.setOnClickListener { v -> openCategoryPage(it, v) }
                            tv_title.setOnClickListener { v -> openCategoryPageFromTitle(it, v) }
                        }
                        "video" -> {
                            ViewUtils.setTextWithIcon(
                                context, tv_title, it.itemName, R.mipmap.icon_comment_video, 2)
                            // Video taps use the debouncing listener classes below instead of
                            // lambdas, with a 1000 ms window. The card and the title are separate
                            // targets, so each keeps its own last-click time.
                            rl_parent.setOnClickListener(VideoClickListener(rl_parent, 1000, it, this))
                            tv_title.setOnClickListener(VideoTitleClickListener(tv_title, 1000, it, this))
                        }
                        "ranking" -> {
                            ViewUtils.setTextWithIcon(
                                context, tv_title, it.itemName, R.mipmap.icon_comment_ranking, 2)
                            rl_parent.setOnClickListener { v -> openWindDetail(it, v) }
                            tv_title.setOnClickListener { v -> openWindDetailFromTitle(it, v) }
                        }
                        "subject" -> {
                            ViewUtils.setTextWithIcon(
                                context, tv_title, it.itemName, R.mipmap.icon_comment_subject, 2)
                            rl_parent.setOnClickListener { v -> openSubjectPage(it, v) }
                            tv_title.setOnClickListener { v -> openSubjectPageFromTitle(it, v) }
                        }
                        "platform" -> {
                            ViewUtils.setTextWithIcon(context, tv_title, it.itemName, R.mipmap.icon_comment_platform, 2)
                            rl_parent.setOnClickListener { v -> openPlatformDetail(it, v) }
                            tv_title.setOnClickListener { v -> openPlatformDetailFromTitle(it, v) }
                        }
                        "product" -> {
                            ViewUtils.setTextWithIcon(context, tv_title, it.itemName, R.mipmap.icon_comment_product, 2)
                            rl_parent.setOnClickListener { v -> openProductDetail(it, v) }
                            tv_title.setOnClickListener { v -> openProductDetailFromTitle(it, v) }
                        }
                        "operation" -> {
                            ViewUtils.setTextWithIcon(context, tv_title, it.itemName, R.mipmap.icon_comment_bible, 2)
                            rl_parent.setOnClickListener { v -> openOperationalHome(it, v) }
                            tv_title.setOnClickListener { v -> openOperationalHomeFromTitle(it, v) }
                        }
                        "campaign" -> {
                            ViewUtils.setTextWithIcon(context, tv_title, it.itemName, R.mipmap.icon_comment_hd, 2)
                            // The campaign card and title navigate nowhere.
                            rl_parent.setOnClickListener { v -> onCampaignClick(v) }
                            tv_title.setOnClickListener { v -> onCampaignClick(v) }
                        }
                        else -> {
                            rl_parent.setOnClickListener { v -> onBlankClick(v) }
                            tv_title.setOnClickListener { v -> onBlankClick(v) }
                            // Unknown types get a card with a plain title and no icon; the click
                            // only records the tracking event and opens nothing.
                            tv_title.text = it.itemName
                        }
                    }
                }
                else -> {
                    // Also covers "dynamic" and non-"dynamic" items whose image or name is empty.
                    // The card's listeners are left as they were, but it is hidden.
                    rl_parent.visibility = View.GONE
                }
            }
            
            // isCanShow true means expanded: the full text is visible and the short one is hidden.
            // This is reapplied on each bind so the recycled views match the bean's stored state.
            tv_content_short.visibility = if (it.isCanShow) View.GONE else View.VISIBLE
            tv_content_all.visibility = if (it.isCanShow) View.VISIBLE else View.GONE
            // The expand arrow appears only for text longer than 80 characters: 81 characters
            // shows it, 80 does not, and null content hides it.
            if (content != null && content.length > 80) {
                tv_arrow.visibility = View.VISIBLE
            } else {
                tv_arrow.visibility = View.GONE
            }
            
            // The toggle writes to the bean, so the expanded state persists when the row scrolls
            // away and is rebound.
            tv_arrow.setOnClickListener { v -> toggleContent(it, tv_content_short, tv_content_all, v) }
            // Tapping anywhere else on the row opens the comment's detail page.
            holder.getConvertView().setOnClickListener { v -> openCommentDetail(it, v) }
        }
    }

    // 防重复点击：间隔时间内的重复点击被忽略，Checkable 控件除外
    class VideoClickListener(private val target: View, private val intervalMs: Long, private val bean: CommentReplyBean, private val adapter: MineCommentAdapter2) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            // Debounce: a tap passes only if more than intervalMs has passed since the last
            // accepted tap on target. With a last time of 4500 and an interval of 1000, a tap at
            // 5000 (500) is dropped and one at 5600 (1100) passes. Checkable targets always pass.
            val now = System.currentTimeMillis()
            val lastClickTime = ClickDebounceUtil.getLastClickTime(target)
            if (now - lastClickTime > intervalMs || target is Checkable) {
                // The timestamp is stored only for accepted taps, so a stream of rapid taps is
                // measured from the first accepted one.
                ClickDebounceUtil.setLastClickTime(target, now)
                val v2 = target as RelativeLayout
                if (!TextUtils.isEmpty(bean.relationCode)) {
                    // Navigation goes through the generic filter route with a video link built
                    // from relationCode. An empty relationCode opens nothing.
                    val url = "newsportalApp://video/details/" + bean.relationCode
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable(JumpRouter.filterBeanKey, adapter.jumpUrlBean)
                        .withString("linkUrl", url)
                        .navigation(adapter.context)
                }
            }
            // The tracking call runs for every tap, including ones the debounce dropped.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    // 防重复点击：间隔时间内的重复点击被忽略，Checkable 控件除外
    class VideoTitleClickListener(private val target: View, private val intervalMs: Long, private val bean: CommentReplyBean, private val adapter: MineCommentAdapter2) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            val lastClickTime = ClickDebounceUtil.getLastClickTime(target)
            // Same debounce rule and route as the card listener; only the target view differs.
            if (now - lastClickTime > intervalMs || target is Checkable) {
                ClickDebounceUtil.setLastClickTime(target, now)
                val v2 = target as TextView
                if (!TextUtils.isEmpty(bean.relationCode)) {
                    val url = "newsportalApp://video/details/" + bean.relationCode
                    ARouter.getInstance().build("/app/arouter/filter")
                        .withSerializable(JumpRouter.filterBeanKey, adapter.jumpUrlBean)
                        .withString("linkUrl", url)
                        .navigation(adapter.context)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    // ===================== 点击事件处理方法 =====================

    @SensorsDataInstrumented
    private fun openDiscoveryCard(bean: CommentReplyBean, v: View) {
        // Needs a numeric relationCode because it is passed as an Int: "123" opens card 123, while
        // "abc" or an empty code opens nothing. Tracking still runs in either case.
        if (!TextUtils.isEmpty(bean.relationCode) && JumpUrlParser.isNumeric(bean.relationCode)) {
            ARouter.getInstance().build("/discovery/card/deetail")
                .withSerializable(JumpRouter.filterBeanKey, jumpUrlBean)
                .withInt("cardId", bean.relationCode.toInt())
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openDiscoveryCardFromTitle(bean: CommentReplyBean, v: View) {
        // Title taps go to the same destination as card taps; each FromTitle method below follows
        // this pattern.
        openDiscoveryCard(bean, v)
    }

    @SensorsDataInstrumented
    private fun openArticleWebPage(bean: CommentReplyBean, v: View) {
        if (!TextUtils.isEmpty(bean.relationCode)) {
            // The article page receives relationCode as messageId and the origin bean under
            // "jumpurldata". The origin-bean key differs from route to route, so keep each
            // spelling unchanged.
            ARouter.getInstance().build("/app/web")
                .withSerializable("jumpurldata", jumpUrlBean)
                .withString("messageId", bean.relationCode)
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openArticleWebPageFromTitle(bean: CommentReplyBean, v: View) {
        openArticleWebPage(bean, v)
    }

    @SensorsDataInstrumented
    private fun openCategoryPage(bean: CommentReplyBean, v: View) {
        if (!TextUtils.isEmpty(bean.relationCode)) {
            // Picks the test or production host from AppConfig.isTestEnv and appends relationCode
            // as the category path segment.
            val url = if (AppConfig.isTestEnv) {
                "https://test.newsportal.example/category/${bean.relationCode}"
            } else {
                "https://m.newsportal.example/category/${bean.relationCode}"
            }
            // Hands the built address to the generic filter route as linkUrl, rather than to a
            // dedicated category route.
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", url)
                .withSerializable("filterbean", jumpUrlBean)
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openCategoryPageFromTitle(bean: CommentReplyBean, v: View) {
        openCategoryPage(bean, v)
    }

    @SensorsDataInstrumented
    private fun openWindDetail(bean: CommentReplyBean, v: View) {
        // Like the discovery card, this route takes an Int id, so non-numeric codes are skipped.
        if (!TextUtils.isEmpty(bean.relationCode) && JumpUrlParser.isNumeric(bean.relationCode)) {
            ARouter.getInstance().build("/wind/details")
                .withSerializable("filterbean", jumpUrlBean)
                .withInt("windDetailId", bean.relationCode.toInt())
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openWindDetailFromTitle(bean: CommentReplyBean, v: View) {
        openWindDetail(bean, v)
    }

    @SensorsDataInstrumented
    private fun openSubjectPage(bean: CommentReplyBean, v: View) {
        if (!TextUtils.isEmpty(bean.relationCode)) {
            // The subject path is sent as a String under the key "subjcetPath", spelled as it
            // stands.
            ARouter.getInstance().build("/subject/specialdetail")
                .withSerializable("OriginBean", jumpUrlBean)
                .withString("subjcetPath", bean.relationCode)
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openSubjectPageFromTitle(bean: CommentReplyBean, v: View) {
        openSubjectPage(bean, v)
    }

    @SensorsDataInstrumented
    private fun openPlatformDetail(bean: CommentReplyBean, v: View) {
        if (!TextUtils.isEmpty(bean.relationCode)) {
            // Platform detail takes relationCode unchanged as its "key" extra, so any non-empty
            // code navigates.
            ARouter.getInstance().build("/app/platformdetial")
                .withSerializable("filterBean", jumpUrlBean)
                .withString("key", bean.relationCode)
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openPlatformDetailFromTitle(bean: CommentReplyBean, v: View) {
        openPlatformDetail(bean, v)
    }

    @SensorsDataInstrumented
    private fun openProductDetail(bean: CommentReplyBean, v: View) {
        // Product detail requires a numeric code because serviceId is an Int extra.
        if (!TextUtils.isEmpty(bean.relationCode) && JumpUrlParser.isNumeric(bean.relationCode)) {
            ARouter.getInstance().build("/app/service/detail")
                .withSerializable("OriginBean", jumpUrlBean)
                .withInt("serviceId", bean.relationCode.toInt())
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openProductDetailFromTitle(bean: CommentReplyBean, v: View) {
        openProductDetail(bean, v)
    }

    @SensorsDataInstrumented
    private fun openOperationalHome(bean: CommentReplyBean, v: View) {
        if (!TextUtils.isEmpty(bean.relationCode)) {
            // The operation home receives relationCode as operationalKey. The same key is reused
            // by openCommentDetail for "operation" comments.
            ARouter.getInstance().build("/operational/home")
                .withSerializable("filterbean", jumpUrlBean)
                .withString("operationalKey", bean.relationCode)
                .navigation(context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openOperationalHomeFromTitle(bean: CommentReplyBean, v: View) {
        openOperationalHome(bean, v)
    }

    @SensorsDataInstrumented
    private fun onCampaignClick(v: View) {
        // Only records the tap. Shared by the campaign card and title.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onBlankClick(v: View) {
        // Only records the tap, for types without a known destination.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun toggleContent(bean: CommentReplyBean, tv_content_short: TextView, tv_content_all: TextView, v: View) {
        // Flips the stored state first and then sets the two text views from the new value, so the
        // views always end up matching the bean.
        bean.isCanShow = !bean.isCanShow
        if (bean.isCanShow) {
            tv_content_short.visibility = View.GONE
            tv_content_all.visibility = View.VISIBLE
        } else {
            tv_content_short.visibility = View.VISIBLE
            tv_content_all.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun openCommentDetail(bean: CommentReplyBean, v: View) {
        // Uses the top-level comment when there is one: topId 12 gives 12, while topId 0 with id
        // 57 gives 57.
        val questionId = if (bean.topId > 0) bean.topId else bean.id
        
        // "operation" comments open a question detail keyed by relationCode and questionId. Every
        // other type opens the shared comment page with the type string and id. Neither path
        // checks relationCode or the card state.
        when (bean.type) {
            "operation" -> {
                ARouter.getInstance().build("/operational/questiondetail")
                    .withSerializable("filterbean", jumpUrlBean)
                    .withString("operationalKey", bean.relationCode)
                    .withInt("questionId", questionId)
                    .navigation(context)
            }
            else -> {
                ARouter.getInstance().build("/wind/everybodysay")
                    .withSerializable("filterBean", jumpUrlBean)
                    .withString("commentType", bean.type)
                    .withInt("commentId", questionId)
                    .navigation(context)
            }
        }
        // Tracking runs after navigation on every row tap, whatever the type.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
