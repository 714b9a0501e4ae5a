package com.dramerex.discover.card

import android.view.View
import android.widget.ImageView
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
     * Only state 5 checks targetPosition against this card's position. States 4, 6, 3 and 2 update
     * this card's views for any target. Values other than 2 to 6 leave the views as they are.
     */
    override fun onStateChanged(state: Int, targetPosition: Int) {
        // 根据播放器状态切换按钮图标和封面显示
        when (state) {
            4 -> {
                playButton.setVisibility(View.VISIBLE)
                playButton.setImageResource(R.mipmap.icon_video_btn_play)
            }
            6 -> {
                playButton.setVisibility(View.VISIBLE)
                coverView.setVisibility(View.VISIBLE)
                playButton.setImageResource(R.mipmap.icon_video_btn_play)
            }
            // State 5 resets the button, shows the cover and stops the frame animation, but only
            // when the event is for this card's position.
            5 -> {
                if (position == targetPosition) {
                    playButton.setVisibility(View.VISIBLE)
                    coverView.setVisibility(View.VISIBLE)
                    playButton.setImageResource(R.mipmap.icon_video_btn_play)
                    delegate.stopFrameAnimation(playButton)
                }
            }
            // State 3 hides the button and makes the cover INVISIBLE rather than GONE, so its
            // layout space is kept. It also stops the loading animation that state 2 starts.
            3 -> {
                playButton.setVisibility(View.GONE)
                coverView.setVisibility(View.INVISIBLE)
                playButton.setImageResource(com.example.dramerex.R.drawable.alivc_playstate_pause)
                delegate.stopFrameAnimation(playButton)
            }
            // State 2 shows the loading drawable and starts the frame animation on the button. A
            // later state 3 or a matching state 5 stops it.
            2 -> {
                playButton.setVisibility(View.VISIBLE)
                playButton.setImageResource(R.drawable.loading_bg)
                delegate.startFrameAnimation(playButton)
            }
            else -> {}
        }
    }

    override fun videoSizeChange(videoWidth: Int, videoHeight: Int) {}

}
