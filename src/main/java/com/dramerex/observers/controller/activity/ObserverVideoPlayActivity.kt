/*
 * Plays one video in a player view, starting from a position and STS credentials passed in the
 * launch intent. onCreate reads those extras, configures the view and registers its listeners in
 * initView, then applyPlayAuth gives the view a VidSts source and seeks. The view calls back
 * through small nested listener classes that hold the activity weakly and open track, speed,
 * volume and brightness dialogs. Retryable errors other than a loading timeout go to
 * reloadAuthInfo, which in STS mode fetches new credentials through StsInfoListener. Rotation
 * switches between fullscreen with a title bar and a windowed layout with the toolbar.
 */
package com.dramerex.observers.controller.activity

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.view.more.AliyunShowMoreValue
import com.aliyun.player.alivcplayerexpand.view.more.SpeedValue
import com.aliyun.player.alivcplayerexpand.view.more.TrackInfoView
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation
import com.aliyun.player.aliyunplayerbase.view.tipsview.OnTipsViewBackClickListener
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView
import com.aliyun.player.bean.ErrorCode
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.VidSts
import com.aliyun.svideo.common.utils.FastClickUtil
import com.dramerex.data.yuke.response.VideoAuthResponse
import com.dramerex.lib_common.base.activity.BaseActivity
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.live.model.ShowMoreView
import com.example.dramerex.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

import app.dialog.PlayerDialog

import kotlinx.android.synthetic.main.activity_observer_video_play.*

import java.lang.ref.WeakReference

import org.json.JSONObject

/**
 * 视频播放页
 */
@SensorsDataIgnoreTrackAppViewScreen
@Route(path = "/app/observer/videoplay")
class ObserverVideoPlayActivity:BaseActivity() {

    /**
     * Start position read from the "playTime" intent extra; applyPlayAuth seeks to it each time it
     * sets a source, so a re-authorised video also restarts here.
     */
    private var playTime: Int = 0

    /**
     * Kept after onCreate and left internal so StsInfoListener can pass it back into applyPlayAuth
     * once credentials are refreshed.
     */
    internal var authResponse: VideoAuthResponse? = null

    //句柄
    private var dialog: PlayerDialog? = null


    /**
     * 鉴权播放
     */
    internal fun applyPlayAuth(response: VideoAuthResponse?) {
        // A null response means there is nothing to play: the user gets a toast and the player
        // gets no source.
        if (response == null) {
            ToastUtils.showToast("视频不存在")
            return
        }

        val securityToken = response.securityToken
        val accessKeySecret = response.accessKeySecret
        val accessKeyId = response.accessKeyId
        // TextUtils.isEmpty is true for both null and "", so a response without an access key id
        // is rejected the same way as a null response.
        if (TextUtils.isEmpty(accessKeyId)) {
            ToastUtils.showToast("视频不存在");
            return
        }

        // The source is built from the response's vid plus its three STS fields; the secret and
        // token are passed through without checks.
        val sts = VidSts()
        sts.vid = response.vid
        sts.accessKeyId = accessKeyId
        sts.accessKeySecret = accessKeySecret
        sts.securityToken = securityToken

        videoview.setVidSts(sts)
        Log.e("initPlayAuth", "------$playTime")
        // Seeking right after setting the source resumes at playTime; with the default extra of 0
        // playback starts at the beginning.
        videoview.seekTo(playTime)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_observer_video_play)
        // The extra is read as a Long and narrowed to Int because playTime and seekTo use Int.
        playTime = intent.getLongExtra("playTime", 0L).toInt()
        authResponse = intent.getSerializableExtra("authresponse") as VideoAuthResponse?

        initView()
        // Runs after initView so the listeners and play settings are already on the view when the
        // source is set.
        applyPlayAuth(authResponse)
    }

    /**
     * 选择音轨
     */
    private fun showAudioTrackDialog(list: List<TrackInfo>) {

        // Every show*Dialog call replaces the dialog field with a new dialog; only
        // selectDefinition dismisses it, so picking an audio track, bitrate or subtitle leaves the
        // dialog open.
        dialog = PlayerDialog(this)

        //获取FunctionView布局，并设置TrackInfo数据
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(list)
        // The view's current audio track is passed in so the dialog can mark the active entry.
        val currentTrackInfo = videoview.currentTrack(TrackInfo.Type.TYPE_AUDIO)
        trackInfoView.setCurrentTrackInfo(currentTrackInfo)
        dialog!!.setContentView(trackInfoView)

        dialog!!.show()

        //监听
        trackInfoView.setOnAudioChangedListener { selectTrackInfo ->
            selectAudioTrack(
                this,
                selectTrackInfo
            )
        }
    }

    /**
     * 选择某条音轨，调用播放器的selectTrack方法切换到该音轨
     */
    private fun selectAudioTrack(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity, selectTrackInfo: TrackInfo) {
        if (this.videoview != null) {
            this.videoview.selectTrack(selectTrackInfo)
        }
    }

    /**
     * 选择码率
     */
    private fun showBitrateDialog(list: List<TrackInfo>) {
        dialog = PlayerDialog(this)

        //获取FunctionView布局，并设置TrackInfo数据
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(list)
        val currentTrackInfo = videoview.currentTrack(TrackInfo.Type.TYPE_VIDEO)
        trackInfoView.setCurrentTrackInfo(currentTrackInfo)
        dialog!!.setContentView(trackInfoView)

        dialog!!.show()

        // The second callback argument is compared against the auto_bitrate view id in
        // selectBitrate to tell automatic bitrate apart from a fixed track.
        trackInfoView.setOnBitrateChangedListener { trackInfo, autoBitrateTrackInfo -> selectBitrate(this, trackInfo,autoBitrateTrackInfo) }
    }

    /**
     * 选择某条码率，调用播放器的selectTrack方法切换到该码率
     * @param selectTrackInfo
     */
    private fun selectBitrate(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity,selectTrackInfo: TrackInfo,id:Int){
        if (this.videoview != null){
            // For example, choosing the auto option switches the player to adaptive bitrate and
            // ignores trackInfo; any other id selects that exact track.
            if(id == R.id.auto_bitrate){
                this.videoview.selectAutoBitrateTrack();
            }else{
                this.videoview.selectTrack(selectTrackInfo);
            }
        }
    }

    /**
     * 选择清晰度
     */
    private fun showDefinitionDialog(list: List<TrackInfo>) {
        dialog = PlayerDialog(this)

        //获取FunctionView布局，并设置TrackInfo数据
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(list)
        // Definition choices are read from the TYPE_VOD track, unlike bitrate, which uses
        // TYPE_VIDEO.
        val currentTrackInfo = videoview.currentTrack(TrackInfo.Type.TYPE_VOD)
        trackInfoView.setCurrentTrackInfo(currentTrackInfo)
        dialog?.setContentView(trackInfoView)

        dialog?.show()
        trackInfoView.setOnDefinitionChangedListener { selectTrackInfo -> selectDefinition(this, selectTrackInfo) }
    }

    /**
     * 选择某条清晰度，调用播放器的selectTrack方法切换到该清晰度
     * @param trackInfo
     */
    private fun selectDefinition(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity,trackInfo: TrackInfo){
        if (this.videoview != null) {
            this.videoview.selectTrack(trackInfo)
            // Closes the most recently created dialog after the switch.
            dialog?.dismiss()
        }
    }

    /**
     * 选择字幕
     */
    private fun showSubtitleDialog(list:List<TrackInfo>){
        dialog = PlayerDialog(this);
        //获取FunctionView布局，并设置TrackInfo数据
        val trackInfoView = TrackInfoView(this)
        trackInfoView.setTrackInfoLists(list)
        trackInfoView.setCurrentTrackInfo(videoview.currentTrack(TrackInfo.Type.TYPE_SUBTITLE))
        trackInfoView.setOnSubtitleChangedListener(object : TrackInfoView.OnSubtitleChangedListener {
            override fun onSubtitleChanged(selectTrackInfo: TrackInfo) {
                if (this@ObserverVideoPlayActivity.videoview != null) {
                    this@ObserverVideoPlayActivity.videoview.selectTrack(selectTrackInfo)
                }
            }

            // Cancelling only shows a toast; the current subtitle track is left as it is.
            override fun onSubtitleCancel() {
                Toast.makeText(
                    this@ObserverVideoPlayActivity,
                    R.string.alivc_player_cancel_subtitle,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
        dialog!!.setContentView(trackInfoView)
        dialog!!.show()
    }

    /**
     * Forwards the view's track-menu taps to the matching dialog. The activity is held weakly so
     * the view's listener does not keep a finished activity alive, and a tap after it is collected
     * does nothing.
     */
    private class TrackInfoClickListener(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity):ControlView.OnTrackInfoClickListener{

        private val activityRef = WeakReference(activity)
        override fun onAudioClick(audioTrackInfoList: List<TrackInfo>) {
            val player = activityRef.get()
            player?.showAudioTrackDialog(audioTrackInfoList)
        }

        override fun onBitrateClick(bitrateTrackInfoList: List<TrackInfo>) {
            val player = activityRef.get()
            player?.showBitrateDialog(bitrateTrackInfoList)
        }

        override fun onDefinitionClick(definitionTrackInfoList: List<TrackInfo>) {
            val player = activityRef.get()
            player?.showDefinitionDialog(definitionTrackInfoList)
        }

        override fun onSubtitleClick(subtitleTrackInfoList: List<TrackInfo>) {
            val player = activityRef.get()
            player?.showSubtitleDialog(subtitleTrackInfoList)
        }

    }

    //---------点击更多-----------
    private class ShowMoreClickListener(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity) : ControlView.OnShowMoreClickListener {
        private var activityRef = WeakReference(activity)

        override fun showMore() {
            val player = activityRef.get()
            if (player != null) {
                // Taps that come too quickly after the previous one are dropped so the menu is not
                // opened twice.
                if (FastClickUtil.isFastClick()) return
                player.showMoreMenu(player)
            }
        }
    }

    /**
     * 播放器准备回调
     */
    private class PreparedListener(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity) : IPlayer.OnPreparedListener {
        /**
         * Weak reference for the same reason as the other listeners; onPrepared is a no-op once
         * the activity is gone.
         */
        private val activityRef: WeakReference<com.dramerex.observers.controller.activity.ObserverVideoPlayActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun onPrepared() {
            val player =
                activityRef.get()
            player?.onPlayerPrepared()
        }
    }

    private fun onPlayerPrepared() {

    }

    //--------TipsBack回调---------
    private class TipsBackClickListener(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity) : OnTipsViewBackClickListener {
        private val activityRef: WeakReference<com.dramerex.observers.controller.activity.ObserverVideoPlayActivity>

        init {
            activityRef = WeakReference(activity)
        }

        override fun onBackClick() {
            val player= activityRef.get()
            // The back button on the tips view closes the activity.
            player?.finishActivity()
        }
    }

    private class TipClickListener(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity) : TipsView.OnTipClickListener {
        private val refAct: WeakReference<com.dramerex.observers.controller.activity.ObserverVideoPlayActivity>

        init {
            refAct = WeakReference(activity)
        }

        override fun onContinuePlay() {

        }

        override fun onStopPlay() {

        }

        override fun onRefreshSts() {

        }

        override fun onReplay() {
        }

        override fun onRetryPlay(errorCode: Int) {
            val player = refAct.get()
            if (player != null) {
                // A loading timeout just retries the current source; every other error code goes
                // through reloadAuthInfo(false), which may fetch new credentials and reapply
                // authResponse.
                if (errorCode == ErrorCode.ERROR_LOADING_TIMEOUT.getValue()) {
                    player.videoview.reTry()
                } else {
                    player.reloadAuthInfo(false)
                }
            }
        }

        override fun onExit() {
            val player = refAct.get()
            if (player != null) {
                player.finish()
            }
        }

        override fun onWait() {

        }

    }

    /**
     * 销毁播放器
     */
    override fun onDestroy() {
        // The player view is torn down before super.onDestroy.
        if (videoview != null) {
            videoview.onDestroy()
        }
        JSON.parseObject("");
        super.onDestroy()
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * 密钥过期，重新获取鉴权信息
     * @param reloadTOKEN
     */
    private fun reloadAuthInfo(reloadTOKEN: Boolean) {
        // Behaviour depends on the global play type: STS fetches fresh credentials, AUTH and MPS
        // do nothing, and any other type just retries the current source.
        val currentPlayType = GlobalPlayerConfig.mCurrentPlayType
        if (currentPlayType == GlobalPlayerConfig.PLAYTYPE.STS) {
            //重新获取sts信息
            val getAuthInformation = GetAuthInformation()
            // Passing this as the activity lets the listener call applyPlayAuth when the
            // credentials arrive; reloadTOKEN becomes its force flag.
            val stsInfoListener = StsInfoListener(reloadTOKEN, this)
            getAuthInformation.getVideoPlayStsInfo(stsInfoListener)
        } else if (currentPlayType == GlobalPlayerConfig.PLAYTYPE.AUTH) {
            //AUTH 方式不做处理
        } else if (currentPlayType == GlobalPlayerConfig.PLAYTYPE.MPS) {
            //MPS 方式不做处理
        } else {
            if (videoview != null) {
                videoview.reTry()
            }
        }
    }

    /**
     * 硬件返回键事件监听
     * @param keyCode
     * @param event
     * @return
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key finishes with the same exit animation as the back button, and the event is
        // still passed on to super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish()
            overridePendingTransition(com.pelvador.uilibs.R.anim.exit_up_in,com.pelvador.uilibs.R.anim.exit_down_out)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 点击更多弹出更多界面
     */
    private fun showMoreMenu(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity) {

        val menuDialog = PlayerDialog(activity)

        //给界面传递当前视频相关的参数
        val data = AliyunShowMoreValue()
        // The menu is seeded with the view's current speed, volume and brightness; volume is cut
        // to an Int for the data object.
        data.speed = videoview.currentSpeed
        data.volume = videoview.currentVolume.toInt()
        data.screenBrightness = videoview.screenBrightness

        val showMoreView = ShowMoreView(activity, data)
        menuDialog.setContentView(showMoreView)
        menuDialog.show()

        //设置变速选中事件监听
        showMoreView.setOnSpeedCheckedChangedListener { group, id -> onSpeedChecked(this, group, id) }
        if (videoview != null) {
            // The sliders are set from the live view values as well, after the dialog is already
            // shown.
            showMoreView.setVoiceVolume(videoview.currentVolume)
            showMoreView.setBrightness(videoview.screenBrightness)
        }
        //设置音量滑动事件监听
        showMoreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {

            }

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Slider progress is scaled to a fraction, e.g. 40 becomes a volume of 0.4f.
                this@ObserverVideoPlayActivity.videoview.currentVolume = progress / 100f
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })

        //设置亮度屏滑动事件监听
        showMoreView.setOnLightSeekChangeListener(object : ShowMoreView.OnLightSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {

            }

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Brightness is applied both to the window and to the view, so both track the same
                // 0 to 100 value.
                setWindowBrightness(progress)
                if (this@ObserverVideoPlayActivity.videoview != null) {
                    this@ObserverVideoPlayActivity.videoview.screenBrightness = progress
                }
            }

            override fun onStop(seekBar: SeekBar) {
            }
        })
    }

    /**
     * 亮度
     * @param brightness
     */
    private fun setWindowBrightness(brightness: Int) {
        val window = getWindow()
        val lp = window.getAttributes()
        // Converts a 0 to 100 slider value to the window's 0 to 1 range, e.g. 75 gives 0.75f.
        lp.screenBrightness = brightness.toFloat() / 100f
        window.setAttributes(lp)
    }

    /**
     * 设置变速播放
     * @param group
     * @param checkedId
     */
    private fun onSpeedChecked(activity: com.dramerex.observers.controller.activity.ObserverVideoPlayActivity,group: RadioGroup, checkedId: Int) {
        // Each radio id maps to one fixed speed; an id not listed here leaves the speed unchanged.
        when (checkedId) {
            R.id.rb_speed_normal -> activity.videoview.changeSpeed(SpeedValue.One)
            R.id.rb_speed_onequartern -> activity.videoview.changeSpeed(SpeedValue.OneQuartern)
            R.id.rb_speed_onehalf -> activity.videoview.changeSpeed(SpeedValue.OneHalf)
            R.id.rb_speed_twice -> activity.videoview.changeSpeed(SpeedValue.Twice)
        }
    }

    /**
     *初始化视图
     */
    private fun initView() {
        //设置返回按钮点击
        img_back.setOnClickListener {
            finish()
            // Same exit animation as the hardware back key in onKeyDown.
            overridePendingTransition(
                com.pelvador.uilibs.R.anim.exit_up_in,
                com.pelvador.uilibs.R.anim.exit_down_out
            )
        }
        //开启精准seek
        GlobalPlayerConfig.PlayConfig.mEnableAccurateSeekModule = true

        // Screen stays on while the view is attached; autoplay and looping mean playback starts as
        // soon as the source is prepared and restarts at the end.
        videoview.setKeepScreenOn(true);
        videoview.hideDanmakuView()
        //开启日志
        videoview.enableNativeLog()
        videoview.setTitleBarCanShow(false)
        videoview.setAutoPlay(true)
        videoview.setCirclePlay(true) //循环播放
        // Aspect-fit scaling letterboxes instead of cropping.
        videoview.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        videoview.getLockPortraitMode()

        //准备完成回调
        videoview.setOnPreparedListener(PreparedListener(this))

        //提示页点击事件
        videoview.setOnTipClickListener(TipClickListener(this))

        //返回按键点击事件
        videoview.setOnTipsViewBackClickListener(TipsBackClickListener(this))
        //更多页面点击事件
        videoview.setOnShowMoreClickListener(ShowMoreClickListener(this))
        //轨道信息点击事件
        videoview.setOnTrackInfoClickListener(TrackInfoClickListener(this))
    }

    /**
     * 屏幕配置变化
     * @param newConfig
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout is rebuilt from resources.configuration, which holds the new orientation at
        // this point.
        updateLayoutForOrientation()
    }

    /**
     * 屏幕旋转Layout调整
     */
    private fun updateLayoutForOrientation() {
        if (videoview != null) {
            val config = resources.configuration
            when (config.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    // Portrait leaves fullscreen, shows the system bars and the toolbar, and hides
                    // the player's title bar.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    videoview.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                    videoview.setTitleBarCanShow(false)
                    ly_observer_toobar.visibility = View.VISIBLE
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // On devices where isStrangePhone() returns true the fullscreen and immersive
                    // flags are skipped, but the title bar and toolbar still switch.
                    if (!isStrangePhone()) {
                        window.setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN)

                        // Immersive sticky mode lets the hidden bars reappear briefly on a swipe
                        // and hide again.
                        videoview.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                    }
                    videoview.setTitleBarCanShow(true)
                    ly_observer_toobar.visibility = View.GONE
                }
            }
        }
    }

    override fun getTrackProperties(): JSONObject? {
        // Returns null, so this screen adds no track properties.
        return null
    }

    override fun getScreenUrl(): String {
        return ""
    }


}
