/*
 * Binds discovery cards of the custom type into item_discover_card_custom rows and routes taps on
 * them through ARouter. One delegate instance serves every matching row: convert looks up the
 * views, sets the pin tag, topic label, text, recommendation and menu from the card and the
 * hosting Activity, then installs click listeners. The delegate-wide copiedBean is stamped with
 * the tapped card's id, terms label and spm just before each navigation, while the publisher view,
 * topic label and menu receive a copy made during that bind. matches selects cards by itemType,
 * and getLayoutId names the layout to inflate.
 */
package com.dramerex.discover.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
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
import customview.DiscoverCardObserver

class CustomCardHolder(
    val context: Context,
    val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean, val position: Int
) : ItemViewDelegate<DiscoveryCardBean> {
    private val spacing: Int = DensityUtils.dp2px(context, 2f)

    /**
     * Copied once when the delegate is built, so every row bound by this delegate shares this
     * instance, and navigations change it in place.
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
        val tvCustomPic =
            holder.getView<ImageView>(R.id.iv_custom_pic)
        val topTagImageView = holder.getView<ImageView>(R.id.img_card_tag)

        val rl_hot_disc = holder.getView<RelativeLayout>(R.id.rl_hot_disc)
        val tv_hot_disc = holder.getView<TextView>(R.id.tv_hot_disc)
        val viewHold = holder.getView<View>(R.id.viewHold)
        val mCBoomMenu = holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
        // Views are looked up before this check but left untouched for a null card, so a recycled
        // row keeps what its previous bind set.
        if (cardBean == null) {
            return
        }
        // copiedBean is shared, so the click handlers set origin_id again to the clicked card's id.
        copiedBean.origin_id = cardBean.id
        // The publisher, the topic and the menu keep a copy carrying this card's id, so their taps
        // send the tapped card's id, not the last bound card's.
        val rowBean = OriginTracker.copyOriginData(copiedBean).apply { origin_id = cardBean.id }

        // The pin tag depends on the host: the main tab screen reads isTop, the topic detail
        // screen reads isTopicTop, and any other Context hides it. The check is made on the
        // constructor's Context, so it only matches when the delegate was built with the Activity
        // itself.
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
        // The image is center-cropped into the picture view, which later also carries the
        // itemModel link tap.
        GlideManager.with(context).load(cardBean.imgUrl).centerCrop().into(tvCustomPic)
        observerView.bindData(
            cardBean.publisher,
            cardBean.button,
            position,
            observerListener,
            rowBean, cardBean.publishTimeFormat
        )
        observerView.setDividerVisible(false)

        // The label is hidden first so a recycled row never shows an old topic; it is shown again
        // only outside the topic detail screen and only for a non-empty topicTitle.
        topicTextView.visibility = View.GONE
        if (context !is TopicDetailActivity) {
            //如果不是话题详情页显示话题卡片
            if (!TextUtils.isEmpty(cardBean.topicTitle)) {
                //如果是话题卡片显示话题卡片
                topicTextView.visibility = View.VISIBLE
                topicTextView.text = cardBean.topicTitle
                // Tapping the topic opens the topic detail route with topicId and the per-bind
                // copy rather than the shared copiedBean.
                topicTextView.setOnClickListener {
                    ARouter.getInstance().build("/topic/deetail")
                        .withInt("topicId", cardBean.topicId)
                        .withSerializable(JumpRouter.filterBeanKey, rowBean)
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
            // Content is set after resetExpandState so the text lays out against the fresh six-line
            // state.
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

        // The text is assigned even when empty, so a hidden block never keeps an earlier card's
        // recommendation.
        tv_hot_disc.text = cardBean.recommendation


        //判断扩散状态
        if ("NOSPREAD" == cardBean.nature) {
            // The menu is shown and bound only when nature is exactly NOSPREAD; with the literal
            // on the left, a null nature simply hides it.
            mCBoomMenu.visibility = View.VISIBLE
            mCBoomMenu.bind(position, cardBean, rowBean)
        } else {
            mCBoomMenu.visibility = View.GONE
        }

        //跳转地址
        val itemModelBean = cardBean.itemModel

        // The picture follows itemModel.linkUrl, while the content and row taps follow
        // cardBean.linkUrl through openFilter; an empty link makes this tap do nothing.
        tvCustomPic.setOnClickListener(View.OnClickListener {
            if (!TextUtils.isEmpty(itemModelBean.linkUrl)) {
                copiedBean.origin_id = cardBean.id
                this.copiedBean.origin_terms = "卡片内容"
                // The spm is computed from copiedBean only after its id and terms have been
                // stamped for this tap.
                copiedBean.origin_spm = OriginTracker.buildSpmWithResource(copiedBean)
                ARouter.getInstance().build("/app/arouter/filter")
                    .withString("linkUrl", itemModelBean.linkUrl)
                    .withSerializable(JumpRouter.filterBeanKey, copiedBean)
                    .navigation(context)
            }
        })

        contentTextView.setOnClickListener(View.OnClickListener {
            openFilter(cardBean)
        })

        //跳转地址
        holder.itemView.setOnClickListener(View.OnClickListener {
            openFilter(cardBean)
        })
    }

    /**
     * Shared by the content and whole-row taps: it returns at once for an empty linkUrl, otherwise
     * stamps the shared copiedBean with this card's id, the fixed terms label and a fresh spm,
     * then passes linkUrl and the bean to the filter route.
     */
    private fun openFilter(cardBean: DiscoveryCardBean) {
        if (TextUtils.isEmpty(cardBean.linkUrl)) {
            return
        }
        copiedBean.origin_id = cardBean.id
        copiedBean.origin_terms = "卡片内容"
        copiedBean.origin_spm = OriginTracker.buildSpmWithResource(copiedBean)
        // 跳过滤器，跳的是 linkUrl
        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", cardBean.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, copiedBean)
            .navigation(context)
    }


    override fun matches(dataBean: DiscoveryCardBean?, position: Int): Boolean {
        // Null cards are rejected; otherwise only the itemType value decides whether this delegate
        // renders the card.
        return dataBean != null && dataBean.itemType == DiscoveryCardType.CUSTOM.value
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_custom
    }
}
