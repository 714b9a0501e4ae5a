package com.dramerex.discover.card

import android.view.View
import android.widget.ImageView
import com.aliyun.player.IPlayer
import com.dramerex.lib_coremodel.events.PlayerListener
import com.pelvador.uilibs.R

/**
 * 播放状态监听器
 */
class PlayerStateListener(
    private val playButton: ImageView,
    private val delegate: VideoCardDelegate,
    private val coverView: ImageView,
    private val position: Int
) : PlayerListener {

    /**
     * Only the stopped state checks targetPosition against this card's position. Paused, completion,
     * started and prepared update this card's views for any target. Other states leave the views as
     * they are.
     */
    override fun onStateChanged(state: Int, targetPosition: Int) {
        // 根据播放器状态切换按钮图标和封面显示
        when (state) {
            IPlayer.paused -> {
                playButton.setVisibility(View.VISIBLE)
                playButton.setImageResource(R.mipmap.icon_video_btn_play)
            }
            IPlayer.completion -> {
                playButton.setVisibility(View.VISIBLE)
                coverView.setVisibility(View.VISIBLE)
                playButton.setImageResource(R.mipmap.icon_video_btn_play)
            }
            // Stopped resets the button, shows the cover and stops the frame animation, but only
            // when the event is for this card's position.
            IPlayer.stopped -> {
                if (position == targetPosition) {
                    playButton.setVisibility(View.VISIBLE)
                    coverView.setVisibility(View.VISIBLE)
                    playButton.setImageResource(R.mipmap.icon_video_btn_play)
                    delegate.stopFrameAnimation(playButton)
                }
            }
            // Started hides the button and makes the cover INVISIBLE rather than GONE, so its
            // layout space is kept. It also stops the loading animation that prepared starts.
            IPlayer.started -> {
                playButton.setVisibility(View.GONE)
                coverView.setVisibility(View.INVISIBLE)
                playButton.setImageResource(com.example.dramerex.R.drawable.alivc_playstate_pause)
                delegate.stopFrameAnimation(playButton)
            }
            // Prepared shows the loading drawable and starts the frame animation on the button. A
            // later started or a matching stopped state stops it.
            IPlayer.prepared -> {
                playButton.setVisibility(View.VISIBLE)
                playButton.setImageResource(R.drawable.loading_bg)
                delegate.startFrameAnimation(playButton)
            }
            else -> {}
        }
    }

    override fun videoSizeChange(videoWidth: Int, videoHeight: Int) {}

}
