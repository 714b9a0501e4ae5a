/*
 * Rebuilds a horizontal row of 24dp images from a list of urls each time setAvatars runs. Each
 * image after the first is pulled left by a third of its width so the images overlap. setMaxCount
 * must be called before setAvatars to cap the row, because it does not trim a row already shown.
 */
package com.dramerex.module.channel.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils

/**
 * A row of channel logos, each overlapping the one before it, at most maxCount of them.
 */
class DiscussionAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * With no call to setMaxCount the row has no cap.
     */
    private var maxCount = Int.MAX_VALUE

    fun setMaxCount(maxCount: Int) {
        this.maxCount = maxCount
    }

    fun setAvatars(avatars: List<String?>) {
        // Old images are removed first, so each call replaces the row instead of adding to it.
        removeAllViews()
        val size = DensityUtils.dp2px(context, 24f)
        // take keeps the first maxCount urls, and a count of 0 shows none.
        for ((index, avatar) in avatars.take(maxCount).withIndex()) {
            val image = ImageView(context)
            val params = LayoutParams(size, size)
            if (index > 0) {
                // The negative margin shifts the image back over its neighbour. At 72px a side it
                // overlaps by 24px.
                params.marginStart = -size / 3
            }
            addView(image, params)
            GlideManager.with(context).load(avatar).into(image)
        }
    }
}
