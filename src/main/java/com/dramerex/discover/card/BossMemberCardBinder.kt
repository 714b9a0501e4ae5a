/*
 * Binds the member-card row of a discovery list: it fills the holder's publisher header, pin tag,
 * recommendation strip, topic label, expandable text, three-column image grid and the menu from
 * one DiscoveryCardBean, and it wires taps to ARouter navigation. Every tap carries a JumpUrlBean,
 * and the binder keeps two kinds of it. One binder-wide bean is reused by every row and rewritten
 * on each bind and each tap. A per-row bean comes from OriginTracker.copyOriginData and is given
 * to the header, the topic, the image adapter and the menu.
 */
package com.dramerex.discover.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.customview.DiscoverCardBoomMenu
import com.dramerex.discovery.adapter.ImageContentLinkAdapter
import com.dramerex.discovery.data.DiscoveryCardType
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.decoration.SpaceItemDecoration
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.utils.DensityUtils
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.topic.activity.TopicDetailActivity
import com.example.dramerex.R

import customview.DiscoverCardObserver

/**
 * originBean is read only once, to seed copiedJumpUrl; textStyle is passed to
 * ExpandTextView.initWidth on every bind that has content.
 */
class BossMemberCardBinder(
    context: Context, val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean,val textStyle: Int
) : ItemViewDelegate<DiscoveryCardBean> {
    var context: Context = context
        private set
    /**
     * A single instance per binder, so the removeItemDecoration call in convert can find and drop
     * the same object it added on an earlier bind.
     */
    var spaceDecoration = SpaceItemDecoration(0, DensityUtils.dp2px(context, 10f), 0, false)
        private set
    /**
     * Shared by every row this binder binds, so its itemId and origin_id hold whichever card was
     * bound or tapped last; openLinkUrl sets them again from the tapped card before using them.
     */
    var copiedJumpUrl: JumpUrlBean = OriginTracker.copyOriginData(originBean)
        private set
    /**
     * Holders are recycled, so each view is set to visible or gone on every bind; a state left by
     * the previous card would otherwise stay.
     */
    override fun convert(viewHolder: ViewHolder?, t: DiscoveryCardBean?, position: Int) {
        viewHolder?.let { holder->
            val cardObserver = holder.getView<DiscoverCardObserver>(R.id.cardObserver)
            val tvTopic = holder.getView<TextView>(R.id.tv_topic)
            val imgTag = holder.getView<ImageView>(R.id.img_card_tag)
            val tvArticelContent = holder.getView<ExpandTextView>(R.id.tv_articel_content)
            val rlIM = holder.getView<RecyclerView>(R.id.recyclerview)
            val rlImage = holder.getView<RelativeLayout>(R.id.rl_image)
            val inner = holder.getView<LinearLayout>(R.id.ly_content)
            val view_content_line = holder.getView<View>(R.id.view_content_line)
            val cardBoomMenu = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
            val rl_hot_disc = holder.getView<RelativeLayout>(R.id.rl_hot_disc)
            val tv_hot_disc = holder.getView<TextView>(R.id.tv_hot_disc)

            // A null card leaves the holder exactly as the previous bind left it.
            t?.let {
                inner.setBackgroundResource(R.drawable.shape_gradient_c59top_c9boom)
                copiedJumpUrl.itemId = it.id.toInt()
                // 设置origin_id时不改变原始对象，而是修改副本
                copiedJumpUrl.origin_id = it.id
                // Where the tag appears depends on the hosting screen: the main activity uses
                // isTop, the topic detail screen uses isTopicTop, and any other context hides it.
                if (context is Main2Activity) {
                    if (it.isTop) {
                        imgTag.visibility = View.VISIBLE
                    } else {
                        imgTag.visibility = View.GONE
                    }
                } else if (context is TopicDetailActivity) {
                    if (it.isTopicTop) {
                        imgTag.visibility = View.VISIBLE
                    } else {
                        imgTag.visibility = View.GONE
                    }
                } else {
                    imgTag.visibility = View.GONE
                }

                // The publisher, the topic, the image cells and the menu keep a copy carrying this
                // card's ids, so their taps send the tapped card's ids, not the last bound card's.
                val rowJumpUrl = OriginTracker.copyOriginData(copiedJumpUrl).apply { origin_id = it.id; itemId = it.id.toInt() }
                cardObserver.bindData(
                    it.publisher, it.button, position, observerListener,rowJumpUrl,
                    it.publishTimeFormat
                )

                cardObserver.setDividerVisible(false)
                // The text is assigned even when the strip is hidden, which clears text left from
                // a recycled row.
                if (it.recommendation.isNullOrEmpty()) {
                    rl_hot_disc.visibility = View.GONE
                } else {
                    rl_hot_disc.visibility = View.VISIBLE
                }
                tv_hot_disc.text = it.recommendation

                tvTopic.visibility = View.GONE
                // On the topic detail screen the label is always hidden, because the user is
                // already on a topic; elsewhere it shows only for a non-empty title.
                if (context !is TopicDetailActivity && !TextUtils.isEmpty(it.topicTitle)) {
                    tvTopic.visibility = View.VISIBLE
                    tvTopic.text = it.topicTitle
                    tvTopic.setOnClickListener{ _ ->
                        ARouter.getInstance().build("/topic/deetail")
                            .withInt("topicId", it.topicId)
                            .withSerializable(JumpRouter.filterBeanKey,rowJumpUrl).navigation(context)
                    }
                }

                if (TextUtils.isEmpty(it.content)) {
                    tvArticelContent.visibility = View.GONE
                    view_content_line.visibility = View.GONE
                } else {
                     // The divider stays hidden in both branches.
                     view_content_line.visibility = View.GONE
                    tvArticelContent.visibility = View.VISIBLE
                    tvArticelContent.initWidth(textStyle)
                    tvArticelContent.maxLines = 6
                    // Called before setCloseText on every bind, so expand state from an earlier
                    // card in this holder does not carry over.
                    tvArticelContent.resetExpandState()
                    tvArticelContent.setCloseText(it.content)
                }

                if (it.imgUrls.isNullOrEmpty()) {
                    rlImage.visibility = View.GONE
                } else {
                    rlImage.visibility = View.VISIBLE
                    // A new layout manager and adapter are made per bind; the adapter gets this
                    // card's image and link URLs plus the row's own JumpUrlBean.
                    rlIM.layoutManager = GridLayoutManager(context, 3)
                    // Removing first keeps a rebound holder from stacking the same spacing twice.
                    rlIM.removeItemDecoration(spaceDecoration)
                    rlIM.addItemDecoration(spaceDecoration)
                    rlIM.adapter =
                        ImageContentLinkAdapter(context, it.imgUrls, it.linkUrl,rowJumpUrl)
                }
                // The menu is bound only for cards whose nature is exactly "NOSPREAD"; any other
                // value, null included, hides it.
                if ("NOSPREAD" == it.nature){
                    cardBoomMenu.visibility = View.VISIBLE
                    cardBoomMenu.bind(position,it,rowJumpUrl)
                }else{
                    cardBoomMenu.visibility = View.GONE
                }
                // Tapping the text and tapping the row run the same openLinkUrl.
                tvArticelContent.setOnClickListener { _ ->
                    openLinkUrl(it)
                }
                holder.itemView.setOnClickListener { _ ->
                    openLinkUrl(it)
                }
            }
        }
    }

    /**
     * Does nothing when linkUrl is null or empty. Otherwise it sets the card ids and terms before building the
     * spm from the same copy.
     */
    private fun openLinkUrl(card:DiscoveryCardBean){
        // Returning here means a card with no link ignores taps on the text and the row.
        if(card.linkUrl.isNullOrEmpty()){
            return
        }
        // These fields are set again here because later binds of other rows have overwritten the
        // shared bean since this card was bound.
        copiedJumpUrl.itemId = card.id.toInt()
        copiedJumpUrl.origin_id = card.id
        // 设置来源关键字并构建完整的来源标识
        copiedJumpUrl.origin_terms = "卡片内容"
        copiedJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(copiedJumpUrl)
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", card.linkUrl).withSerializable(JumpRouter.filterBeanKey,copiedJumpUrl).navigation(context)
    }
    /**
     * A null item never matches, so it is never bound here.
     */
    override fun isForViewType(item: DiscoveryCardBean?, position: Int): Boolean {
        return item != null && item.itemType == DiscoveryCardType.BOSSMEMBER.value
    }

    override fun getLayoutId() = R.layout.item_discover_card_bossmember
}
