/*
 * Handles taps in the recommended-video list. The tap switches the activity to the chosen video,
 * reloads its data, hides the end-of-video overlays and records a play event. Long presses are not
 * handled.
 */
package com.dramerex.video.controller.activity

import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.data.video.response.VideoIntroduceResponse
import com.dramerex.lib_common.adapter.recycler.BaseRecyclerAdapter2
import com.example.dramerex.R

/**
 * 点击列表按钮跳转详情
 */
class RecommendItemClickListener(
    private val list: List<VideoIntroduceResponse>, private val activity: VideoPlayDetailsActivity
) : BaseRecyclerAdapter2.OnItemClickListener {

    @Override
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        // position indexes the list passed at construction, so that list must match what the
        // adapter shows.
        val response = list[position]
        // The new id is stored before initData runs, so the reload happens after the switch.
        activity.videoId = response.id
        activity.initData()

        (activity.findViewById<View>(R.id.rlVideoEnd) as RelativeLayout?)?.let {
            it.visibility = View.GONE
        }
        activity.findViewById<View>(R.id.landEndView)?.let {
            it.visibility = View.GONE
        }
        activity.trackPlayEvent("推荐视频")
    }

    @Override
    override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
        // Returning false leaves the long press unconsumed.
        return false
    }


}
