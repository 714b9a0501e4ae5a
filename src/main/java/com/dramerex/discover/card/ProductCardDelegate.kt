/*
 * Binds product-type discovery cards in a multi-type list: isForViewType claims items whose
 * itemType matches the product type, and convert fills the row's views from a DiscoveryCardBean
 * and its itemModel. Each bind makes its own origin-tracking copy of originBean and hands it to
 * the header observer, topic tag, share menu and product-area click. Taps on the content text or
 * the whole row go through openLinkFilter instead, which writes into the delegate-wide jumpBean.
 * Which pin flag is read depends on the activity type of the context.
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
 * Renders a product-type discovery card; one instance is shared by every row of this view type,
 * and each bind works on its own copy of the origin data.
 */
class ProductCardDelegate(var context: Context,
                          val listener: DiscoveryCardListener, private val originBean: JumpUrlBean, val position: Int) : ItemViewDelegate<DiscoveryCardBean> {
    /**
     * Pixel radius for the rounded image corners, computed once at construction and reused by
     * every bind.
     */
    val cornerRadius: Int = DensityUtils2.dp2px(context, 2f)
    /**
     * Delegate-wide tracking copy read only by openLinkFilter; since one delegate serves many
     * rows, each call overwrites its origin_id, terms and spm with the values of the card tapped
     * last.
     */
    var jumpBean: JumpUrlBean = OriginTracker.copyOriginData(originBean)

    /**
     * Sends a card-level tap to the link filter route with the card's linkUrl and the tracking
     * bean; a null or empty linkUrl makes it return without navigating.
     */
    private fun openLinkFilter(listBean: DiscoveryCardBean) {
        if (listBean.linkUrl == null || listBean.linkUrl.isEmpty()) {
            return
        }
        jumpBean.origin_id = listBean.id
        jumpBean.origin_terms = "卡片内容"
        // The spm is rebuilt only after origin_id and origin_terms are set, since it is built from
        // that same bean.
        jumpBean.origin_spm = OriginTracker.buildSpmWithResource(jumpBean)
        ARouter.getInstance().build("/app/arouter/filter").withSerializable(JumpRouter.filterBeanKey, jumpBean).withString("linkUrl", listBean.linkUrl).navigation(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_product
    }

    override fun convert(holder: ViewHolder?, listBean: DiscoveryCardBean?, pos: Int) {
        if (holder == null) return
        val discoverCardObserver = holder.getView<DiscoverCardObserver>(R.id.discoverCardObserver)
        val tvTagTopic = holder.getView<TextView>(R.id.tv_topic)
        val tvContent = holder.getView<ExpandTextView>(R.id.tv_articel_content)
        val img = holder.getView<ImageView>(R.id.iv_product_img)
        val iv = holder.getView<ImageView>(R.id.img_card_tag)
        val tvTitle = holder.getView<TextView>(R.id.tv_articel_title)

        val rlHotDisc = holder.getView<RelativeLayout>(R.id.rl_hot_disc)// 热点寻订-层
        val rlProduct = holder.getView<RelativeLayout>(R.id.rl_product)
        val tvHotDisc = holder.getView<TextView>(R.id.tv_hot_disc) //热点寻订内容
        val viewHoder = holder.getView<View>(R.id.viewHold) //热点寻订空视图
        val cardBoomMenu = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu) //评论分享视图
        listBean?.let {
            // Each bind uses its own copy of the origin data, so a click reports the tapped card.
            val jumpBean = OriginTracker.copyOriginData(originBean)
            jumpBean.origin_id = listBean.id
            // The main activity reads isTop, topic detail reads isTopicTop, and any other host
            // hides the marker; every branch sets visibility both ways so a recycled row drops the
            // previous card's marker.
            if (context is Main2Activity) { //首页
                if (listBean.isTop) {
                    iv.visibility = View.VISIBLE
                } else {
                    iv.visibility = View.GONE
                }
            }else if (context is TopicDetailActivity) { //话题详情页
                if (listBean.isTopicTop) {
                    iv.visibility = View.VISIBLE
                } else {
                    iv.visibility = View.GONE
                }
            } else {
                iv.visibility = View.GONE
            }
            // Source data is disk-cached, the image is center-cropped and then rounded, and a
            // failed load shows the gray error icon.
            GlideManager.with(context).load(listBean.imgUrl).diskCacheStrategy(DiskCacheStrategy.DATA).error(com.pelvador.uilibs.R.mipmap.icon_error_gray).transform(CenterCrop(), RoundedCorners(cornerRadius)).into(img)
            discoverCardObserver.bindData(listBean.publisher, listBean.button, pos, listener, jumpBean,listBean.publishTimeFormat)
            discoverCardObserver.setDividerVisible(false)
            val itemModel = listBean.itemModel          //商品卡片-数据
            tvTitle.text = itemModel.title
            //如果话题已经存在了，则隐藏标签话题
            tvTagTopic.visibility = View.GONE
            // The tag is shown only off the topic detail page and only when a topic title exists;
            // the GONE set just above resets recycled rows first.
            if (context !is TopicDetailActivity && !TextUtils.isEmpty(listBean.topicTitle)) {
                tvTagTopic.visibility = View.VISIBLE
                tvTagTopic.text = listBean.topicTitle
                tvTagTopic.setOnClickListener {
                    ARouter.getInstance().build("/topic/deetail").withInt("topicId", listBean.topicId).withSerializable(JumpRouter.filterBeanKey, jumpBean).navigation(context)
                }
            }
            if (listBean.content == null || listBean.content.isEmpty()) {
                tvContent.visibility = View.GONE
            } else {
                tvContent.visibility = View.VISIBLE
                // resetExpandState runs on every bind so a recycled view does not keep the expanded or
                // collapsed state of a previous card.
                tvContent.initWidth(position)
                tvContent.maxLines = 6
                tvContent.resetExpandState()
                tvContent.setCloseText(listBean.content)
            }
            // Exactly one of the recommendation layer and the empty placeholder view is visible
            // for each card.
            if (listBean.recommendation == null || listBean.recommendation.isEmpty()) {
                rlHotDisc.visibility = View.GONE
                viewHoder.visibility = View.VISIBLE
            } else {
                rlHotDisc.visibility = View.VISIBLE
                viewHoder.visibility = View.GONE
            }
            // The text is assigned even when the layer is hidden, so an empty recommendation also
            // clears old text.
            tvHotDisc.text = listBean.recommendation
            // The share and comment menu is bound only for cards whose nature is exactly
            // "NOSPREAD"; other cards hide it.
            if ("NOSPREAD" == listBean.nature) {
                cardBoomMenu.visibility = View.VISIBLE
                cardBoomMenu.bind(pos, listBean, jumpBean)
            } else {
                cardBoomMenu.visibility = View.GONE
            }
            // The product area navigates with itemModel.linkUrl rather than the card's linkUrl and
            // stamps terms and spm onto this bind's copy, so one card can report through two
            // different beans depending on where it is tapped.
            rlProduct.setOnClickListener { v: View ->
                if (!TextUtils.isEmpty(itemModel.linkUrl)) {
                    jumpBean.origin_terms = "卡片内容"
                    jumpBean.origin_spm = OriginTracker.buildSpmWithResource(jumpBean)
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", itemModel.linkUrl).withSerializable(JumpRouter.filterBeanKey, jumpBean).navigation(context)
                }
            }
            tvContent.setOnClickListener { v: View ->
                openLinkFilter(listBean)
            }
            // The whole row and the content text share the same handler, so both follow the card's
            // linkUrl.
            holder.itemView.setOnClickListener { v: View ->
                openLinkFilter(listBean)    //点击
            }
        }
    }

    override fun isForViewType(data: DiscoveryCardBean?, pos: Int): Boolean {
        // For null data the left side is null, so the comparison yields false and no null item is
        // claimed.
        return data?.itemType == DiscoveryCardType.PRODUCT.value
    }

}
