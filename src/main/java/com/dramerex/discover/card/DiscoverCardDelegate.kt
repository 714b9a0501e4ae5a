/*
 * Binds one card of the image-and-text type into a list row and routes its taps. convert fills a
 * reused holder from a DiscoveryCardBean: the publisher header, a pinned tag chosen by the hosting
 * activity, recommendation and topic labels, a collapsible text body, a three-column image grid
 * backed by ImageContentLinkAdapter and an optional menu. Navigation from the card carries a
 * JumpUrlBean taken from OriginTracker.copyOriginData(originBean) and filled with the card id.
 * Because rows are reused, each bind of a non-null bean sets every optional view to VISIBLE or
 * GONE explicitly instead of relying on layout defaults.
 */
package com.dramerex.discover.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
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
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.decoration.GridSpacingItemDecoration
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
 * The context decides which pinned flag is read and whether the topic label appears; lineLimit is
 * passed to ExpandTextView.initWidth on every bind.
 */
class DiscoverCardDelegate(
    val context: Context,
    val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean,
    val lineLimit: Int
) : ItemViewDelegate<DiscoveryCardBean> {

    /**
     * One decoration instance is shared by every image grid this delegate binds; convert removes
     * it before adding it, so a reused RecyclerView never holds it twice.
     */
    val itemDecoration = GridSpacingItemDecoration(0, DensityUtils.dp2px(context, 10f), 0, false)

    /**
     * Opens the card's linkUrl through the filter route; it returns at once when linkUrl is null
     * or empty, so cards without a link ignore taps.
     */
    private fun openLinkUrl(bean:DiscoveryCardBean) {
        if (bean.linkUrl.isNullOrEmpty()){
            return
        }
        val jumpBean = OriginTracker.copyOriginData(originBean)
        jumpBean.itemId = bean.id.toInt()
        jumpBean.origin_id = bean.id
        jumpBean.origin_terms = "卡片内容"
        // The spm is built last, after itemId, origin_id and origin_terms are set on jumpBean, so
        // it is derived from the filled bean.
        jumpBean.origin_spm = OriginTracker.buildSpmWithResource(jumpBean)
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", bean.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, jumpBean)
            .navigation(context)
    }

    /**
     * Claims only non-null beans whose itemType equals DiscoveryCardType.IMGSCONTENT.value.
     */
    override fun isForViewType(item: DiscoveryCardBean?, position: Int): Boolean {
        return item != null && item?.itemType == DiscoveryCardType.IMGSCONTENT.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_bossmember
    }

    /**
     * A null holder skips everything; a null bean fetches the views but binds nothing, leaving
     * whatever the previous row set.
     */
    override fun convert(holder: ViewHolder?, bean: DiscoveryCardBean?, position: Int) {
        if (holder == null) {
            return
        }

        val cardObserver = holder.getView<DiscoverCardObserver>(R.id.cardobserver)
        val tvTopic = holder.getView<TextView>(R.id.tvtopic)

        val img_card_tag = holder.getView<ImageView>(R.id.img_card_tag)
        val tv_articel_content = holder.getView<ExpandTextView>(R.id.tv_articel_content)
        val rvImage = holder.getView<RecyclerView>(R.id.recyclerview)
        val rlImage = holder.getView<RelativeLayout>(R.id.rl_image)
        val cardboommenuu = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
        val view_content_line = holder.getView<View>(R.id.view_content_line)
        val rlHotDisc = holder.getView<RelativeLayout>(R.id.rl_hot_disc)
        val tv_hot_disc = holder.getView<TextView>(R.id.tv_hot_disc)
        // Per-row tracking bean shared by the header, topic label, image grid and menu of this
        // card; openLinkUrl builds its own instead.
        val jumpBean = OriginTracker.copyOriginData(originBean)
        bean?.apply {
            jumpBean.itemId = id.toInt()
            jumpBean.origin_id = id
            cardObserver.bindData(publisher, button, position, observerListener, jumpBean,publishTimeFormat)
            cardObserver.setDividerVisible(false)

            // Main2Activity reads isTop, TopicDetailActivity reads isTopicTop, and any other host
            // hides the tag.
            if (context is Main2Activity) {
                if (isTop) {
                    img_card_tag.visibility = View.VISIBLE
                } else {
                    img_card_tag.visibility = View.GONE
                }
            } else if (context is TopicDetailActivity) { // 如果是话题页则根据话题的置顶状态显示置顶标签
                if (isTopicTop) {
                    img_card_tag.visibility = View.VISIBLE
                } else {
                    img_card_tag.visibility = View.GONE
                }
            } else {
                img_card_tag.visibility = View.GONE
            }
            // The text below is assigned even when the area is hidden, so a null recommendation
            // also clears the previous row's text.
            if (recommendation.isNullOrEmpty()) {
                rlHotDisc.visibility = View.GONE
            } else {
                rlHotDisc.visibility = View.VISIBLE
            }
            tv_hot_disc.text = recommendation
            // Reset to GONE first so a reused row does not keep an earlier topic; the label shows
            // only outside TopicDetailActivity when topicTitle is non-empty, and a tap opens that
            // topic by topicId.
            tvTopic.visibility = View.GONE
            if (context !is TopicDetailActivity && !TextUtils.isEmpty(topicTitle)) {
                tvTopic.visibility = View.VISIBLE
                tvTopic.text = topicTitle
                tvTopic.setOnClickListener {
                    ARouter.getInstance()
                        .build("/topic/deetail")
                        .withInt("topicId", topicId)
                        .withSerializable(JumpRouter.filterBeanKey, jumpBean)
                        .navigation(context)
                }
            }
            // view_content_line ends up GONE in both branches.
            if (TextUtils.isEmpty(content)) {
                tv_articel_content.visibility = View.GONE
                view_content_line.visibility = View.GONE
            } else {
                //设置内容
                view_content_line.visibility = View.GONE
                tv_articel_content.visibility = View.VISIBLE

                //内容展开收起
                tv_articel_content.initWidth(lineLimit)
                // Width from lineLimit, a six-line cap and a reset expand state are all applied
                // before setCloseText hands over the text, so a reused row does not carry the
                // previous card's expand state.
                tv_articel_content.maxLines = 6
                tv_articel_content.resetExpandState()
//                    设置初始化文字
                tv_articel_content.setCloseText(content)
            }

            // A null or empty list hides the whole image area; in the else branch imgUrls is
            // non-null, which the !! below relies on.
            if (imgUrls.isNullOrEmpty()) {
                rlImage.visibility = View.GONE
            } else {
                rlImage.visibility = View.VISIBLE
                // Three columns match ImageContentLinkAdapter, which always reports three cells,
                // so the grid is a single row.
                rvImage.layoutManager = GridLayoutManager(context, 3)
                itemDecoration.apply {
                    rvImage.removeItemDecoration(this)
                    rvImage.addItemDecoration(this)
                }
                rvImage.adapter = ImageContentLinkAdapter(context, imgUrls!!, linkUrl, jumpBean)
            }

            // The menu appears only when nature is exactly "NOSPREAD", and is bound with the row
            // position, the bean and this card's jumpBean.
            if ("NOSPREAD" == nature) {
                cardboommenuu.visibility = View.VISIBLE
                cardboommenuu.bind(position, bean, jumpBean)
            } else {
                cardboommenuu.visibility = View.GONE
            }

            // Inside apply, this is the bean, so both the whole row and the text body open the
            // same linkUrl; taps do nothing when it is empty.
            holder.itemView.setOnClickListener {
                openLinkUrl(this)
            }

            tv_articel_content.setOnClickListener {
                openLinkUrl(this)
            }
        }
    }
}
