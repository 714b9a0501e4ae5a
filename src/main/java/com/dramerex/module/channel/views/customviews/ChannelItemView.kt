/*
 * Builds a vertical cell in code: a 40dp square logo centered above a single-line title, both
 * filled by setData.
 */
package com.dramerex.module.channel.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.utils.DensityUtils

/**
 * One recently visited channel: its logo above its title.
 */
class ChannelItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val logoView = ImageView(context)
    private val titleView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // 40dp is converted to pixels, so the logo keeps its physical size on any screen density.
        val size = DensityUtils.dp2px(context, 40f)
        addView(logoView, LayoutParams(size, size))
        titleView.gravity = Gravity.CENTER
        // Titles are limited to one line, so each cell shows a single line of text.
        titleView.maxLines = 1
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(logo: String?, title: String?) {
        titleView.text = title
        GlideManager.with(context).load(logo).into(logoView)
    }
}
