/*
 * Builds the mixed list of a live event's detail modules by registering five item delegates on a
 * shared multi-type adapter base. Each delegate is handed the same context and jump bean so the
 * rows it renders can open other pages.
 */
package com.dramerex.live.adapter

import android.content.Context
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.lib_common.base.adapter.MultiItemTypeAdapter
import com.dramerex.lib_coremodel.bean.JumpUrlBean
import com.dramerex.live.adapter.delegate.LiveGuestItem
import com.dramerex.live.adapter.delegate.RecommendItem
import com.dramerex.live.adapter.delegate.RichTextItem
import com.dramerex.live.adapter.delegate.SeriesItem
import com.dramerex.live.adapter.delegate.VoteItem

class LiveDetailsAdapter(
    context: Context,
    datas: List<LiveDetailsResponse.Modules>,
    private val jumpUrlBean: JumpUrlBean,
    private val chatRoomId: Int
) : MultiItemTypeAdapter<LiveDetailsResponse.Modules>(context, datas) {

    init {
        addItemViewDelegate(RichTextItem(context))
        addItemViewDelegate(LiveGuestItem(context,jumpUrlBean))
        // Only this delegate also receives the full module list, not just the row it binds.
        addItemViewDelegate(RecommendItem(context,jumpUrlBean,datas))
        addItemViewDelegate(SeriesItem(context,jumpUrlBean))
        addItemViewDelegate(VoteItem(context,jumpUrlBean, chatRoomId))
    }
}
