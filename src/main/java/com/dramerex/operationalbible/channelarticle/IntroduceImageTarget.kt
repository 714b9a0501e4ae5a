/*
 * Glide bitmap target that shows the introduction image and sizes its ImageView to the bitmap's
 * height and the screen width minus 30dp.
 */
package com.dramerex.operationalbible.channelarticle

import android.graphics.Bitmap
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.util.DensityUtil
import com.dramerex.lib_common.widgets.ScreenUtils

class IntroduceImageTarget(private var imageView: ImageView,private var context: ChannelArticleFragment5) : SimpleTarget<Bitmap>(){
    //设置宽高根据图片自适应
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val height = resource.height
        val params = imageView.layoutParams
        params.height = height
        // Example: a 1080px screen at density 3 gives 1080 − 90 = 990px; the params object is
        // changed in place.
        params.width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(context.activity, 30f)
        imageView.setImageBitmap(resource)
    }
}
