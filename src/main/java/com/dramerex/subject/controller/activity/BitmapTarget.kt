/*
 * A Glide target that sizes an ImageView to the loaded bitmap, capping its width at the screen
 * width minus sideMargin while keeping the aspect ratio. It applies LinearLayout params with a
 * 15dp top margin, so the view's parent must be a LinearLayout.
 */
package com.dramerex.subject.controller.activity

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dramerex.lib_common.utils.DensityUtils2
import com.dramerex.lib_common.widgets.ScreenUtils

internal class BitmapTarget(private val sideMargin: Int, private val activity: AnswerDetailsActivity, private val imageView: ImageView) :
    SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        var bitmapWidth: Int = resource.width
        var bitmapHeight: Int = resource.height
        // Scale down proportionally when wider than the available screen width
        if (bitmapWidth > ScreenUtils.getScreenWidth() - sideMargin) {
            // Height is scaled before width is overwritten, using integer division. Screen 1080,
            // sideMargin 60, bitmap 2040x1000 gives 1020*1000/2040 = 500, so the view is 1020x500.
            bitmapHeight = (ScreenUtils.getScreenWidth() - sideMargin) * bitmapHeight / bitmapWidth
            bitmapWidth = ScreenUtils.getScreenWidth() - sideMargin
        }
        val margin = DensityUtils2.dp2px(activity, 15f)
        val layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(bitmapWidth, bitmapHeight)
        layoutParams.topMargin = margin
        imageView.layoutParams = layoutParams
        imageView.setImageBitmap(resource)
    }
}
