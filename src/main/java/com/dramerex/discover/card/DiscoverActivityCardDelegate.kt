/*
 * Binds discovery cards of the activity type into a recycled list row and routes their taps. The
 * adapter uses isForViewType to pick this delegate for an item and getLayoutId for the layout to
 * inflate. It then calls convert for each row, which fills the pin tag, cover, publisher header,
 * topic title, expandable text, recommendation block, time range, address and menu, and sets the
 * click listeners. One jumpUrl, made from originBean when the delegate is built, is shared by
 * every row, and bind and click code overwrite its origin_id so the opened route carries the
 * tapped card's id. Text and row taps go through jumpToLinkFilter, the activity block opens the
 * item's own link, and the topic title opens topic detail.
 */
package com.dramerex.discover.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.customview.DiscoverCardBoomMenu
import com.dramerex.discovery.data.DiscoveryCardType
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.topic.activity.TopicDetailActivity
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import customview.DiscoverCardObserver

/**
 * 活动厂牌类型视图绑定
 */
class DiscoverActivityCardDelegate(
    val context: Context,
    val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean,
    val expandMode: Int
) : ItemViewDelegate<DiscoveryCardBean> {
    private val spacingPx = DensityUtils.dp2px(context, 2f)
    /**
     * Built once from originBean and then changed by every bind and click of this delegate, so its
     * fields only reflect the last card written into it.
     */
    val jumpUrl: JumpUrlBean = OriginTracker.copyOriginData(originBean)

    override fun convert(holder: ViewHolder?, bean: DiscoveryCardBean?, position: Int) {
        if (holder == null) return

        val discoveryCardObserver = holder.getView<DiscoverCardObserver>(R.id.discoversObserver)
        val tvTopicTitle = holder.getView<TextView>(R.id.tvTopicTitle)
        val tvContent = holder.getView<ExpandTextView>(R.id.tv_articel_content)
        val tabTopView = holder.getView<ImageView>(R.id.img_card_tag)
        val activityImg = holder.getView<ImageView>(R.id.iv_activity_pic)
        val activityHotLayout = holder.getView<RelativeLayout>(R.id.rl_hot_disc)
        val ivActivityLayout = holder.getView<LinearLayout>(R.id.ly_activity)
        val tvHotDisc = holder.getView<TextView>(R.id.tv_hot_disc)
        val tvTime = holder.getView<TextView>(com.dramerex.lib_coremodel.R.id.tv_time)
        val tvAddress = holder.getView<TextView>(R.id.tv_address)
        val vHold = holder.getView<View>(R.id.viewHold)
        val diyMenuLayout = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)

        // With a null bean nothing is rebound and no listener is replaced, so a recycled row keeps
        // the previous card's content and click handlers.
        bean?.let {
            //保存详情的id
            this.jumpUrl.origin_id = it.id

            // The pin tag depends on the host: Main2Activity reads isTop, TopicDetailActivity
            // reads isTopicTop, and any other context hides it. Each branch sets visibility
            // explicitly because the row may come from a pinned card.
            if (context is Main2Activity){
                //判断是否置顶
                if (it.isTop){
                    tabTopView.visibility=View.VISIBLE
                }else{
                    tabTopView.visibility=View.GONE
                }
            }else if (context is TopicDetailActivity){
                //判断是否置顶
                if (it.isTopicTop){
                    tabTopView.visibility=View.VISIBLE
                }else{
                    tabTopView.visibility=View.GONE
                }
            }else{
                tabTopView.visibility=View.GONE
            }

            GlideManager.with(context).load(it.imgUrl).centerCrop().into(activityImg)
            // The publisher and the menu keep a copy carrying this card's id, so their taps send
            // the tapped card's id, not the last bound card's.
            val rowJumpUrl = OriginTracker.copyOriginData(this.jumpUrl).apply { origin_id = it.id }
            //绑定名字和时间
            discoveryCardObserver.bindData(it.publisher, it.button, position, observerListener, rowJumpUrl, it.publishTimeFormat)
            discoveryCardObserver.setDividerVisible(false)
            // Hidden first so a recycled row drops another card's topic title, then shown only
            // outside TopicDetailActivity and only for a non-empty title.
            tvTopicTitle.visibility = View.GONE
            if (context !is TopicDetailActivity && !TextUtils.isEmpty(it.topicTitle)) {
                tvTopicTitle.visibility = View.VISIBLE
                tvTopicTitle.text = it.topicTitle
                // origin_id is written again at tap time because binds of other rows have
                // overwritten the shared jumpUrl since this row was bound.
                tvTopicTitle.setOnClickListener { v ->
                    this.jumpUrl.origin_id = it.id
                    gotoTopicDetail(it,this,v)
                }
            }
            //视图内容
            if (it.content == null || it.content.isEmpty()) {
                tvContent.visibility = View.GONE
            } else {
                // Content shows only when non-empty, and on every such bind the width mode, the
                // six-line limit and the expand reset run before the new text is set, since the
                // view may come from another card.
                tvContent.visibility = View.VISIBLE
                tvContent.initWidth(expandMode)
                tvContent.setMaxLines(6)
                tvContent.resetExpandState()
                tvContent.setCloseText(it.content)
            }

            // Exactly one of the recommendation block and vHold is visible, and a null or empty
            // recommendation shows vHold instead.
            if (it.recommendation == null || it.recommendation.isEmpty()) {
                activityHotLayout.visibility = View.GONE
                vHold.visibility = View.VISIBLE
            } else {
                activityHotLayout.visibility = View.VISIBLE
                vHold.visibility = View.GONE
            }

            // The text is set even when the block is hidden.
            tvHotDisc.text = it.recommendation
            val ivActivityImg = it.itemModel
            val startTime = ivActivityImg.startTime
            val endTime = ivActivityImg.endTime
            // For startTime "A" and endTime "B" the label reads "A~B". A null value shows as the
            // word null, because that is how string templates render it.
            val addTime = "$startTime~$endTime"
            tvTime.text = addTime
            tvAddress.text = ivActivityImg.position
            //自定义菜单
            if ("NOSPREAD" == it.nature) {
                diyMenuLayout.visibility = View.VISIBLE
                diyMenuLayout.bind(position, it,rowJumpUrl)
            } else {
                diyMenuLayout.visibility = View.GONE
            }

            // This block opens itemModel's linkUrl, not the card's linkUrl, and origin_id is
            // rewritten first because the shared jumpUrl may hold a later-bound card's id.
            ivActivityLayout.setOnClickListener { v ->
                this.jumpUrl.origin_id = it.id
                openItemLink(ivActivityImg,this,v)
            }
            // Text taps and whole-row taps both go to jumpToLinkFilter with this card.
            tvContent.setOnClickListener { v ->
                onContentClick(this,it,v)
            }
            holder.itemView.setOnClickListener { v ->
                onItemClick(this,it,v)
            }
        }
    }

    override fun isForViewType(item: DiscoveryCardBean?, position: Int): Boolean {
        // A null item gives a null itemType, which never equals the ACTIVITY value, so the result
        // is false.
        return item?.itemType == DiscoveryCardType.ACTIVITY.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_activity
    }

    /**
     * 跳转到链接分析
     */
    private fun jumpToLinkFilter(bean: DiscoveryCardBean) {
        // When the card has no link, no route opens and jumpUrl is left untouched, though the
        // callers still record the click.
        if (bean.linkUrl.isNullOrEmpty()) return
        jumpUrl.origin_id = bean.id
        jumpUrl.origin_terms = "卡片内容"
        // The spm is built from jumpUrl only after this card's id and the fixed origin_terms label
        // are written into it.
        jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(jumpUrl)
        ARouter.getInstance().build("/app/arouter/filter")
            .withSerializable(JumpRouter.filterBeanKey, jumpUrl)
            .withString("linkUrl", bean.linkUrl)
            .navigation(context)
    }
    /**
     * Passes the shared jumpUrl as it stands. origin_terms and origin_spm are not set here, so
     * they keep the values from the last filter route this delegate opened, or from the copy.
     */
    private fun gotoTopicDetail(card: DiscoveryCardBean, delegate: DiscoverActivityCardDelegate, v: View?) {
        //跳转到话题详情
        ARouter.getInstance().build("/topic/deetail")
            .withInt("topicId", card.topicId)
            .withSerializable(JumpRouter.filterBeanKey, delegate.jumpUrl)
            .navigation(delegate.context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * The filter route opens only for a non-empty item link and uses the origin_id set by the
     * click listener. The click is tracked either way.
     */
    private fun openItemLink(item: DiscoveryCardBean.ItemModelBean, delegate: DiscoverActivityCardDelegate, v: View?) {
        if (!TextUtils.isEmpty(item.linkUrl)) {
            delegate.jumpUrl.origin_terms = "卡片内容"
            delegate.jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(delegate.jumpUrl)
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl", item.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey, delegate.jumpUrl)
                .navigation(delegate.context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Hands off to jumpToLinkFilter and then tracks the tapped view, even when no route opened.
     */
    private fun onContentClick(delegate: DiscoverActivityCardDelegate, card: DiscoveryCardBean, v: View?) {
        delegate.jumpToLinkFilter(card)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Same path as onContentClick: a possible filter route, then click tracking.
     */
    private fun onItemClick(delegate: DiscoverActivityCardDelegate, card: DiscoveryCardBean, v: View?) {
        delegate.jumpToLinkFilter(card)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
