/*
 * Binds a video-type discovery card in a list adapter: publisher header, topic label, expandable
 * text, recommendation banner, cover image and inline playback through one list player singleton
 * shared by every card. A play tap either toggles pause and resume for the vid already loaded, or
 * moves the player's single surface view into this card's holder, registers a state listener for
 * this position and prepares a source from cached STS credentials or from a fresh play-auth
 * request. requestedVid and loadingStatus remember the last play tap, so a late auth response only
 * plays, or stops the spinner, for that vid. One disposable holds the three-second auto-hide timer
 * of the pause button. Navigation reuses copiedBean, a tracking copy of the origin bean, rewriting
 * its id before each route.
 */
package com.dramerex.discover.card

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidSts
import com.dramerex.arouter.JumpRouter
import com.dramerex.customview.DiscoverCardBoomMenu
import com.dramerex.data.yuke.response.PlayAuthResponse
import com.dramerex.discovery.data.DiscoveryCardType
import com.dramerex.discovery.listener.DiscoveryCardListener
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.utils.LogUtil
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.customview.ExpandTextView
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.bean.thesea.VideoStrs
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.main.controller.Main2Activity
import com.dramerex.topic.activity.TopicDetailActivity
import com.dramerex.yuke.api.YukeApi
import com.example.dramerex.R
import customview.DiscoverCardObserver
import customview.click.clickTime
import customview.click.updateClickTime
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import utils.AlilListPlayerUtil

class VideoCardDelegate(
    private var context: Context,
    private val observerListener: DiscoveryCardListener,
    private val originBean: JumpUrlBean,
    private val position: Int,
) : ItemViewDelegate<DiscoveryCardBean> {
    /**
     * Two dp converted to pixels using this context's display density.
     */
    private val spacing: Int = DensityUtils2.dp2px(context, 2f)

    /**
     * Copied once per delegate and then changed by bind and by the click handlers, so it carries
     * the id of whichever item last wrote to it.
     */
    private var copiedBean: JumpUrlBean = OriginTracker.copyOriginData(originBean)

    /**
     * setDisposable replaces this reference, so only the most recent auto-hide timer can be
     * cancelled through disposeSubscription.
     */
    private var disposable: Disposable? = null

    /**
     * Vid of the most recent play tap; getPlayAuth compares against it to drop responses that
     * arrive for an earlier tap.
     */
    private var requestedVid: String? = null

    /**
     * Play button of that same tap, whose loading animation a failed auth response stops.
     */
    private var loadingStatus: ImageView? = null

    /**
     * Accessors for constructor state; openTopicDetail reads the context and copiedBean through
     * them.
     */
    fun getPosition(): Int = position

    fun getContext(): Context = context

    fun getCopiedBean(): JumpUrlBean = copiedBean

    fun getObserverListener(): DiscoveryCardListener = observerListener

    /**
     * Returns false for a null bean; otherwise matches only beans whose itemType equals the VIDEO
     * value.
     */
    override fun isForViewType(bean: DiscoveryCardBean?, position: Int): Boolean {
        return bean != null && (bean.itemType == DiscoveryCardType.VIDEO.value)
    }

    override fun getLayoutId(): Int = R.layout.item_discover_card_video

    /**
     * Every view is looked up before the null-item check, and a null holder or item returns early,
     * leaving the row exactly as its previous bind left it.
     */
    override fun bindData(holder: ViewHolder?, item: DiscoveryCardBean?, position: Int) {
        if (holder == null) return
        val observerView = holder.getView(R.id.observeview) as DiscoverCardObserver
        val topicTv = holder.getView(R.id.tvTopic) as TextView
        val contentView = holder.getView(R.id.tv_articel_content) as ExpandTextView
        val coverImg = holder.getView(R.id.iv_video_cover) as ImageView
        val cardTag = holder.getView(R.id.img_card_tag) as ImageView
        val hotDisc = holder.getView(R.id.rl_hot_disc) as RelativeLayout
        val hotDiscTv = holder.getView(R.id.tv_hot_disc) as TextView
        val surfaceHold = holder.getView(R.id.rl_surface_hold) as RelativeLayout
        val playStatus = holder.getView(R.id.img_playstatus) as ImageView
        val viewHold = holder.getView(R.id.viewHold) as View
        val boomMenu = holder.getView(R.id.cardboommenuu) as DiscoverCardBoomMenu

        if (item == null) return
        // The item id is written into the shared copied bean on every bind; click handlers write
        // the tapped item's id again before navigating.
        copiedBean.origin_id = item.id
        // The pin tag depends on the host: Main2Activity uses isTop, TopicDetailActivity uses
        // isTopicTop, and any other context hides it.
        if (context is Main2Activity) {
            if (item.isTop) {
                cardTag.visibility = View.VISIBLE
            } else {
                cardTag.visibility = View.GONE
            }
        } else if (context is TopicDetailActivity) {
            if (item.isTopicTop) {
                cardTag.visibility = View.VISIBLE
            } else {
                cardTag.visibility = View.GONE
            }
        } else {
            cardTag.visibility = View.GONE
        }

        // The publisher and the menu keep a copy carrying this item's id, so their taps send the
        // tapped item's id, not the last bound item's.
        val rowBean = OriginTracker.copyOriginData(copiedBean).apply { origin_id = item.id }
        observerView.bindData(
            item.publisher,
            item.button,
            position,
            observerListener,
            rowBean,
            item.publishTimeFormat
        )
        observerView.setDividerVisible(false)

        // Hidden first because the holder is recycled; shown only outside topic detail and only
        // when a title exists.
        topicTv.visibility = View.GONE
        if (context !is TopicDetailActivity && !TextUtils.isEmpty(item.topicTitle)) {
            topicTv.visibility = View.VISIBLE
            topicTv.text = item.topicTitle
            topicTv.setOnClickListener {
                openTopicDetail(item, this)
            }
        }

        // this.position is the delegate's constructor position, not the bound row's. The expand
        // state is reset so a recycled row does not keep the previous item's expansion, and the
        // text is capped at six lines.
        if (item.content.isNullOrEmpty()) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
            contentView.initWidth(this.position)
            contentView.setMaxLines(6)
            contentView.resetExpandState()
            contentView.setCloseText(item.content)
        }

        // With no recommendation the banner is hidden and the viewHold spacer takes its place; the
        // text is assigned either way.
        if (item.recommendation.isNullOrEmpty()) {
            hotDisc.visibility = View.GONE
            viewHold.visibility = View.VISIBLE
        } else {
            hotDisc.visibility = View.VISIBLE
            viewHold.visibility = View.GONE
        }
        hotDiscTv.text = item.recommendation
        // Cover and play button are made visible on each bind so a recycled row starts idle, with
        // the play icon set just below.
        coverImg.visibility = View.VISIBLE
        playStatus.visibility = View.VISIBLE

        GlideManager.with(context).load(item.imgUrl).centerCrop().into(coverImg)

        val alilPlayer = AlilListPlayerUtil.getInstance()
        playStatus.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)

        playStatus.setOnClickListener {
            // ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // One-second debounce: with the last click at 4500 ms, a tap at 5000 gives 500 and is
            // ignored, while a tap at 6200 gives 1200, passes and stores 6200 as the new click
            // time.
            if ((currentTimeMillis - playStatus.clickTime() > 1000) || playStatus is Checkable) {
                playStatus.updateClickTime(currentTimeMillis)
                // The pending hide timer is cancelled, and the tapped vid and button are recorded
                // before branching so the auth callback can match them.
                disposeSubscription()
                requestedVid = item.itemModel.vid
                loadingStatus = playStatus
                // Compared with the vid of the resource the shared player currently holds; in this
                // branch no loading animation is started.
                if (alilPlayer.videoResouce.vid == item.itemModel.vid) {
                    // same video: toggle between playing and paused
                    if (alilPlayer.videoState == IPlayer.started) {
                        alilPlayer.pause()
                    } else if (alilPlayer.videoState == IPlayer.paused) {
                        alilPlayer.start()
                    } else {
                        // Neither started nor paused, for example after completion or an error:
                        // the same vid is prepared again, fetching credentials first if none are
                        // cached.
                        if (item.vidSts == null || TextUtils.isEmpty(item.vidSts!!.mVid)) {
                            getPlayAuth(context, item)
                        } else {
                            // The player has a single surface view that moves between rows, so it
                            // is detached from whichever holder has it; removeAllViews empties
                            // that whole parent.
                            if (surfaceHold.childCount <= 0) {
                                val surfaceView = alilPlayer.surfaceView
                                if (surfaceView.parent != null) {
                                    val parent = surfaceView.parent
                                    (parent as ViewGroup).removeAllViews()
                                }
                                surfaceHold.addView(surfaceView)
                                bindPlayerListener(position, playStatus, coverImg)
                            }
                            // Source is built from the cached credentials, and setDataSource must
                            // come before prepare.
                            val vidSts = item.vidSts!!
                            val vs = VidSts()
                            vs.vid = vidSts.mVid
                            vs.accessKeyId = vidSts.mAccessKeyId
                            vs.accessKeySecret = vidSts.mAccessKeySecret
                            vs.securityToken = vidSts.mSecurityToken
                            alilPlayer.setDataSource(vs)
                            alilPlayer.prepare()
                        }
                    }
                } else {
                    // A different vid: the loading drawable replaces the play icon, and its frames
                    // run only if it is an AnimationDrawable.
                    playStatus.visibility = View.VISIBLE
                    coverImg.visibility = View.VISIBLE
                    playStatus.setImageResource(com.pelvador.uilibs.R.drawable.loading_bg)
                    startFrameAnimation(playStatus)

                    // The surface is attached and the listener registered before the source is
                    // set, so state callbacks reach this row's button and cover.
                    if (surfaceHold.childCount <= 0) {
                        val surfaceView = alilPlayer.surfaceView
                        if (surfaceView.parent != null) {
                            val parent = surfaceView.parent
                            (parent as ViewGroup).removeAllViews()
                        }
                        surfaceHold.addView(surfaceView)
                        bindPlayerListener(position, playStatus, coverImg)
                    }

                    // Missing credentials or an empty cached vid trigger a play-auth request;
                    // otherwise playback is prepared at once.
                    if (item.vidSts == null || TextUtils.isEmpty(item.vidSts!!.mVid)) {
                        getPlayAuth(context, item)
                    } else {
                        val vidSts = item.vidSts!!
                        val vs = VidSts()
                        vs.vid = vidSts.mVid
                        vs.accessKeyId = vidSts.mAccessKeyId
                        vs.accessKeySecret = vidSts.mAccessKeySecret
                        vs.securityToken = vidSts.mSecurityToken
                        alilPlayer.setDataSource(vs)
                        alilPlayer.prepare()
                    }
                }
            }
        }

        // Same one-second debounce as the play button.
        surfaceHold.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - surfaceHold.clickTime() > 1000) || surfaceHold is Checkable) {
                surfaceHold.updateClickTime(currentTimeMillis)
                disposeSubscription()
                val videoState = AlilListPlayerUtil.getInstance().videoState
                // While playing, a tap on the surface toggles the pause button; when shown it
                // hides itself after three seconds.
                if (videoState == IPlayer.started) {
                    if (playStatus.getVisibility() == View.VISIBLE) {
                        playStatus.setVisibility(View.GONE)
                        disposeSubscription()
                    } else {
                        playStatus.setVisibility(View.VISIBLE)
                        playStatus.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_pause)
                        hideAfterDelay(playStatus)
                    }
                } else {
                    // When not playing, a tap navigates only if a link exists and no surface is
                    // attached to this holder.
                    if (!item.linkUrl.isNullOrEmpty() && surfaceHold.childCount <= 0) {
                        copiedBean.origin_id = item.id
                        copiedBean.origin_terms = "卡片内容"
                        copiedBean.origin_spm = OriginTracker.buildSpmWithResource(copiedBean)
                        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", item.linkUrl)
                            .withSerializable(JumpRouter.filterBeanKey, copiedBean).navigation(context)
                    }
                }
            }
        }

        // The menu appears only for items whose nature is NOSPREAD and receives the per-row bean
        // copy.
        if (item.nature == "NOSPREAD") {
            boomMenu.visibility = View.VISIBLE
            boomMenu.bind(position, item, rowBean)
        } else {
            boomMenu.visibility = View.GONE
        }

        // Text and whole-row taps both open the item link through openLinkFilter, each with its
        // own click time.
        contentView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - contentView.clickTime() > 1000) || contentView is Checkable) {
                contentView.updateClickTime(currentTimeMillis)
                openLinkFilter(item)
            }
        }

        val itemView = holder.itemView
        itemView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if ((currentTimeMillis - itemView.clickTime() > 1000) || itemView is Checkable) {
                itemView.updateClickTime(currentTimeMillis)
                openLinkFilter(item)
            }
        }
    }

    /**
     * Does nothing without a link. The spm value is computed from the bean after the id and terms
     * are written, then the bean travels with the route.
     */
    private fun openLinkFilter(item: DiscoveryCardBean) {
        if (item.linkUrl.isNullOrEmpty()) return
        copiedBean.origin_id = item.id
        copiedBean.origin_terms = "卡片内容"
        copiedBean.origin_spm = OriginTracker.buildSpmWithResource(copiedBean)
        ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", item.linkUrl)
            .withSerializable(JumpRouter.filterBeanKey, copiedBean).navigation(context)
    }

    /**
     * Requests STS credentials for the item's vid. On success they are cached on the item as
     * VideoStrs, even when the response is stale, so a later tap on this card skips the request.
     */
    private fun getPlayAuth(context: Context, item: DiscoveryCardBean) {
        YukeApi.getInstance().getPlayAuth(item.itemModel.vid,
            object : HttpCallBack<PlayAuthResponse?>() {
                override fun onResponse(result: PlayAuthResponse?, code: Int) {
                    if (context == null) return
                    if (result == null) return
                    if (result.isResult) {
                        val returnVideoInfo = result.data
                        val mSecurityToken = returnVideoInfo.securityToken
                        val mAccessKeySecret = returnVideoInfo.accessKeySecret
                        val mAccessKeyId = returnVideoInfo.accessKeyId

                        val vids = VideoStrs()
                        vids.mVid = item.itemModel.vid
                        vids.mAccessKeyId = mAccessKeyId
                        vids.mAccessKeySecret = mAccessKeySecret
                        vids.mSecurityToken = mSecurityToken
                        item.vidSts = vids
                        // Another vid was tapped since this request started, so only the cache is
                        // kept.
                        if (requestedVid != item.itemModel.vid) return

                        val vs = VidSts()
                        vs.vid = item.itemModel.vid
                        vs.accessKeyId = mAccessKeyId
                        vs.accessKeySecret = mAccessKeySecret
                        vs.securityToken = mSecurityToken
                        // Playback is prepared on the shared player only while this card is the
                        // last one tapped for play.
                        AlilListPlayerUtil.getInstance().setDataSource(vs)
                        AlilListPlayerUtil.getInstance().prepare()
                    } else {
                        // On failure the server message is shown and the loading animation
                        // started at the tap is stopped.
                        ToastUtils.showToast(result.message)
                        // The spinner is stopped only if this item's vid is still the requested
                        // one; loadingStatus points at the last tapped button.
                        if (requestedVid == item.itemModel.vid) {
                            loadingStatus?.let {
                                stopFrameAnimation(it)
                                it.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
                            }
                        }
                    }
                }
            })
    }

    /**
     * Writes the item id into the shared bean and routes with the item's topicId.
     */
    private fun openTopicDetail(item: DiscoveryCardBean, delegate: VideoCardDelegate) {
        delegate.getCopiedBean().origin_id = item.id
        ARouter.getInstance().build("/topic/deetail")
            .withInt("topicId", item.topicId)
            .withSerializable(JumpRouter.filterBeanKey, delegate.getCopiedBean())
            .navigation(delegate.getContext())
    }

    /**
     * Registers the listener under the row position, handing it the button, the cover and this
     * delegate.
     */
    private fun bindPlayerListener(position: Int, playStatus: ImageView, coverImg: ImageView) {
        AlilListPlayerUtil.getInstance()
            .setPlayerListener(position, PlayerStateListener(playStatus, this, coverImg, position))
    }

    /**
     * Starts frames only when the current drawable is an AnimationDrawable; any exception is
     * logged with an empty message.
     */
    fun startFrameAnimation(img: ImageView) {
        try {
            if (img.drawable is AnimationDrawable) {
                (img.drawable as AnimationDrawable).start()
            }
        } catch (e: Exception) {
            LogUtil.log("")
        }
    }

    /**
     * Fires once after three seconds, delivered on the main thread. onSubscribe stores the
     * disposable so disposeSubscription can cancel it before the button hides, and errors and
     * completion are ignored.
     */
    private fun hideAfterDelay(playStatus: ImageView) {
        Observable.timer(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    setDisposable(d)
                }

                override fun onNext(aLong: Long) {
                    playStatus.visibility = View.GONE
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Counterpart of startFrameAnimation, with the same drawable check and logging.
     */
    fun stopFrameAnimation(img: ImageView) {
        try {
            if (img.drawable is AnimationDrawable) {
                (img.drawable as AnimationDrawable).stop()
            }
        } catch (e: Exception) {
            LogUtil.log("")
        }
    }

    /**
     * Stores the timer's disposable without disposing any earlier one.
     */
    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    /**
     * A no-op when no timer has been stored.
     */
    fun disposeSubscription() {
        disposable?.dispose()
    }
}
