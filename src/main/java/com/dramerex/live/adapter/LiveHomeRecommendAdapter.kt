/*
 * Multi-type adapter for recommended subscription items. The init block prepares one tagged
 * jump-url bean and hands it to three item delegates.
 */
package com.dramerex.live.adapter

import android.content.Context
import com.dramerex.data.newlive.response.LiveHomeRecomeResponse
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.lib_coremodel.util.OriginTracker
import com.dramerex.live.home.subscribe.ImageSubscribeItem
import com.dramerex.live.home.subscribe.LiveSubscribeItem
import com.dramerex.live.home.subscribe.ThemeSubscribeItem

class LiveHomeRecommendAdapter(
    context: Context,
    datas: List<LiveHomeRecomeResponse.AllRecome>,
    private val curJumpUrlBean: JumpUrlBean
) : MultiItemTypeAdapter<LiveHomeRecomeResponse.AllRecome>(context, datas)  {
    init {
        // The bean returned by copyJumpUrl gets a fixed origin term first, and only then is its
        // spm built from it. All three delegates below share this one object.
        val item = OriginTracker.copyJumpUrl(curJumpUrlBean)
        item.origin_terms = "订阅直播"
        item.origin_spm = OriginTracker.buildSpmWithResource(item)
        addItemViewDelegate(LiveSubscribeItem(context,item))
        addItemViewDelegate(ThemeSubscribeItem(context,item))
        addItemViewDelegate(ImageSubscribeItem(context,item))
    }
}
