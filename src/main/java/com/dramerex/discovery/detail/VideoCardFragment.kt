/*
 * Plays a card's video inline with the Aliyun player. A cover image and a status icon are shown
 * until the user taps play. Play credentials are then taken from the card's cached VidSts or
 * fetched from YukeApi, set as the data source, and prepared. Player state callbacks write
 * playerState, which the click handlers read to choose between pause, resume and a fresh load; the
 * same callbacks swap the icon and the cover's visibility. A SurfaceView holder callback gives its
 * surface to the player. The RxJava timer that hides the icon after three seconds is kept in
 * subscription and disposed on each tap.
 */
package com.dramerex.discovery.detail

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.source.VidSts
import com.dramerex.data.yuke.response.PlayAuthResponse
import com.dramerex.lib_common.base.fragment.BaseFragment
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.LogUtil
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.bean.thesea.VideoStrs
import com.dramerex.utils.SystemUtils
import com.dramerex.yuke.api.YukeApi
import com.example.dramerex.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class VideoCardFragment : BaseFragment() {
    var card: DiscoveryCardBean? = null
        private set
    private var jumpUrl: JumpUrlBean? = null
    val cachedViews: MutableMap<Int, View> = mutableMapOf()
    /**
     * Created in initView only when card is not null; onDestroyView releases it and sets it to
     * null.
     */
    var player: AliPlayer? = null
    /**
     * Holds the latest hide timer so that a tap can cancel it.
     */
    var subscription: Disposable? = null
    /**
     * Stays -1 until the first state callback. Any value other than started or paused, including
     * -1, stopped and completion, makes the play button load the video from scratch.
     */
    private var playerState = -1

    /**
     * Starts the drawable only when it is an AnimationDrawable, such as the loading drawable. Any
     * Exception is caught and logged so the caller goes on.
     */
    private fun startFrameAnimation(statusIcon: ImageView) {
        try {
            if (statusIcon.drawable is AnimationDrawable) {
                (statusIcon.drawable as AnimationDrawable).start()
            }

        } catch (e: Exception) {
            LogUtil.log("")

        }
    }

    /**
     * Hides the icon after three seconds. The timer runs on the io scheduler, but its result is
     * delivered on the main thread so the view can be changed there. onSubscribe stores the
     * Disposable so taps can cancel it; errors and completion are ignored.
     */
    private fun scheduleHide(statusIcon: ImageView) {
        Observable.timer(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                fun hideView(l: Long) {
                    statusIcon.visibility = View.GONE
                }

                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }

                override fun onNext(l: Long) {
                    hideView(l)
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Returns false, so the long press is not consumed; the listener is attached only when card is
     * not null.
     */
    private fun copyContentOnLongClick(view: View?): Boolean {
        SystemUtils.copyContent(requireActivity(), card!!.content)
        return false
    }

    @SensorsDataInstrumented
    private fun onPlayButtonClick(statusIcon: ImageView, v: View) {
        // Cancels any pending hide first, so the icon just set is not hidden by an older timer.
        disposeSubscription()

        // For example, started leads to pause and paused leads to start. Any other state, such as
        // -1 before the first play, shows the loading animation and loads a source.
        if (playerState == IPlayer.started) {
            player?.pause()
        } else if (playerState == IPlayer.paused) {
            player?.start()
        } else {
            statusIcon.setImageResource(com.pelvador.uilibs.R.drawable.loading_bg)
            startFrameAnimation(statusIcon)
            // Credentials cached on the card are reused. When none are cached, fetchPlayAuth
            // requests them and stores them on the card, so a later replay after stop needs no
            // network call.
            if (card!!.vidSts == null || TextUtils.isEmpty(card!!.vidSts.getmVid())) {
                // 没有缓存的播放凭证，先请求凭证
                fetchPlayAuth(card!!, player!!)
            } else {
                val vidSources = VidSts()
                val vidSts = card!!.vidSts
                vidSources.setVid(vidSts.getmVid())
                vidSources.setAccessKeyId(vidSts.getmAccessKeyId())
                vidSources.setAccessKeySecret(vidSts.getmAccessKeySecret())
                vidSources.setSecurityToken(vidSts.getmSecurityToken())
                // With auto-play turned on in initView, prepare is followed by playback. The
                // onPrepared listener also calls start.
                player?.setDataSource(vidSources)
                if (player == null) {
                    // Each exit path reports the click to analytics before returning, so every tap
                    // is reported exactly once.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                player!!.prepare()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * A tap on the video frame during playback toggles the pause icon; showing it also schedules a
     * hide after three seconds. In any other state the tap is only reported.
     */
    @SensorsDataInstrumented
    private fun onStatusIconClick(statusIcon: ImageView, v: View) {
        disposeSubscription()

        if (playerState == IPlayer.started) {
            if (statusIcon.visibility == View.VISIBLE) {
                statusIcon.visibility = View.GONE
                disposeSubscription()
            } else {
                statusIcon.visibility = View.VISIBLE
                statusIcon.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_pause)
                scheduleHide(statusIcon)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Errors and completion stop the player, and preparation starts it. The state listener copies
     * every state into playerState and updates the icon and the cover to match.
     */
    private fun bindPlayerListeners(
        player: AliPlayer,
        surfaceView: SurfaceView,
        statusIcon: ImageView,
        ivVideo: ImageView,
    ) {
        player.setOnErrorListener(IPlayer.OnErrorListener { errorInfo ->
            stopOnError(
                player,
                errorInfo
            )
        })

        player.setOnPreparedListener(IPlayer.OnPreparedListener { startOnPrepared(player) })

        player.setOnCompletionListener(IPlayer.OnCompletionListener { stopOnCompletion(player) })

        player.setOnStateChangedListener(object : IPlayer.OnStateChangedListener {

            override fun onStateChanged(newState: Int) {
                // Recorded before the views change, so the click handlers always see the state
                // from the latest callback.
                playerState = newState

                when (newState) {
                    IPlayer.prepared -> {   // 准备完成
                        statusIcon.visibility = View.VISIBLE
                        statusIcon.setImageResource(com.pelvador.uilibs.R.drawable.loading_bg)
                        startFrameAnimation(statusIcon)
                    }

                    IPlayer.started -> {    // 播放中
                        statusIcon.visibility = View.GONE
                        // INVISIBLE keeps the cover's layout space while the surface shows video;
                        // stopped and completion make the cover visible again.
                        ivVideo.visibility = View.INVISIBLE
                        statusIcon.setImageResource(R.drawable.alivc_playstate_pause)
                        stopAnimation(statusIcon)
                    }

                    IPlayer.paused -> {     // 已经暂停
                        statusIcon.visibility = View.VISIBLE
                        statusIcon.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
                    }

                    IPlayer.stopped -> {    // 已经停止
                        statusIcon.visibility = View.VISIBLE
                        ivVideo.visibility = View.VISIBLE
                        statusIcon.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
                        stopAnimation(statusIcon);

                    }

                    IPlayer.completion -> { // 播放完成
                        statusIcon.visibility = View.VISIBLE
                        ivVideo.visibility = View.VISIBLE
                        statusIcon.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
                    }
                }
        }

    })

        // Loading begin and end run and stop the icon animation while buffering; progress updates
        // are ignored.
        player.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            override fun onLoadingBegin() { // 开始加载动画

                startFrameAnimation(statusIcon)

            }

            override fun onLoadingProgress(percent: Int, netSpeed: Float) {

            }

            override fun onLoadingEnd() {    // 加载结束，停止动画

                stopAnimation(statusIcon)
            }
        })
        // The player draws to the surface once it is created and is detached from it when the
        // surface is destroyed.
        surfaceView.holder.addCallback(SurfaceCallback(player))
}

    private fun stopOnError(player: AliPlayer, errorInfo: ErrorInfo?) {
        errorInfo!!.code
        errorInfo.msg

        player.stop()
    }

    /**
     * Starts playback as soon as preparation finishes.
     */
    private fun startOnPrepared(player: AliPlayer) {
        player.start()
    }

    private fun stopOnCompletion(player: AliPlayer) {
        player.stop()
    }

    /**
     * Does nothing when card is null, which leaves player null and the layout unbound.
     */
    private fun initView(contentView: View?) {
        val tvCardContent = contentView!!.findViewById<TextView>(R.id.tv_articel_content)
        val ivVideo = contentView.findViewById<ImageView>(R.id.iv_video_cover)
        val rlHoldView = contentView.findViewById<SurfaceView>(R.id.rl_surface_hold)
        val statusIcon = contentView.findViewById<ImageView>(R.id.img_playstatus)
        val rlRllPalyStatusFrame = contentView.findViewById<RelativeLayout>(R.id.rl_playstatus)


        // The player is created before the listeners are bound, and they are in place before any
        // source is prepared.
        if (card != null) {
            // One player is created per view creation. onDestroyView stops and releases it.
            player = AliPlayerFactory.createAliPlayer(activity);
            bindPlayerListeners(player!!, rlHoldView, statusIcon, ivVideo)

            player?.setAutoPlay(true)   // 设置是否开启自动播放

            if (card!!.content != null && card!!.content.isNotEmpty()) {
                tvCardContent.visibility = View.VISIBLE
            } else {
                tvCardContent.visibility = View.GONE
            }

            tvCardContent.text = card!!.content
            ivVideo.visibility = View.VISIBLE
            statusIcon.visibility = View.VISIBLE
            // Glide is bound to the activity, so the cover load and the copy listener are skipped
            // without a live activity.
            if (null != activity && !requireActivity().isDestroyed) {
                GlideManager.with(requireActivity()).load(card!!.imgUrl).centerCrop().into(ivVideo)
                tvCardContent.setOnLongClickListener { v: View -> copyContentOnLongClick(v) }
            }

            statusIcon.setImageResource(com.pelvador.uilibs.R.mipmap.icon_video_btn_play)
            statusIcon.setOnClickListener { v: View ->
                onPlayButtonClick(statusIcon, v)
            }

            // A tap on the frame toggles the pause icon, while a tap on the icon itself plays,
            // pauses or resumes.
            rlRllPalyStatusFrame.setOnClickListener { v: View -> onStatusIconClick(statusIcon, v) }
        }


    }

    /**
     * Keeps the player given at construction and forwards surface creation, size changes and
     * destruction to it.
     */
    private class SurfaceCallback : SurfaceHolder.Callback {
        private val player: AliPlayer

        constructor(player: AliPlayer) {
            this.player = player
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            player.surfaceChanged()
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            val surface: Surface = holder.surface
            player.setSurface(surface)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            player.setSurface(null)
        }
    }
    /**
     * Requests credentials for the item's vid. The callback returns early once the fragment has no
     * context. On success the four credentials are cached on the card as VideoStrs and copied into
     * a new VidSts, which the player prepares. A result flagged as failed shows the server's
     * message, and a null response is ignored.
     */
    private fun fetchPlayAuth(card: DiscoveryCardBean, player: AliPlayer) {
        YukeApi.getInstance().getPlayAuth(card.itemModel.vid, object :
            HttpCallBack<PlayAuthResponse?>() {
            override fun onResponse(response: PlayAuthResponse?, id: Int) {
                if(context == null){
                    return;
                }
                if (response != null) {
                    if (response.isResult()) {
                        val playAuth = response.getData()
                        val securityToken = playAuth!!.getSecurityToken()
                        val accessKeySecret = playAuth.getAccessKeySecret()
                        val accessKeyId = playAuth.getAccessKeyId()

                        val vidStream = VideoStrs()
                        vidStream.setmVid(card.itemModel.vid)
                        vidStream.setmAccessKeyId(accessKeyId)
                        vidStream.setmAccessKeySecret(accessKeySecret)
                        vidStream.setmSecurityToken(securityToken)
                        // Cached before preparing, so later taps take the cached path in
                        // onPlayButtonClick.
                        card.vidSts = vidStream

                        val finalStream = VidSts()
                        finalStream.setVid(card.itemModel.vid)
                        finalStream.setAccessKeyId(accessKeyId)
                        finalStream.setAccessKeySecret(accessKeySecret)
                        finalStream.setSecurityToken(securityToken)


                        player.setDataSource(finalStream)
                        player.prepare()
                    } else {
                        ToastUtils.show(response.getMessage())
                    }
                }
            }
        })
    }




    /**
     * Counterpart of startFrameAnimation; it stops the drawable only when it is an
     * AnimationDrawable.
     */
    fun stopAnimation(statusIcon: ImageView) {
        try {
            if (statusIcon.drawable is AnimationDrawable) {
                (statusIcon.drawable as AnimationDrawable).stop()
            }
        } catch (e: java.lang.Exception) {
            LogUtil.log("")
        }
    }

    /**
     * Calling this more than once has no further effect, because disposing a Disposable twice does
     * nothing extra.
     */
    fun disposeSubscription() {
        if (subscription != null) {
            subscription!!.dispose()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, card stays null, and initView then creates no player.
        if (null != arguments) {
            card = requireArguments().getSerializable("response") as DiscoveryCardBean?
            jumpUrl = requireArguments().getSerializable("originData") as JumpUrlBean?
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val rootView = layoutInflater.inflate(R.layout.fragment_carddetail_video, viewGroup, false)
        initView(rootView)

        return rootView
    }

    fun clearViews() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is stopped and released before the reference is cleared; the next
        // onCreateView creates a new one.
        player?.stop()
        player?.release()
        player = null
        clearViews()
    }

    /**
     * Stores both objects as Serializable under "response" and "originData", which are the keys
     * onCreate reads.
     */
    companion object Factory{
        @JvmStatic
        fun newInstance(
            navigates: DiscoveryCardBean,
            jumpUrlBean: JumpUrlBean
        ): VideoCardFragment {
            val fragment = VideoCardFragment()
            val args = Bundle()
            args.putSerializable("response", navigates)
            args.putSerializable("originData", jumpUrlBean)
            fragment.arguments = args
            return fragment
        }
    }
}
