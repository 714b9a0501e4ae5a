/*
 * Binds FAQ discovery cards into item_discover_card_faq rows that include a nested list of child
 * entries. convert fills the pin tag, topic label, text, recommendation and menu, then gives the
 * nested RecyclerView a new FaqChildAdapter built from the card's itemModel. Each bind makes a
 * local copy of the origin data carrying the card's id and itemId, and that copy goes to the
 * publisher view, the topic tap, the child adapter and the menu. The content and row taps instead
 * go through openFilter, which stamps the delegate-wide copiedBean before routing to the card's
 * linkUrl.
 */
package com.dramerex.discover.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.dramerex.arouter.JumpRouter
import com.dramerex.customview.DiscoverCardBoomMenu
import com.dramerex.discovery.adapter.FaqChildAdapter
import com.dramerex.discovery.data.DiscoveryCardType
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.topic.activity.TopicDetailActivity
import com.example.dramerex.R
import customview.DiscoverCardObserver

/**
 * Item delegate for cards whose itemType equals DiscoveryCardType.FAQ.value; one instance is
 * shared by every FAQ row, and each bind gives its row its own copy of the origin data.
 */
class FaqCardHolder(val context: Context, val observerListener: DiscoveryCardListener,
                    private val originBean: JumpUrlBean, val position: Int) :
    ItemViewDelegate<DiscoveryCardBean> {


    /**
     * Copied once per delegate; openFilter sets origin_id and itemId from the clicked card.
     */
    val copiedBean: JumpUrlBean = OriginTracker.copyOriginData(originBean)

    override fun convert(
        holder: ViewHolder?,
        cardBean: DiscoveryCardBean?,
        position: Int
    ) {
        // Without a holder there are no views to fill, so nothing is bound.
        if (holder == null) {
            return
        }
        val observerView = holder.getView<DiscoverCardObserver>(R.id.discover_observer)
        val topicTextView: TextView = holder.getView<TextView>(R.id.tv_topic)
        val contentTextView: ExpandTextView = holder.getView<ExpandTextView>(R.id.tv_articel_content)
        val topTagImageView = holder.getView<ImageView>(R.id.img_card_tag)

        val rl_hot_disc = holder.getView<RelativeLayout>(R.id.rl_hot_disc)
        val tv_hot_disc = holder.getView<TextView>(R.id.tv_hot_disc)
        val viewHold = holder.getView<View>(R.id.viewHold)

        val mRvChild = holder.getView<RecyclerView>(R.id.rv_faq)
        val mCBoomMenu = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
        // A null card returns after the lookups, leaving the row's views as the previous bind set
        // them.
        if (cardBean == null) {
            return
        }
        // This local copy hides the copiedBean field for the rest of convert, so everything bound
        // here gets a bean private to this row; only openFilter writes to the field.
        val copiedBean = OriginTracker.copyOriginData(originBean)
        copiedBean.origin_id = cardBean.id

        // Pinning is read from isTop on the main tab screen and from isTopicTop on the topic
        // detail screen; any other host Context hides the tag.
        if (context is Main2Activity) {
            // 底层Tab页
            if (cardBean.isTop) {
                topTagImageView.visibility = View.VISIBLE
            } else {
                topTagImageView.visibility = View.GONE
            }
        } else if (context is TopicDetailActivity) {
            // 话题详情
            if (cardBean.isTopicTop) {
                topTagImageView.visibility = View.VISIBLE
            } else {
                topTagImageView.visibility = View.GONE
            }
        } else {
            topTagImageView.visibility = View.GONE
        }
        // itemId is set before bindData so the publisher view gets a bean that already carries it.
        copiedBean.itemId = cardBean.id.toInt()
        observerView.bindData(cardBean.publisher, cardBean.button, position,observerListener,copiedBean, cardBean.publishTimeFormat)
        observerView.setDividerVisible(false)

        // Hidden by default so a recycled row drops an old topic; it reappears only outside topic
        // detail and only for a non-empty topicTitle.
        topicTextView.visibility = View.GONE
        if (context !is TopicDetailActivity) {
            //如果不是话题详情页显示话题卡片
            if (!TextUtils.isEmpty(cardBean.topicTitle)) {
                //如果是话题卡片显示话题卡片
                topicTextView.visibility = View.VISIBLE
                topicTextView.text = cardBean.topicTitle
                topicTextView.setOnClickListener {
                    ARouter.getInstance().build("/topic/deetail")
                        .withInt("topicId", cardBean.topicId)
                        .withSerializable(JumpRouter.filterBeanKey, copiedBean)
                        .navigation(context)
                }
            }
        }
        if (TextUtils.isEmpty(cardBean.content)) {
            contentTextView.visibility = View.GONE
        } else {
            contentTextView.visibility = View.VISIBLE
            // initWidth receives the constructor's position, not the adapter position passed to
            // convert.
            contentTextView.initWidth(this.position)
            contentTextView.maxLines = 6
            contentTextView.resetExpandState()
            contentTextView.setCloseText(cardBean.content)
        }
        //推荐语是否显示
        if (TextUtils.isEmpty(cardBean.recommendation)) {
            rl_hot_disc.visibility = View.GONE
            viewHold.visibility = View.VISIBLE
        } else {
            rl_hot_disc.visibility = View.VISIBLE
            viewHold.visibility = View.GONE
        }

        // Assigned even when empty, so the hidden block holds no stale recommendation.
        tv_hot_disc.text = cardBean.recommendation



        // A fresh layout manager and FaqChildAdapter replace whatever a recycled row held; the
        // adapter gets the card id, the itemModel id, adviserGid, the children list, this row's
        // bean and the listener.
        mRvChild.layoutManager = LinearLayoutManager(context)
        val child = FaqChildAdapter(
            context,
            cardBean.id,
            cardBean.itemModel.id,
            cardBean.itemModel.adviserGid,
            cardBean.itemModel.children,
            copiedBean,
            observerListener
        )
        // The child adapter receives this row's own copiedBean, so its taps carry this row's ids.
        mRvChild.adapter = child

        //判断扩散状态
        if ("NOSPREAD" == cardBean.nature) {
            // Only cards whose nature is exactly NOSPREAD show the menu, which is bound with the
            // row's local bean.
            mCBoomMenu.visibility = View.VISIBLE
            mCBoomMenu.bind(position, cardBean, copiedBean)
        } else {
            mCBoomMenu.visibility = View.GONE
        }

        // Content and whole-row taps both go through openFilter, so they share its empty-link
        // check.
        contentTextView.setOnClickListener(View.OnClickListener {
            openFilter(cardBean)
        })

        //跳转地址
        holder.itemView.setOnClickListener(View.OnClickListener {
            openFilter(cardBean)
        })
    }

    /**
     * Writes to the delegate-wide copiedBean rather than the row's local copy, setting origin_id,
     * itemId, terms and then spm before routing linkUrl to the filter; an empty link leaves the
     * bean untouched.
     */
    private fun openFilter(cardBean: DiscoveryCardBean) {
        if (TextUtils.isEmpty(cardBean.linkUrl)) {
            return
        }
        copiedBean.origin_id = cardBean.id
        copiedBean.itemId = cardBean.id.toInt()
        copiedBean.origin_terms = "卡片内容"
        copiedBean.origin_spm = OriginTracker.buildSpmWithResource(copiedBean)
        // 跳过滤器，跳的是 linkUrl
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", cardBean.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, copiedBean)
            .navigation(context)
    }


    override fun matches(dataBean: DiscoveryCardBean?, position: Int): Boolean {
        // Null cards are rejected; otherwise the card matches only when its itemType equals the
        // FAQ value.
        return dataBean != null && dataBean.itemType == DiscoveryCardType.FAQ.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_faq
    }
}
