/*
 * Glide view target that shows a loaded Drawable as a LinearLayout's background: a ready image
 * replaces it, a failed load shows the error drawable and a clear restores the placeholder. The
 * layout must be non-null, because the constructor dereferences it with !!.
 */
package com.dramerex.outsea.card

import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class LayoutBackgroundTarget(private val layout: LinearLayout?) :
    CustomViewTarget<LinearLayout?, Drawable?>(layout!!) {

    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable?>?
    ) {
        layout!!.background = resource
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        layout?.background = errorDrawable
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        layout?.background = placeholder
    }
}
