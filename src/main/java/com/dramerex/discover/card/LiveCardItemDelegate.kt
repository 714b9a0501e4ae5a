/*
 * Binds one kind of discovery-feed card, picked when itemType equals DiscoveryCardType.ZHIBO, into
 * the item_discover_card_live row. Through bindView the card gets its publisher header, a pin tag,
 * a topic chip, expandable content, a recommendation strip, an animated GIF icon and a background
 * image drawn by LiveCardBackgroundTarget. One of four status overlays is then shown according to
 * itemModel.status. Tracking data starts in jumpBean, which all rows share, while each bind makes
 * a rowJumpBean copy tagged with that card's id for the header, the topic chip, the menu and
 * background taps. Taps on the content and on the whole row go through openCardLink instead.
 */
package com.dramerex.discover.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.arouter.JumpRouter
import com.dramerex.customview.DiscoverCardBoomMenu
import com.dramerex.discovery.data.DiscoveryCardType
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.topic.activity.TopicDetailActivity
import com.example.dramerex.R
import customview.DiscoverCardObserver

/**
 * The adapter picks this delegate through isForViewType, inflates getLayoutId and then calls
 * bindView for each row it shows, including recycled rows.
 */
class LiveCardItemDelegate //发现页面配置item布局
constructor(
    context: Context,
    val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean,
    val maxLength: Int
) : ItemViewDelegate<DiscoveryCardBean?> {
    // The runtime type of the host context decides which pin flag bindView reads and whether the
    // topic chip can appear.
    var context: Context = context
        private set
    private val spacing: Int
    // A single bean shared by every row, built from originBean in init; openCardLink writes this
    // card's origin_id, origin_terms and origin_spm onto it before each jump.
    var jumpBean: JumpUrlBean
        private set

    init {
        spacing = DensityUtils2.dpToPx(context, 2f)
        jumpBean = OriginTracker.copyOriginData(originBean)
    }

    // 打开卡片链接，链接为空时不跳转
    private fun openCardLink(bean: DiscoveryCardBean) {
        // A null or empty linkUrl returns before any tracking field on jumpBean is written, so
        // tapping a card with no link changes nothing.
        if (bean.linkUrl.isNullOrEmpty()) {
            return
        }
        jumpBean.origin_id = bean.id
        jumpBean.origin_terms = "卡片内容"
        // Built after origin_id and origin_terms are set, so buildSpmWithResource receives the
        // bean already carrying this card's values.
        jumpBean.origin_spm = OriginTracker.buildSpmWithResource(jumpBean)
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable(JumpRouter.filterBeanKey, jumpBean)
                .withString("linkUrl", bean.linkUrl)
                .navigation(context)
    }

    // A null holder does nothing, and a null bean leaves every view as the previous binding of
    // this recycled row left it.
    override fun bindView(holder: ViewHolder?, bean: DiscoveryCardBean?, position: Int) {
        if (holder != null) {
            val card = holder.getView<DiscoverCardObserver>(R.id.discover_observer)
            val topic = holder.getView<TextView>(R.id.tv_topic)
            val tvArticleContent = holder.getView<ExpandTextView>(R.id.tv_articel_content)
            val imgTag=holder.getView<ImageView>(R.id.img_card_tag)
            val rlHotDisc=holder.getView<RelativeLayout>(R.id.rl_hot_disc)
            val tvHotDisc=holder.getView<TextView>(R.id.tv_hot_disc)
            val liveBackground=holder.getView<RelativeLayout>(R.id.rl_live_bg)
            val livingLayout=holder.getView<RelativeLayout>(R.id.rl_living)
            val orderLayout=holder.getView<RelativeLayout>(R.id.rl_live_order)
            val backLayout=holder.getView<RelativeLayout>(R.id.rl_live_back)
            val endLayout=holder.getView<TextView>(R.id.tv_live_end)
            val hold=holder.getView<View>(R.id.viewHold)
            val discoverCardBoomMenu=holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
            val ivGif=holder.getView<ImageView>(R.id.iv_gif)
            if (bean != null) {
                // jumpBean is one object for the whole delegate, so each row gets its own copy
                // carrying its card's id, and click handlers send the id of the row tapped.
                val rowJumpBean = OriginTracker.copyOriginData(jumpBean).apply { origin_id = bean.id }
                // Main2Activity reads isTop, TopicDetailActivity reads isTopicTop, and any other
                // host hides the tag; each branch sets visibility explicitly because the row may
                // be recycled.
                if (context is Main2Activity) {
                    //首页
                    if (bean.isTop) {
                        imgTag.visibility=View.VISIBLE
                    } else {
                        imgTag.visibility=View.GONE
                    }
                } else if (context is TopicDetailActivity) {
                    //话题页
                    if (bean.isTopicTop) {
                        imgTag.visibility=View.VISIBLE
                    } else {
                        imgTag.visibility=View.GONE
                    }
                } else {
                    imgTag.visibility=View.GONE
                }
                // Both images load on every bind, so a recycled row asks for a fresh request each
                // time.
                GlideManager.with(context).asGif().load(R.drawable.ic_live_status).into(ivGif)
                // A RelativeLayout cannot take an image the way an ImageView does, so the custom
                // target writes the loaded drawable into the layout's background.
                GlideManager.with(context).load(bean.imgUrl).into(LiveCardBackgroundTarget(liveBackground))
                card.bindData(bean.publisher,bean.button,position,observerListener,rowJumpBean,bean.publishTimeFormat)
                card.setDividerVisible(false)
                // Hidden first so a recycled row that showed a topic loses it unless the check
                // below passes again.
                topic.visibility = View.GONE

                /**
                 * 不在话题底下 且 topicTitle不等于null
                 */
                if (context !is TopicDetailActivity && !TextUtils.isEmpty(bean.topicTitle)) {
                    topic.visibility = View.VISIBLE
                    topic.text = bean.topicTitle
                    topic.setOnClickListener {
                        // The topic route gets the card's topicId plus rowJumpBean, whose
                        // origin_id is already this card's id.
                        ARouter.getInstance().build("/topic/deetail").withInt("topicId", bean.topicId).withSerializable(JumpRouter.filterBeanKey, rowJumpBean).navigation(
                            context
                        )
                    }
                }
                if (!TextUtils.isEmpty(bean.content)) {
                    tvArticleContent.visibility = View.VISIBLE
                    // initWidth and resetExpandState run before setCloseText, so the text is laid
                    // out against maxLength with the row's expand state reset.
                    tvArticleContent.initWidth(maxLength)
                    tvArticleContent.maxLines = 6
                    tvArticleContent.resetExpandState()
                    tvArticleContent.setCloseText(bean.content)
                } else {
                    tvArticleContent.visibility = View.GONE
                    // The text is cleared as well as hidden, so a recycled row carries no old
                    // content.
                    tvArticleContent.text = ""
                }
                // The recommendation strip and the hold view are shown in turn: an empty
                // recommendation shows hold, any other value shows the strip.
                if (TextUtils.isEmpty(bean.recommendation)) {
                    rlHotDisc.visibility = View.GONE
                    hold.visibility = View.VISIBLE
                    tvHotDisc.text = ""
                }else{
                    rlHotDisc.visibility = View.VISIBLE
                    hold.visibility = View.GONE
                    tvHotDisc.text=bean.recommendation
                }
                val itemModel = bean.itemModel
                val status = itemModel.status
                // Each branch sets all four overlays: 1 shows only endLayout, 2 only backLayout, 4
                // only livingLayout, and 3, 6 and 7 only orderLayout; 0, 5 and any other value
                // hide all four. For example, status 6 leaves orderLayout as the only one visible.
                when (status) {
                    0 -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.GONE
                        backLayout.visibility = View.GONE
                    }

                    1 -> {
                        endLayout.visibility = View.VISIBLE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.GONE
                        backLayout.visibility = View.GONE
                    }

                    //回放
                    2 -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.GONE
                        backLayout.visibility = View.VISIBLE
                    }

                    //报名
                    3 -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.VISIBLE
                        backLayout.visibility = View.GONE
                    }

                    //直播中
                    4 -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.VISIBLE
                        orderLayout.visibility = View.GONE
                        backLayout.visibility = View.GONE
                    }

                    5 -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.GONE
                        backLayout.visibility = View.GONE
                    }

                    6 -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.VISIBLE
                        backLayout.visibility = View.GONE
                    }

                    7 -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.VISIBLE
                        backLayout.visibility = View.GONE
                    }

                    else -> {
                        endLayout.visibility = View.GONE
                        livingLayout.visibility = View.GONE
                        orderLayout.visibility = View.GONE
                        backLayout.visibility = View.GONE
                    }
                }
                // Putting the literal first makes a null nature hide the menu.
                if ("NOSPREAD" == bean.nature) {
                    discoverCardBoomMenu.visibility = View.VISIBLE
                    discoverCardBoomMenu.bind(position,bean,rowJumpBean)
                } else {
                    discoverCardBoomMenu.visibility = View.GONE
                }
                // This tap uses itemModel.linkUrl, not bean.linkUrl, and writes terms and spm onto
                // rowJumpBean, which already holds this card's origin_id.
                liveBackground.setOnClickListener {
                    if (itemModel!=null&&!TextUtils.isEmpty(itemModel.linkUrl)) {
                        rowJumpBean?.origin_terms = "卡片内容"
                        rowJumpBean?.origin_spm=OriginTracker.buildSpmWithResource(rowJumpBean)
                        ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", itemModel.linkUrl)
                                .withSerializable(JumpRouter.filterBeanKey, rowJumpBean)
                                .navigation(context)
                    }
                }
                //埋点
                tvArticleContent.setOnClickListener {
                    // Content and whole-row taps both go through openCardLink, which uses
                    // bean.linkUrl and the shared jumpBean.
                    openCardLink(bean)
                }
                holder.itemView.setOnClickListener {
                    openCardLink(bean)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_live
    }

    // A null item never matches, so this delegate never binds a null card by type.
    override fun isForViewType(item: DiscoveryCardBean?, position: Int): Boolean {
        return item != null && item.itemType == DiscoveryCardType.ZHIBO.value
    }



    // Every lifecycle callback writes into the layout's background: the loaded drawable, the error
    // drawable or the placeholder when the request is cleared. Recycling a row therefore replaces
    // the old image.
    class LiveCardBackgroundTarget(private val layout: RelativeLayout) : CustomViewTarget<RelativeLayout, Drawable>(layout) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                layout.background = resource
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            layout.background = errorDrawable
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            layout.background = placeholder
        }
    }

}
