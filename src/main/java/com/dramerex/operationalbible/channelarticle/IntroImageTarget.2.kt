package com.dramerex.operationalbible.channelarticle

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils

/**
 * Sizes the header image view from the loaded bitmap; it keeps the fragment only to reach its
 * activity for the dp conversion.
 */
class IntroImageTarget : SimpleTarget<Bitmap?> {
    private var img_size: ImageView
    private var fragment: ChannelArticleFragment4

    constructor(img_size: ImageView, fragment: ChannelArticleFragment4) {
        this.img_size = img_size
        this.fragment = fragment
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        val originalHeight = resource.height
        val layoutParams = img_size.layoutParams
        // The view takes the bitmap's pixel height unchanged and the screen width minus 30dp, so
        // the loaded image is not scaled to the new width.
        layoutParams.height = originalHeight
        layoutParams.width = ScreenUtils.getScreenWidth()-DensityUtils2.dp2px(fragment.activity, 30f)!!
        img_size.setImageBitmap(resource)
    }
}
