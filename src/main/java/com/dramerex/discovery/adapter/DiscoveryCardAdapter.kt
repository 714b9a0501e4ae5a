/*
 * Sets up the discovery feed adapter by registering one item delegate per card kind, then a
 * no-more footer delegate. The base MultiItemTypeAdapter picks a delegate for each item. Every
 * card delegate receives the same context, listener, jump bean and card width. That width is the
 * screen width less four times the dp15 dimension, so a 1080 px screen with dp15 at 45 px gives
 * 900 px. When a video card row leaves the window, its playback surface is cleared, the play
 * button and cover come back, and its delegate is told to stop animating and dispose its
 * subscription.
 */
package com.dramerex.discovery.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dramerex.discover.card.DiscoverActivityCardDelegate
import com.dramerex.discover.card.DiscoverAdviserCardDelegate
import com.dramerex.discover.card.DiscoverArticleCardBinder
import com.dramerex.discover.card.DiscoverCardDelegate
import com.dramerex.discover.card.BossMemberCardBinder
import com.dramerex.discover.card.CustomCardHolder
import com.dramerex.discover.card.FaqCardHolder
import com.dramerex.discover.card.LiveCardItemDelegate
import com.dramerex.discover.card.ObserverCardItemDelegate
import com.dramerex.discover.card.ProductCardDelegate
import com.dramerex.discover.card.VideoCardDelegate
import com.dramerex.discover.card.WelfareCardDelegate
import com.dramerex.discover.card.YukeCardDelegate
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_common.base.adapter.NoMoreDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.widgets.ScreenUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.outsea.video.OutSeaVideoCardDelegate
import com.pelvador.uilibs.R
import java.util.Objects

/**
 * 发现页卡片的adapter
 */
class DiscoveryCardAdapter(context: Context, list: List<DiscoveryCardBean>?,
                           observerListener: DiscoveryCardListener, jumpUrlBean: JumpUrlBean
)  :  MultiItemTypeAdapter<DiscoveryCardBean>(context, list) {

    /**
     * Adds nothing to the base behaviour; video rows are reset only on detach.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Runs the base handling first, then resets rows of view type 6 only; other card rows are left
     * untouched.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // 视频卡片
        if (holder.itemViewType == 6) {
            // These three views are looked up by ids from the video card layout, so this block
            // assumes type 6 rows inflate that layout.
            val rlSurfaceHold = holder.getView<RelativeLayout>(com.example.dramerex.R.id.rl_surface_hold)
            //播放按钮
            val playStatus = holder.getView<ImageView>(com.example.dramerex.R.id.img_playstatus)
            //视频封面
            val videoCoverIv = holder.getView<ImageView>(com.example.dramerex.R.id.iv_video_cover)
            // Emptying the surface holder and showing the cover and play icon returns the row to
            // its not-playing look before it is re-attached or reused.
            rlSurfaceHold.removeAllViews()
            playStatus.visibility = View.VISIBLE
            videoCoverIv.visibility = View.VISIBLE
            playStatus.setImageResource(R.mipmap.icon_video_btn_play)
            // The delegate is fetched for the same view type. requireNonNull throws
            // NullPointerException with the given message if none is registered, and the cast
            // throws if the delegate is not an OutSeaVideoCardDelegate.
            val dynamicCardBaseDelegate = Objects.requireNonNull(
                mItemViewDelegateManager.getItemViewDelegate(holder.itemViewType),
                "null cannot be cast to non-null type com.dramerex.thesea.adapter.cardadapter.CardVideoDelegate"
            ) as OutSeaVideoCardDelegate
            // The delegate then stops the animation on the play icon and disposes its
            // subscription.
            dynamicCardBaseDelegate.stopAnimationDrawable(playStatus)
            dynamicCardBaseDelegate.disposeSubscription()
        }
    }

    /**
     * Delegates are registered in this order, and onViewDetachedFromWindow depends on the order by
     * checking for type 6 (the seventh, counted from 0).
     */
    init {
        //发现页卡片屏幕宽度
        val discoverCardWidth = ScreenUtils.getScreenWidth() - (context.resources.getDimension(R.dimen.dp15) * 4).toInt()
        //资讯
        addItemViewDelegate(
            DiscoverArticleCardBinder(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //福利
        addItemViewDelegate(
            WelfareCardDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //观察员
        addItemViewDelegate(
            ObserverCardItemDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //直播卡片
        addItemViewDelegate(
            LiveCardItemDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //产品卡片
        addItemViewDelegate(
            ProductCardDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //活动卡片
        addItemViewDelegate(
            DiscoverActivityCardDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //视频卡片
        addItemViewDelegate(
            VideoCardDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //自定义链接卡片
        addItemViewDelegate(
            CustomCardHolder(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //顾问卡片
        addItemViewDelegate(
            DiscoverAdviserCardDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //预课卡片
        addItemViewDelegate(
            YukeCardDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //问题卡片
        addItemViewDelegate(
            FaqCardHolder(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //老板会员卡片
        addItemViewDelegate(
            BossMemberCardBinder(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        //推荐卡片
        addItemViewDelegate(
            DiscoverCardDelegate(
                context,
                observerListener,
                jumpUrlBean,
                discoverCardWidth
            )
        )
        // Registered after the thirteen card delegates, so it does not shift their indices.
        addItemViewDelegateNomore(NoMoreDelegate())
    }
}
