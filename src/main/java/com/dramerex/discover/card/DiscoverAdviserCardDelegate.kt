/*
 * Binds discovery cards of the adviser type into a recycled list row and routes their taps.
 * isForViewType picks cards whose itemType matches ADVISER, getLayoutId supplies the row layout,
 * and convert fills the pin tag, circular avatar, publisher header, item title and description,
 * topic title, expandable text, recommendation block and menu, then sets click listeners. Every
 * row shares one jumpUrl, and binding and each handler write origin_id and itemId from the card
 * before routing, so the route receives the tapped card's ids. The adviser button opens the item's
 * link, text and row taps open the card's linkUrl, and the topic title opens topic detail.
 */
package com.dramerex.discover.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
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
 * 专属顾问
 */
class DiscoverAdviserCardDelegate(
    val context: Context,
    val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean, val expandMode: Int
) : ItemViewDelegate<DiscoveryCardBean> {
    private val spacingPx = DensityUtils.dp2px(context, 2f)
    /**
     * Built once from originBean and then changed by every bind and handler, so it only reflects
     * the card last written into it.
     */
    val jumpUrl: JumpUrlBean = OriginTracker.copyOriginData(originBean)

    override fun convert(holder: ViewHolder?, bean: DiscoveryCardBean?, position: Int) {
        if (holder==null){
            return
        }
        // Views are looked up before the bean check. With a null bean none of them is touched, so
        // a recycled row keeps the previous card's content and listeners.
        val discoveryCardObserver = holder.getView<DiscoverCardObserver>(R.id.discoversObserver)
        val tvTopicTitle = holder.getView<TextView>(R.id.tvTopicTitle)
        val tvContent = holder.getView<ExpandTextView>(R.id.tv_articel_content)
        val adviserImg = holder.getView<ImageView>(R.id.iv_articel_img)
        val tagView = holder.getView<ImageView>(R.id.img_card_tag)
        val articelTitle = holder.getView<TextView>(R.id.tv_articel_title)
        val tvArticelDescription = holder.getView<TextView>(R.id.tv_adviser)
        val activityHotLayout = holder.getView<RelativeLayout>(R.id.rl_hot_disc)
        val tvHotDisc = holder.getView<TextView>(R.id.tv_hot_disc)
        val tvAdviserBrn = holder.getView<TextView>(R.id.tv_adviser_btn)
        val vHold = holder.getView<View>(R.id.viewHold)
        val diyMenuLayout = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
        // origin_id and itemId on the shared jumpUrl are overwritten per bind. Every row of this
        // delegate shares the object, so clicks write the clicked card's ids again.
        bean?.let {
            this.jumpUrl.origin_id = it.id
            // The pin tag depends on the host: Main2Activity reads isTop, TopicDetailActivity
            // reads isTopicTop, and any other context hides it. Every branch sets visibility
            // because the row may come from a pinned card.
            if (context is Main2Activity){
                //判断是否置顶
                if (it.isTop){
                    tagView.visibility=View.VISIBLE
                }else{
                    tagView.visibility=View.GONE
                }
            }else if (context is TopicDetailActivity){
                //判断是否置顶
                if (it.isTopicTop){
                    tagView.visibility=View.VISIBLE
                }else{
                    tagView.visibility=View.GONE
                }
            }else{
                tagView.visibility=View.GONE
            }
            // itemId is filled here and by the clicks, not in the activity card. It takes the
            // card's id converted to Int.
            this.jumpUrl.itemId= it.id.toInt()
            // CenterCrop runs before CircleCrop, so the image is first cropped to fill the view
            // and the circle is cut from that result. A failed load shows icon_error_gray, and
            // DATA keeps the fetched source data in the disk cache.
            GlideManager.with(context)
                .load(it.imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                .transform(CenterCrop(), CircleCrop())
                .into(adviserImg)
            // The publisher and the menu keep a copy carrying this card's ids, so their taps send
            // the tapped card's ids, not the last bound card's.
            val rowJumpUrl = OriginTracker.copyOriginData(this.jumpUrl).apply { origin_id = it.id; itemId = it.id.toInt() }
            discoveryCardObserver.bindData(it.publisher, it.button, position, observerListener, rowJumpUrl, it.publishTimeFormat)
            discoveryCardObserver.setDividerVisible(false)
            // Title and description come from itemModel, the card's nested item, which also
            // supplies the button's link.
            val ivAdviserimg=it.itemModel
            articelTitle.text=ivAdviserimg.title
            tvArticelDescription.text=ivAdviserimg.description
            // Hidden first so a recycled row drops another card's topic title, then shown only
            // outside TopicDetailActivity and only for a non-empty title.
            tvTopicTitle.visibility=View.GONE
            if (context !is TopicDetailActivity && !TextUtils.isEmpty(it.topicTitle)){
                tvTopicTitle.visibility=View.VISIBLE
                tvTopicTitle.text=it.topicTitle
                tvTopicTitle.setOnClickListener { v ->
                    gotoTopicDetail(it,this,v)
                }
            }
            if (it.content == null || it.content.isEmpty()){
                tvContent.visibility=View.GONE
            }else{
                // Content shows only when non-empty, and the width mode, six-line limit and expand
                // reset run before the new text on every bind, since the view may come from
                // another card.
                tvContent.visibility=View.VISIBLE
                tvContent.initWidth(expandMode)
                tvContent.setMaxLines(6)
                tvContent.resetExpandState()
                tvContent.setCloseText(it.content)
            }
            // Exactly one of the recommendation block and vHold is visible, and a null or empty
            // recommendation shows vHold.
            if (it.recommendation == null || it.recommendation.isEmpty()){
                activityHotLayout.visibility=View.GONE
                vHold.visibility=View.VISIBLE
            }else{
                activityHotLayout.visibility=View.VISIBLE
                vHold.visibility=View.GONE
            }

            // Set even when the block is hidden.
            tvHotDisc.text=it.recommendation

            // Only a nature of exactly "NOSPREAD" shows the menu. Null or any other value hides
            // it.
            if ("NOSPREAD" == it.nature){
                diyMenuLayout.visibility=View.VISIBLE
                diyMenuLayout.bind(position,it,rowJumpUrl)
            }else {
                diyMenuLayout.visibility=View.GONE
            }

            // Both ids are written again at tap time because binds of other rows overwrite the
            // shared jumpUrl. The button opens itemModel's link, not the card's linkUrl.
            tvAdviserBrn.setOnClickListener { v ->
                this.jumpUrl.origin_id = it.id
                this.jumpUrl.itemId = it.id.toInt()
                openItemLink(ivAdviserimg,this,v)
            }

            // Text taps and whole-row taps both open the filter route with the card's linkUrl.
            tvContent.setOnClickListener { v ->
                onContentClick(this,it,v)
            }

            holder.itemView.setOnClickListener { v ->
                onItemClick(this,it,v)
            }
        }
    }

    override fun isForViewType(item: DiscoveryCardBean?, position: Int): Boolean {
        // A null item gives a null itemType, which never matches ADVISER, so the result is false.
        return item?.itemType == DiscoveryCardType.ADVISER.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_adviser
    }
    /**
     * Writes this card's ids into the shared jumpUrl before opening topic detail. origin_terms and
     * origin_spm keep whatever the last filter route or the copy left.
     */
    private fun gotoTopicDetail(card: DiscoveryCardBean, delegate: DiscoverAdviserCardDelegate, v: View?) {
        delegate.jumpUrl.origin_id = card.id
        delegate.jumpUrl.itemId = card.id.toInt()
        ARouter.getInstance().build("/topic/deetail")
            .withInt("topicId",card.topicId)
            .withSerializable(JumpRouter.filterBeanKey,delegate.jumpUrl)
            .navigation(delegate.context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Only a non-empty item link opens the filter route, with ids supplied by the button listener,
     * and the click is tracked even when nothing opens.
     */
    private fun openItemLink(item: DiscoveryCardBean.ItemModelBean, delegate: DiscoverAdviserCardDelegate, v: View?) {
        if (!TextUtils.isEmpty(item.linkUrl)) {
            delegate.jumpUrl.origin_terms = "卡片内容"
            delegate.jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(delegate.jumpUrl)
            ARouter.getInstance().build("/app/arouter/filter")
                .withString("linkUrl",item.linkUrl)
                .withSerializable(JumpRouter.filterBeanKey,delegate.jumpUrl)
                .navigation(delegate.context)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    private fun onContentClick(delegate: DiscoverAdviserCardDelegate, card: DiscoveryCardBean, v: View?) {
        // Unlike the button handler, this has no empty check on card.linkUrl. The filter route is
        // opened even when the card has no link.
        delegate.jumpUrl.origin_id = card.id
        delegate.jumpUrl.itemId = card.id.toInt()
        delegate.jumpUrl.origin_terms = "卡片内容"
        // The spm is built only after both ids and origin_terms are written to the jumpUrl it
        // receives.
        delegate.jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(delegate.jumpUrl)
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl",card.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey,delegate.jumpUrl)
            .navigation( delegate.context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Same writes and route as onContentClick, so a row tap also opens the filter route whatever
     * card.linkUrl holds.
     */
    private fun onItemClick(delegate: DiscoverAdviserCardDelegate, card: DiscoveryCardBean, v: View?) {
        delegate.jumpUrl.origin_id = card.id
        delegate.jumpUrl.itemId = card.id.toInt()
        delegate.jumpUrl.origin_terms ="卡片内容"
        delegate.jumpUrl.origin_spm = OriginTracker.buildSpmWithResource(delegate.jumpUrl)
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl",card.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey,delegate.jumpUrl)
            .navigation(delegate.context)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
