package com.dramerex.operationalbible.channelarticle

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils

/**
 * Gives the image view the bitmap's raw pixel height and the screen width minus 30dp. For example,
 * a 1080 px screen at density 2 gives 1020 px. It keeps the fragment (ChannelArticleFragment2 or
 * ChannelArticleFragment4) only to reach its activity for the dp conversion.
 */
class IntroImageTarget(
    private val imageView: ImageView,
    private val fragment: Fragment
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val height: Int = resource.getHeight()
        val params: ViewGroup.LayoutParams? = imageView.getLayoutParams()
        // The view must already have layout params, which it does once it has been inflated inside
        // a parent.
        params!!.height = height
        params.width = ScreenUtils.getScreenWidth() - DensityUtils2.dip2px(fragment.activity, 30f)
        imageView.setImageBitmap(resource)
    }
}
