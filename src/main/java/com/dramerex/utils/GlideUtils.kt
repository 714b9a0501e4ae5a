/*
 * Extension helpers that start a GlideManager request from an ImageView's own context and load a
 * string or Drawable into it. Loads are either center-cropped with a default background or
 * circle-cropped with a head image, and that image shows while loading and on error.
 */
package com.dramerex.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.dramerex.lib_common.glide.GlideManager
import com.dramerex.lib_common.glide.GlideRequest
import com.pelvador.uilibs.R

fun ImageView.get(url: String): GlideRequest<Drawable> {
    return GlideManager.with(context).load(url)
}

inline fun ImageView.load(url: String) {
    get(url)
        .placeholder(R.mipmap.ic_defauct_bg)
        .error(R.mipmap.ic_defauct_bg)
        .centerCrop()
        .into(this)
}


/**
 * This relies on the Drawable overload of get defined below.
 */
inline fun ImageView.loadCircle(url: Drawable) {
    get(url)
        .placeholder(R.mipmap.icon_mine_head)
        .error(R.mipmap.icon_mine_head)
        .circleCrop()
        .into(this)
}

fun ImageView.get(url: Drawable): GlideRequest<Drawable> {
    return GlideManager.with(context).load(url)
}


inline fun ImageView.loadCircle(url: String) {
    get(url)
        .placeholder(R.mipmap.icon_mine_head)
        .error(R.mipmap.icon_mine_head)
        .circleCrop()
        .into(this)
}
