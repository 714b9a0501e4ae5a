/*
 * Binds another discovery-feed card type, picked when itemType equals DiscoveryCardType.OBSERVER,
 * into item_discover_card_observer. bindView fills the publisher header, pin tag, topic chip,
 * content, recommendation, a circular image from imgUrl, and the title, description and button
 * text from itemModel. A button tap either opens the button's link or, for a SUBJECT_OBSERVER
 * button, calls onCardButtonExpose on the listener when the user is logged in and opens the login
 * route when not. One shared jumpBean gets origin_id written on every bind and again inside the
 * topic and button handlers. The publisher header and menu get a per-row copy instead.
 */
package com.dramerex.discover.card

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dramerex.arouter.JumpRouter
import com.dramerex.customview.DiscoverCardBoomMenu
import com.dramerex.discovery.data.DiscoveryCardType
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.topic.activity.TopicDetailActivity
import com.example.dramerex.R
import customview.DiscoverCardObserver

/**
 * Built like the other card delegates: the host context, the card listener, the base tracking bean
 * and the content width used by the expandable text.
 */
class ObserverCardItemDelegate constructor(
    context: Context,
    val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean,
    val maxLength: Int
) : ItemViewDelegate<DiscoveryCardBean?> {
    var context: Context = context
        private set
    private val spacing: Int
    var jumpBean: JumpUrlBean
        private set

    init {
        spacing = DensityUtils2.dpToPx(context, 2f)
        // jumpBean comes from originBean once and is then shared by all rows this delegate binds.
        jumpBean = OriginTracker.copyOriginData(originBean)
    }

    // 打开卡片链接，链接为空时不跳转
    private fun openCardLink(bean: DiscoveryCardBean) {
        // An empty link returns before the shared jumpBean is touched.
        if (bean.linkUrl.isNullOrEmpty()) {
            return
        }
        jumpBean.origin_id = bean.id
        jumpBean.origin_terms = "卡片内容"
        jumpBean.origin_spm = OriginTracker.buildSpmWithResource(jumpBean)
        ARouter.getInstance().build("/app/arouter/filter")
                .withSerializable(JumpRouter.filterBeanKey, jumpBean)
                .withString("linkUrl", bean.linkUrl)
                .navigation(context)
    }

    /**
     * A null holder or a null bean skips binding, so a recycled row keeps what it last showed.
     */
    override fun bindView(holder: ViewHolder?, bean: DiscoveryCardBean?, position: Int) {
        if (holder != null) {
            val card = holder.getView<DiscoverCardObserver>(R.id.discover_observer)
            val topic = holder.getView<TextView>(R.id.tv_topic)
            val tvArticleContent = holder.getView<ExpandTextView>(R.id.tv_articel_content)
            val imgTag=holder.getView<ImageView>(R.id.img_card_tag)
            val rlHotDisc=holder.getView<RelativeLayout>(R.id.rl_hot_disc)
            val tvHotDisc=holder.getView<TextView>(R.id.tv_hot_disc)
            val ivObserveAvatar=holder.getView<ImageView>(R.id.iv_observe_avatar)
            val tvObserverContent=holder.getView<TextView>(R.id.tv_observer_content)
            val tvTitle=holder.getView<TextView>(com.dramerex.lib_common.R.id.tv_title)
            val tvObserverButton=holder.getView<TextView>(R.id.tv_observer_button)
            val hold=holder.getView<View>(R.id.viewHold)
            val discoverCardBoomMenu=holder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
            if (bean != null) {
                // origin_id is overwritten on each bind, so the tap handlers below set it again
                // for their own row.
                jumpBean?.origin_id = bean.id
                // The publisher and the menu keep a copy carrying this card's id, so their taps
                // send the tapped card's id, not the last bound card's.
                val rowJumpBean = OriginTracker.copyOriginData(jumpBean).apply { origin_id = bean.id }
                card.bindData(bean.publisher,bean.button,position,observerListener,rowJumpBean,bean.publishTimeFormat)
                card.setDividerVisible(false)
                // The host type picks the pin flag: isTop on Main2Activity, isTopicTop on
                // TopicDetailActivity, and the tag is hidden on any other host.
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
                topic.visibility = View.GONE

                /**
                 * 不在话题底下 且 topicTitle不等于null
                 */
                if (context !is TopicDetailActivity && !TextUtils.isEmpty(bean.topicTitle)) {
                    topic.visibility = View.VISIBLE
                    topic.text = bean.topicTitle
                    topic.setOnClickListener {
                        // Other rows may have rebound since this one, so the shared bean's
                        // origin_id is set again at tap time before it is sent.
                        jumpBean.origin_id = bean.id
                        ARouter.getInstance().build("/topic/deetail").withInt("topicId", bean.topicId).withSerializable(JumpRouter.filterBeanKey, jumpBean).navigation(
                            context
                        )
                    }
                }
                // A null or empty content only hides the view and leaves its text as it was.
                if (bean.content==null||bean.content.isEmpty()) {
                    tvArticleContent.visibility = View.GONE
                } else {
                    tvArticleContent.visibility = View.VISIBLE
                    tvArticleContent.initWidth(maxLength)
                    tvArticleContent.maxLines = 6
                    tvArticleContent.resetExpandState()
                    tvArticleContent.setCloseText(bean.content)
                }
                if (bean.recommendation==null||bean.recommendation.isEmpty()) {
                    rlHotDisc.visibility = View.GONE
                    hold.visibility = View.VISIBLE
                }else{
                    rlHotDisc.visibility = View.VISIBLE
                    hold.visibility = View.GONE
                }
                // Set on both paths; a null recommendation makes the TextView show no text.
                tvHotDisc.text=bean.recommendation
                    // CenterCrop runs before CircleCrop, so the image is filled square and then
                    // cut round; a failed load shows icon_error_gray.
                    GlideManager.with(context)
                            .load(bean.imgUrl)
                            .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                            .transform(CenterCrop(), CircleCrop())
                            .into(ivObserveAvatar)
                tvTitle.text=bean.itemModel.title
                tvObserverContent.text=bean.itemModel.description
                tvObserverButton.text=bean.itemModel.button.title
                if ("NOSPREAD" == bean.nature) {
                    discoverCardBoomMenu.visibility = View.VISIBLE
                    discoverCardBoomMenu.bind(position,bean,rowJumpBean)
                } else {
                    discoverCardBoomMenu.visibility = View.GONE
                }
                // At tap time the shared bean gets this card's id, terms and spm. Then only the
                // LINK and SUBJECT_OBSERVER button types lead anywhere, and any other type stops
                // after those writes.
                tvObserverButton.setOnClickListener {
                    jumpBean?.origin_id = bean.id
                    jumpBean?.origin_terms = "卡片内容"
                    jumpBean?.origin_spm=OriginTracker.buildSpmWithResource(jumpBean)
                    //按钮类型
                    if ("LINK" == bean.itemModel.button.type) {
                        ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", bean.itemModel.button.linkUrl)
                                .withSerializable(JumpRouter.filterBeanKey, jumpBean)
                                .navigation(context)
                    }else if ("SUBJECT_OBSERVER" == bean.itemModel.button.type) {
                        // When logged in, spm is rebuilt and the user's utm is attached before the
                        // listener gets the card's relationKey, its button and this row's
                        // position.
                        if (UserManager.getInstance().isLogin()) {
                            jumpBean.origin_spm= OriginTracker.buildSpmWithResource(jumpBean)
                            jumpBean.utm= UserManager.getInstance().getUtm()
                            observerListener.onCardButtonExpose(bean.relationKey, bean.itemModel.button, position, jumpBean)
                        } else {
                            // When logged out, the user goes to the login route with the tracking
                            // bean and no listener call.
                            ARouter.getInstance().build("/user/login").withSerializable(JumpRouter.filterBeanKey, jumpBean).navigation(context)
                        }
                    }
                }

                //埋点
                tvArticleContent.setOnClickListener {
                    openCardLink(bean)
                }
                holder.itemView.setOnClickListener {
                    openCardLink(bean)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_discover_card_observer
    }

    /**
     * Returns true only for a non-null card whose itemType matches OBSERVER.
     */
    override fun isForViewType(item: DiscoveryCardBean?, position: Int): Boolean {
        return item != null && item.itemType == DiscoveryCardType.OBSERVER.value
    }


}
