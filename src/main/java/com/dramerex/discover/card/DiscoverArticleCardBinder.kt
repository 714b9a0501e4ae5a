/*
 * Binds the article card row of a discovery list: it loads the cover image with Glide, fills the
 * publisher header, title, topic label, expandable text and recommendation strip, and wires taps
 * to ARouter navigation. The JumpUrlBean passed to the constructor is itself updated: each bind
 * sets its origin_id, and each link tap also sets its terms and spm before it is sent. The header,
 * the topic and the menu get a per-row bean from OriginTracker.copyOriginData instead. The menu
 * shows only for the "NOSPREAD" nature.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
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

import customview.DiscoverCardObserver

class DiscoverArticleCardBinder(
    context: Context,
    val observerListener: DiscoveryCardListener,
    val jumpUrlBean:JumpUrlBean,val textStyle:Int
) : ItemViewDelegate<DiscoveryCardBean> {
    var context: Context = context
        private set
    /**
     * The corner radius for the cover image, converted from 2dp once when the binder is built.
     */
    val cornerRadius = DensityUtils.dp2px(context, 2f)
    /**
     * Each view is given a state on every bind because holders are recycled and would otherwise
     * show the previous card's values.
     */
    override fun convert(viewHolder: ViewHolder?, t: DiscoveryCardBean?, position: Int) {

        viewHolder?.let { holder->
            val cardObserver = holder.getView<DiscoverCardObserver>(R.id.cardObserver)
            val tvContent = holder.getView<ExpandTextView>(R.id.tv_articel_content)
            val imageContent = holder.getView<ImageView>(R.id.iv_articel_img)
            val imgTag = holder.getView<ImageView>(R.id.img_card_tag)
            val tvTopic = holder.getView<TextView>(R.id.tv_topic)
            val tvTitle = holder.getView<TextView>(R.id.tv_articel_title)
            val rlReason = holder.getView<RelativeLayout>(R.id.rl_hot_disc)
            val rlIM = holder.getView<RelativeLayout>(R.id.rel_itemmodel)
            val tv_hot_disc = holder.getView<TextView>(R.id.tv_hot_disc)
            val view_hoder = holder.getView<View>(R.id.viewHold)
            val cardBoomMenu = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
            // A null card leaves the holder unchanged.
            t?.let {

                // The tag follows isTop on the main activity and isTopicTop on the topic detail
                // screen, and it is hidden in any other context.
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

                // 更新origin_id信息
                jumpUrlBean.origin_id = it.id  
                // The cover image is center-cropped and then rounded by cornerRadius; a failed
                // load shows the gray error icon.
                GlideManager.with(context).load(it.imgUrl).diskCacheStrategy(
                    DiskCacheStrategy.DATA
                ).error( R.mipmap.icon_error_gray).transform(
                    CenterCrop(), RoundedCorners(cornerRadius)
                ).into(imageContent)

                // The publisher, the topic and the menu keep a copy carrying this card's id, so
                // their taps send the tapped card's id, not the last bound card's.
                val rowJumpUrlBean = OriginTracker.copyOriginData(jumpUrlBean).apply { origin_id = it.id }
                cardObserver.bindData(
                    it.publisher,
                    it.button,
                    position,
                    observerListener,
                    rowJumpUrlBean,
                    it.publishTimeFormat
                )
                cardObserver.setDividerVisible(false)
                // Read once per bind and captured by the click listener below, so a tap uses the
                // item model of the card bound at that time.
                var itemModel=it.itemModel
                tvTitle.text = itemModel.title
                tvTopic.visibility = View.GONE
                // Hidden on the topic detail screen; elsewhere it shows only for a non-empty topic
                // title.
                if (context !is TopicDetailActivity && !TextUtils.isEmpty(it.topicTitle)) {
                    tvTopic.visibility = View.VISIBLE
                    tvTopic.text = it.topicTitle
                    tvTopic.setOnClickListener{ _ ->
                        ARouter.getInstance().build("/topic/deetail")
                            .withInt("topicId", it.topicId)
                            .withSerializable(JumpRouter.filterBeanKey, rowJumpUrlBean).navigation(context)
                    }
                }

                if (it.content.isNullOrEmpty()) {
                    tvContent.visibility = View.GONE
                } else {
                    tvContent.visibility = View.VISIBLE
                    tvContent.initWidth(textStyle)
                    tvContent.maxLines = 6
                    tvContent.resetExpandState()
                    tvContent.setCloseText(it.content)
                }

                // Exactly one of the recommendation strip and the viewHold view is shown.
                if (it.recommendation.isNullOrEmpty()) {
                    rlReason.visibility = View.GONE
                    view_hoder.visibility = View.VISIBLE
                } else {
                    rlReason.visibility = View.VISIBLE
                    view_hoder.visibility = View.GONE
                }
                tv_hot_disc.text = it.recommendation
                // Any nature other than "NOSPREAD", null included, hides the menu.
                if ("NOSPREAD" == it.nature){
                    cardBoomMenu.visibility = View.VISIBLE
                    cardBoomMenu.bind(position,it,rowJumpUrlBean)
                }else{
                    cardBoomMenu.visibility = View.GONE
                }

                // This area opens the item model's own linkUrl, not the card's linkUrl, and does
                // nothing when that link is empty.
                rlIM.setOnClickListener { _ ->
                    if (!TextUtils.isEmpty(itemModel.linkUrl)) {
                        jumpUrlBean.origin_id = it.id
                        // 设置来源关键字并构建完整的来源标识
                        jumpUrlBean.origin_terms = "卡片内容"
                        // The spm is built after origin_id and origin_terms are set, so the bean
                        // passed to the builder already has this card's values.
                        jumpUrlBean.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBean)
                        ARouter.getInstance().build("/app/arouter/filter")
                            .withString("linkUrl", itemModel.linkUrl)
                            .withSerializable(JumpRouter.filterBeanKey,jumpUrlBean)
                            .navigation(context)
                    }
                }
                // Taps on the text and on the whole row both go through openLinkUrl, which uses
                // the card-level link.
                tvContent.setOnClickListener { _ ->
                    openLinkUrl(it)
                }
                holder.itemView.setOnClickListener { _ ->
                    openLinkUrl(it)
                }
            }
        }
    }

    /**
     * A card without a link ignores the tap. Otherwise the shared constructor bean gets this
     * card's id and terms, its spm is rebuilt, and the same bean is sent with the navigation.
     */
    private fun openLinkUrl(card:DiscoveryCardBean){
        if(card.linkUrl.isNullOrEmpty()){
            return
        }
        jumpUrlBean.origin_id = card.id
        // 设置来源关键字并构建完整的来源标识
        jumpUrlBean.origin_terms = "卡片内容"
        jumpUrlBean.origin_spm = OriginTracker.buildSpmWithResource(jumpUrlBean)
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", card.linkUrl).withSerializable(JumpRouter.filterBeanKey,jumpUrlBean).navigation(context)
    }
    /**
     * A null item never matches; otherwise only the article item type is handled here.
     */
    override fun isForViewType(item: DiscoveryCardBean?, position: Int): Boolean {
        return item != null && item.itemType == DiscoveryCardType.ARTICLE.value
    }
    override fun getLayoutId() = R.layout.item_discover_card_articel

}
