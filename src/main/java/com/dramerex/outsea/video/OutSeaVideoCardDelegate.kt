/*
 * Binds a video card in a list: it draws the title, cover and button from an OutSeaCardDataBean
 * and drives playback through the player from AlilListPlayerUtil.getInstance(). Tapping the play
 * icon either pauses or resumes the player when it already holds this card's vid, or moves the
 * player's surface view into this card, registers a state listener and loads the video from STS
 * credentials, fetching them first with fetchPlayAuth when the card has none. The listener then
 * switches the icon and cover as the player reports prepared, started, paused, completion and
 * stopped. Tapping the surface while playing toggles a pause icon that a three second timer hides.
 * Tapping the card, or an idle surface, routes to the card's linkUrl with tracking fields written
 * into the shared jumpUrlBean.
 */
package com.dramerex.outsea.video

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidSts
import com.dramerex.data.yuke.response.PlayAuthResponse
import com.dramerex.lib_common.base.adapter.delegate.ItemViewDelegate
import com.dramerex.lib_common.base.adapter.holder.ViewHolder
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.LogUtil
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.thesea.OutSeaCardDataBean
import com.dramerex.lib_coremodel.bean.thesea.VideoStrs
import com.dramerex.lib_coremodel.events.PlayerListener
import com.dramerex.thesea.api.CardType
import com.dramerex.yuke.api.YukeApi
import com.example.dramerex.R
import customview.OutSeaButtonView
import customview.OutSeaTitleView
import customview.click.lastClickTime
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import utils.AlilListPlayerUtil

/**
 * One delegate instance serves every card it binds, so disposable, jumpUrlBean and spmPrefix are
 * shared by all of them and hold whatever the last bind or click wrote.
 */
class OutSeaVideoCardDelegate : ItemViewDelegate<OutSeaCardDataBean?> {
    /**
     * Handle of the pending hide-icon timer; only one is tracked, so starting a timer for one card
     * replaces the handle stored for another.
     */
    private var disposable: Disposable? = null

    /**
     * Must be set before bindData runs, since the cover load dereferences it with !!; it is also
     * the navigation context and is passed to fetchPlayAuth.
     */
    var context: Context? = null

    /**
     * Mutated in place before each navigation and passed to the router as a Serializable extra; it
     * is also handed to mButtonView.setupButton.
     */
    var jumpUrlBean = JumpUrlBean()

    /**
     * Leading segment of origin_spm, joined ahead of the id, terms and resource parts.
     */
    var spmPrefix = ""

    override fun getLayoutId(): Int = R.layout.item_thesea_card_video

    /**
     * Claims only non-null items whose type equals CardType.VIDEO.value; a null item is never
     * claimed.
     */
    override fun isForViewType(item: OutSeaCardDataBean?, position: Int): Boolean {
        return item != null && (item.type == CardType.VIDEO.value)
    }

    /**
     * Runs on every bind of a possibly recycled holder, so the icon and cover are reset first and
     * all three click listeners are replaced; each listener captures data and position from this
     * bind.
     */
    override fun bindData(holder: ViewHolder?, data: OutSeaCardDataBean?, position: Int) {
        if (holder != null) {
            val mOutTitleView = holder.getView<OutSeaTitleView>(R.id.mOutTitleView)
            val img_playstatus = holder.getView<ImageView>(R.id.img_playstatus)
            val rl_surface_hold = holder.getView<RelativeLayout>(R.id.rl_surface_hold)
            val iv_video_cover = holder.getView<ImageView>(R.id.iv_video_cover)
            val mButtonView = holder.getView<OutSeaButtonView>(R.id.mButtonView)
            // Reset to the idle look, because a recycled holder may still show the loading or
            // hidden state of an earlier card.
            img_playstatus.visibility = View.VISIBLE
            iv_video_cover.visibility = View.VISIBLE
            img_playstatus.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
            val instance = AlilListPlayerUtil.getInstance()
            if (data != null) {
                // The title view is shown when either title or subtitle is non-empty and hidden
                // only when both are null or empty.
                if (data.title.isNullOrEmpty()) {
                    mOutTitleView.visibility = if (data.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                } else {
                    mOutTitleView.visibility = View.VISIBLE
                }
                mOutTitleView.setData(data.title, data.subtitle, data.frontColor)
                GlideManager.with(context!!).load(data.background).into(iv_video_cover)
                val buttonBean = data.button
                // A null button hides mButtonView so a recycled holder does not keep another
                // card's button.
                if (buttonBean != null) {
                    mButtonView.visibility = View.VISIBLE
                    mButtonView.setupButton(buttonBean, data, jumpUrlBean)
                } else {
                    mButtonView.visibility = View.GONE
                }
            }
            img_playstatus.setOnClickListener { v: View ->
                // ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - img_playstatus.lastClickTime > 1000L || img_playstatus is Checkable) {
                    img_playstatus.lastClickTime = currentTimeMillis
                    disposeSubscription()
                    // The player's current vid decides the branch: a match means the player
                    // already holds this card's video, and anything else starts this card from the
                    // beginning.
                    val playId = instance.getVideoResouce().getVid()
                    if (playId == data?.vid) {
                        //如果id对应上

                        //正在播放中
                        if (instance.getVideoState() == IPlayer.started) {
                            instance.pause()
                        } else if (instance.getVideoState() == IPlayer.paused) {
                            instance.start()
                        } else {
                            val vidStsBean = data?.vidSts
                            // Cached credentials with a non-empty vid are used directly; otherwise
                            // fetchPlayAuth requests them and prepares when they arrive.
                            if (vidStsBean != null && !TextUtils.isEmpty(vidStsBean.getmVid())) {
                                // An empty container means the surface is not in this card;
                                // removeAllViews on its current parent detaches it, along with any
                                // sibling views there, because a view can have only one parent.
                                if (rl_surface_hold.childCount <= 0) {
                                    val surface = instance.surfaceView
                                    val parent = surface.parent
                                    if (parent != null) {
                                        (parent as ViewGroup).removeAllViews()
                                    }
                                    rl_surface_hold.addView(surface)
                                    // The listener is registered only together with moving the
                                    // surface in, so a card that already holds the surface keeps
                                    // its earlier registration.
                                    setupPlayerListener(position, img_playstatus, iv_video_cover)
                                }
                                val vidSts: VidSts = VidSts()
                                vidSts.setVid(vidStsBean.getmVid())
                                vidSts.setAccessKeyId(vidStsBean.getmAccessKeyId())
                                vidSts.setAccessKeySecret(vidStsBean.getmAccessKeySecret())
                                vidSts.setSecurityToken(vidStsBean.getmSecurityToken())
                                // After prepare, the listener's prepared and started cases update
                                // the icon and cover.
                                instance.setDataSource(vidSts)
                                instance.prepare()
                            } else {
                                fetchPlayAuth(context, data!!)
                            }
                        }
                    } else {
                        // Shows the loading animation right away, before the player reports
                        // prepared.
                        img_playstatus.visibility = View.VISIBLE
                        iv_video_cover.visibility = View.VISIBLE
                        img_playstatus.setImageResource(com.pelvador.uilibs.R.drawable.loading_bg)
                        startAnimationDrawable(img_playstatus)
                        if (rl_surface_hold.childCount <= 0) {
                            val surface = instance.surfaceView
                            val parent = surface.parent
                            if (parent != null) {
                                (parent as ViewGroup).removeAllViews()
                            }
                            rl_surface_hold.addView(surface)
                            setupPlayerListener(position, img_playstatus, iv_video_cover)
                        }
                        val vidStsBean = data?.vidSts
                        if (vidStsBean != null && !TextUtils.isEmpty(vidStsBean.getmVid())) {
                            val vidSts: VidSts = VidSts()
                            vidSts.setVid(vidStsBean.getmVid())
                            vidSts.setAccessKeyId(vidStsBean.getmAccessKeyId())
                            vidSts.setAccessKeySecret(vidStsBean.getmAccessKeySecret())
                            vidSts.setSecurityToken(vidStsBean.getmSecurityToken())
                            instance.setDataSource(vidSts)
                            instance.prepare()
                        } else {
                            fetchPlayAuth(context, data!!)
                        }
                    }
                }
            }
            rl_surface_hold.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // ignore repeated clicks within one second
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - rl_surface_hold.lastClickTime > 1000L || rl_surface_hold is Checkable) {
                        rl_surface_hold.lastClickTime = currentTimeMillis
                        disposeSubscription()
                        // While playing, taps toggle the overlay icon: a visible icon is hidden
                        // and its timer cancelled, and a hidden one shows the pause icon for three
                        // seconds.
                        val playerState = AlilListPlayerUtil.getInstance().getVideoState()
                        if (playerState == IPlayer.started) {
                            if (img_playstatus.visibility == View.VISIBLE) {
                                img_playstatus.visibility = View.GONE
                                disposeSubscription()
                            } else {
                                img_playstatus.visibility = View.VISIBLE
                                img_playstatus.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_pause)
                                hideViewAfterDelay(img_playstatus)
                            }
                        } else {
                            // When not playing, the tap navigates only if the card has a linkUrl
                            // and the surface is not attached here, so a paused or stopped card
                            // holding the surface ignores the tap.
                            if (!data?.linkUrl.isNullOrEmpty() && rl_surface_hold.childCount <= 0) {
                                jumpUrlBean.origin_terms = "卡片按钮"
                                jumpUrlBean.origin_id = data?.id
                                // Example: id "15" gives itemId 15, origin_resource "rje_t42_i15"
                                // and origin_spm equal to spmPrefix + ".i15.m" + origin_terms +
                                // ".rje_t42_i15"; an empty id gives itemId 0.
                                jumpUrlBean.itemId = (if (data?.id!!.isEmpty()) 0 else data!!.id.toInt())
                                jumpUrlBean.origin_resource = "rje_t42_i" + data?.id
                                jumpUrlBean.origin_spm = spmPrefix + ".i" + jumpUrlBean.origin_id + ".m" + jumpUrlBean.origin_terms + "." + jumpUrlBean.origin_resource
                                // Navigation goes through one fixed router path that receives the
                                // link and the tracking bean.
                                ARouter.getInstance().build("/app/arouter/filter")
                                        .withString("linkUrl", data!!.linkUrl)
                                        .withSerializable("filterbean", jumpUrlBean)
                                        .navigation(context)
                            }
                        }
                    }
                }
            })
            // Whole-card tap fills the same tracking fields as the surface branch with a different
            // origin_terms but sets no itemId, so itemId keeps the value left in the shared
            // jumpUrlBean.
            holder.itemView.setOnClickListener {
                // ignore repeated clicks within one second
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - holder.itemView.lastClickTime > 1000L || holder.itemView is Checkable) {
                    holder.itemView.lastClickTime = currentTimeMillis
                    if (!data?.linkUrl.isNullOrEmpty()) {
                        jumpUrlBean.origin_terms = "卡片内容"
                        jumpUrlBean.origin_id = data?.id
                        jumpUrlBean.origin_resource = "rje_t42_i" + data?.id
                        jumpUrlBean.origin_spm = spmPrefix + ".i" + jumpUrlBean.origin_id + ".m" + jumpUrlBean.origin_terms + "." + jumpUrlBean.origin_resource
                        ARouter.getInstance().build("/app/arouter/filter")
                                .withString("linkUrl", data?.linkUrl)
                                .withSerializable("filterbean", jumpUrlBean)
                                .navigation(context)
                    }
                }
            }
        }
    }

    //获取播放凭证
    private fun fetchPlayAuth(context: Context?, data: OutSeaCardDataBean) {
        // Requests STS credentials for data.vid; only onResponse is handled here.
        YukeApi.getInstance().getPlayAuth(data.vid, object : HttpCallBack<PlayAuthResponse>() {
            override fun onResponse(response: PlayAuthResponse?, fromCache: Int) {
                // A null context stops here and leaves the player untouched.
                if (context == null) {
                    return
                }
                // A null response does nothing, and a failed result only shows the server message.
                if (response != null) {
                    if (!response.isResult()) {
                        ToastUtils.showToast(response.getMessage())
                    } else {
                        val playAuthResponseData = response.getData()
                        val securityToken = playAuthResponseData.getSecurityToken()
                        val accessKeySecret = playAuthResponseData.getAccessKeySecret()
                        val accessKeyId = playAuthResponseData.getAccessKeyId()
                        // Credentials are cached on the bean so the next tap on this card takes
                        // the direct VidSts path instead of fetching again.
                        val vidStsBean = VideoStrs()
                        vidStsBean.setmVid(data.vid)
                        vidStsBean.setmAccessKeyId(accessKeyId)
                        vidStsBean.setmAccessKeySecret(accessKeySecret)
                        vidStsBean.setmSecurityToken(securityToken)
                        data.setVidSts(vidStsBean)
                        val vidSts: VidSts = VidSts()
                        vidSts.setVid(data.vid)
                        vidSts.setAccessKeyId(accessKeyId)
                        vidSts.setAccessKeySecret(accessKeySecret)
                        vidSts.setSecurityToken(securityToken)
                        // Prepares the player without moving the surface or registering a
                        // listener; only the click handler does either.
                        AlilListPlayerUtil.getInstance().setDataSource(vidSts)
                        AlilListPlayerUtil.getInstance().prepare()
                    }
                }
            }
        })
    }

    /**
     * The timer runs on the io scheduler and its single emission is observed on the main thread,
     * where view is hidden three seconds after subscription.
     */
    private fun hideViewAfterDelay(view: View) {
        io.reactivex.Observable.timer(3, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onNext(aLong: Long) {
                view.visibility = View.GONE
            }

            // Errors and completion need no handling, since the timer emits once.
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
            override fun onSubscribe(d: Disposable) {
                // Storing the handle lets disposeSubscription cancel this timer before it hides
                // the icon.
                setDisposable(d)
            }
        })
    }

    /**
     * Called on every play or surface tap so a stale timer cannot hide an icon the tap just
     * changed; disposing a timer that already finished has no effect.
     */
    fun disposeSubscription() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    fun setDisposable(disposable: Disposable?) {
        this.disposable = disposable
    }

    /**
     * Both ImageViews are captured from this holder, so state updates go to the views that were
     * bound when the listener was registered.
     */
    private fun setupPlayerListener(position: Int, img_playstatus: ImageView, iv_video_cover: ImageView) {
        // The listener is keyed by the adapter position captured at bind time; the stopped state
        // uses it to check whether this card is the one that finished.
        AlilListPlayerUtil.getInstance().setPlayerListener(position, object : PlayerListener {
            override fun onStateChanged(state: Int, currentPos: Int) {
                // States other than the five handled here are ignored.
                when (state) {
                    // Prepared shows the loading animation.
                    IPlayer.prepared -> {
                        img_playstatus.setVisibility(View.VISIBLE)
                        img_playstatus.setImageResource(com.pelvador.uilibs.R.drawable.loading_bg)
                        startAnimationDrawable(img_playstatus)
                    }

                    // Started hides both the icon and the cover so the video surface is visible,
                    // and stops the loading animation.
                    IPlayer.started -> {
                        img_playstatus.setVisibility(View.GONE)
                        iv_video_cover.visibility = View.INVISIBLE
                        img_playstatus.setImageResource(R.drawable.alivc_playstate_pause)
                        stopAnimationDrawable(img_playstatus)
                    }

                    // Paused shows the play icon but keeps the current frame visible instead of
                    // the cover.
                    IPlayer.paused -> {
                        img_playstatus.setVisibility(View.VISIBLE)
                        img_playstatus.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
                    }

                    // Completion restores the cover and the play icon.
                    IPlayer.completion -> {
                        img_playstatus.setVisibility(View.VISIBLE)
                        iv_video_cover.visibility = View.VISIBLE
                        img_playstatus.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
                    }

                    // Stopped resets the card only when the reported position matches this card's
                    // position, so events meant for another card are ignored.
                    IPlayer.stopped -> if (position == currentPos) {
                        img_playstatus.setVisibility(View.VISIBLE)
                        iv_video_cover.visibility = View.VISIBLE
                        img_playstatus.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
                        stopAnimationDrawable(img_playstatus)
                    }

                    else -> {
                    }
                }
            }

            // Size changes are not handled here.
            override fun videoSizeChange(width: Int, height: Int) {
            }
        })
    }

    /**
     * Starts the drawable only when the current image is an AnimationDrawable; other drawables are
     * left alone, and any exception is logged with an empty message.
     */
    private fun startAnimationDrawable(imageView: ImageView) {
        try {
            if (imageView.getDrawable() is AnimationDrawable) {
                val animationDrawable = imageView.getDrawable()
                (animationDrawable as AnimationDrawable).start()
            }
        } catch (e: Exception) {
            LogUtil.e("")
        }
    }

    /**
     * Counterpart of startAnimationDrawable, called when playback starts or when this card's
     * player stops.
     */
    fun stopAnimationDrawable(imageView: ImageView) {
        try {
            if (imageView.getDrawable() is AnimationDrawable) {
                val animationDrawable = imageView.getDrawable()
                (animationDrawable as AnimationDrawable).stop()
            }
        } catch (e: Exception) {
            LogUtil.e("")
        }
    }
}
