/*
 * Lets one list of LiveInfoResponse render different row layouts by registering a video delegate
 * and a product delegate on the multi-type base adapter. Both delegates get the same jumpUrlBean
 * to use for navigation.
 */
package com.dramerex.live.adapter

import android.content.Context
import com.dramerex.data.newlive.response.LiveInfoResponse
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.delegate.ProductItemDelegate
import com.dramerex.live.adapter.delegate.VideoItemDelegate

class LiveMultiTypeAdapter(context: Context, datas: List<LiveInfoResponse>, private val jumpUrlBean: JumpUrlBean) :
    MultiItemTypeAdapter<LiveInfoResponse>(context, datas) {

    init {
        // Registration order is video first, then product.
        addItemViewDelegate(VideoItemDelegate(context,jumpUrlBean))
        addItemViewDelegate(ProductItemDelegate(context,jumpUrlBean))

    }
}
