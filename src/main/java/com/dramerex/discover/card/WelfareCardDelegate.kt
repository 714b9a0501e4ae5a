/*
 * Binds a welfare card in the discovery list. A recycled row gets a topic title, a rounded image,
 * a publisher block, expandable text, a recommendation strip and an optional menu. Taps on the
 * image, the text or the whole row open a link through the router. One delegate instance serves
 * every welfare row, so copiedJumpUrl is created once and shared, and each bind and each click
 * rewrites it before it is sent. isForItem picks the rows, getLayoutId names the layout, and
 * convert fills it.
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

/**
 * 福利卡片
 */
 class WelfareCardDelegate(context: Context, val observerListener: DiscoveryCardListener,
                           private val originBean: JumpUrlBean, val expandLines: Int
) : ItemViewDelegate<DiscoveryCardBean> {

     /**
      * Holds the constructor's context. Its runtime type decides whether the topic title and the
      * pin tag can show, and it is the context handed to Glide and to every navigation.
      */
     var context: Context = context
         private set
     /**
      * 2dp converted to pixels once at construction and used as the corner radius of the card
      * image.
      */
     val cornerRadius: Int = DensityUtils.dp2px(context, 2f)
     /**
      * Built once from originBean by OriginTracker.copyJumpUrl. Only the reference has a private
      * setter; convert, jumpToFilter and the click handlers change its fields in place.
      */
     var copiedJumpUrl: JumpUrlBean = OriginTracker.copyJumpUrl(originBean)
         private set

     override fun getLayoutId(): Int = R.layout.item_discover_card_welfare


     /**
      * Does nothing when viewHolder or item is null. Each visibility is set on both branches of
      * its check, so a recycled row does not keep a previous card's visibility.
      */
     override fun convert(viewHolder: ViewHolder?, item: DiscoveryCardBean?, position: Int) {
         if(null != viewHolder){
             val discoverCardObserver = viewHolder.getView<DiscoverCardObserver>(R.id.dco_card)
             val tvTopicTile = viewHolder.getView<TextView>(R.id.tvTopicTile)
             val tv_articel_content = viewHolder.getView<ExpandTextView>(R.id.tv_articel_content)
             val tv_welfare_pic = viewHolder.getView<ImageView>(R.id.tv_welfare_pic)
             val imgCard = viewHolder.getView<ImageView>(R.id.img_card_tag)
             val rl_hot_disc = viewHolder.getView<RelativeLayout>(R.id.rl_hot_disc)
             val tv_hot_disc = viewHolder.getView<TextView>(R.id.tv_hot_disc)
             val viewHold = viewHolder.getView<View>(R.id.viewHold)
             val cardboommenuu = viewHolder.getView<DiscoverCardBoomMenu>(R.id.cardboommenuu)
                 if (item != null) {
                     // Reset to GONE first. In TopicDetailActivity the block below is skipped, so
                     // this line is what keeps the title hidden there.
                     tvTopicTile.visibility = View.GONE
                     if (context !is TopicDetailActivity) {
                         if (TextUtils.isEmpty(item.topicTitle)) {
                             tvTopicTile.visibility = View.GONE
                         } else {
                             tvTopicTile.visibility = View.VISIBLE
                             tvTopicTile.text = item.topicTitle
                             tvTopicTile.setOnClickListener(View.OnClickListener {
                                 copiedJumpUrl.origin_id = item.id
                                 ARouter
                                     .getInstance()
                                     .build("/topic/deetail")
                                     .withInt("topicId", item.topicId)
                                     .withSerializable(JumpRouter.filterBeanKey, copiedJumpUrl).navigation(context)
                             })
                         }
                     }
                     // This runs on every bind. Because copiedJumpUrl is shared, the click
                     // handlers set origin_id again to the clicked card's id.
                     copiedJumpUrl.origin_id = item.id
                     // The pin tag follows isTop in Main2Activity and isTopicTop in
                     // TopicDetailActivity. In any other context it is hidden.
                     if (context is Main2Activity) {
                         if (item.isTop) {
                             imgCard.visibility = View.VISIBLE
                         } else {
                             imgCard.visibility = View.GONE
                         }
                     }else if (context is TopicDetailActivity){
                         if (item.isTopicTop) {
                             imgCard.visibility = View.VISIBLE
                         } else {
                             imgCard.visibility = View.GONE
                         }
                     } else {
                         imgCard.visibility = View.GONE
                     }
                     // DATA caches the source bytes on disk. CenterCrop runs before
                     // RoundedCorners, so the corners are rounded on the cropped bitmap. A failed
                     // load shows the gray error icon.
                     GlideManager.with(context)
                         .load(item.imgUrl)
                         .diskCacheStrategy(DiskCacheStrategy.DATA)
                         .error(com.pelvador.uilibs.R.mipmap.icon_error_gray)
                         .transform(CenterCrop(), RoundedCorners(cornerRadius)).into(tv_welfare_pic)
                     // The publisher and the menu keep a copy carrying this card's id, so their
                     // taps send the tapped card's id, not the last bound card's.
                     val rowJumpUrl = OriginTracker.copyJumpUrl(copiedJumpUrl).apply { origin_id = item.id }
                     discoverCardObserver.bindData(
                         item.publisher,
                         item.button,
                         position, observerListener, rowJumpUrl, item.publishTimeFormat
                     )
                     discoverCardObserver.setDividerVisible(false)
                     // Null or empty content hides the text. Otherwise the width, a six-line limit
                     // and resetExpandState are applied before the new text, so a recycled view
                     // does not keep the old card's expand state.
                     if (TextUtils.isEmpty(item.content)) {
                         tv_articel_content.visibility = View.GONE
                     } else {
                         tv_articel_content.visibility = View.VISIBLE
                         tv_articel_content.initWidth(expandLines)
                         tv_articel_content.setMaxLines(6)
                         tv_articel_content.resetExpandState()
                         tv_articel_content.setCloseText(item.content);
                     }

                     // With a recommendation, the hot-discussion strip shows and viewHold hides.
                     // Without one it is the other way round, so exactly one of the two is
                     // visible.
                     if (TextUtils.isEmpty(item.recommendation)) {
                         rl_hot_disc.visibility = View.GONE
                         viewHold.visibility = View.VISIBLE
                     } else {
                         rl_hot_disc.visibility = View.VISIBLE
                         viewHold.visibility = View.GONE
                     }
                     tv_hot_disc.text = item.recommendation

                     // The menu shows only when nature equals "NOSPREAD" exactly. A null or any
                     // other value hides it.
                     if ("NOSPREAD"==item.nature) {
                         cardboommenuu.visibility = View.VISIBLE
                         cardboommenuu.bind(position,
                             item,rowJumpUrl)
                     } else {
                         cardboommenuu.visibility = View.GONE
                     }

                     //图片点击

                     tv_welfare_pic.setOnClickListener(View.OnClickListener { v: View ->
                         val huo = item.itemModel
                         // Navigates only when itemModel exists and its linkUrl is non-empty. The
                         // link comes from itemModel, not from the item.linkUrl that jumpToFilter
                         // uses. buildSpmWithResource gets the bean only after origin_id and
                         // origin_terms are written, so it sees this card's values.
                         if (null != huo && !TextUtils.isEmpty(huo.linkUrl)) {
                             copiedJumpUrl.origin_id = item.id
                             copiedJumpUrl.origin_terms = "卡片内容"
                             copiedJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(copiedJumpUrl)
                             ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", huo.linkUrl).withSerializable(
                                 JumpRouter.filterBeanKey, copiedJumpUrl).navigation(context)
                         }
                     })

                     //内容点击
                     tv_articel_content.setOnClickListener(View.OnClickListener { v: View ->
                         jumpToFilter( item)

                     })

                     //每张卡片都有直接跳转
                     viewHolder.itemView.setOnClickListener(View.OnClickListener { v: View ->
                         jumpToFilter( item)

                     })
                 }
             }
     }

    /**
     * Used by both the content tap and the whole-row tap. A null or empty item.linkUrl returns
     * without navigating. Otherwise it writes this card's id and fixed terms to the shared bean,
     * derives origin_spm from it and routes to the filter path.
     */
    private fun jumpToFilter(item: DiscoveryCardBean) {
        val linkUrl = item.linkUrl
        if (linkUrl.isNullOrEmpty()) {
            return
        }

        // 更新跳转链接
        copiedJumpUrl.origin_id = item.id
        copiedJumpUrl.origin_terms = "卡片内容"
        copiedJumpUrl.origin_spm = OriginTracker.buildSpmWithResource(copiedJumpUrl)

        ARouter.getInstance().build("/app/arouter/filter")
            .withString("linkUrl", item.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, copiedJumpUrl)
            .navigation(context)
    }

    /**
     * Claims only non-null items whose itemType equals the value of DiscoveryCardType.WELFARE.
     */
    override fun isForItem(item: DiscoveryCardBean?, position: Int): Boolean {
        return item != null && item.itemType == DiscoveryCardType.WELFARE.value
    }

}
