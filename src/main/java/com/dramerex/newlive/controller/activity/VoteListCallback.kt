/*
 * Loads vote answer counts into the first ad content of a list and redraws both recycler views of
 * LiveDetailActivity. onResponse keeps each option except the "all" entry as the option list, and
 * uses the "all" entry to set the post count. onError skips the data step but still refreshes both
 * adapters.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse
import com.dramerex.lib_coremodel.bean.data.response.VoteAnswerInfo
import com.example.dramerex.R
import okhttp3.Call

class VoteListCallback : HttpCallBack<List<VoteAnswerInfo>> {
    private val contentsList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>
    private val activity: LiveDetailActivity

    internal constructor(
        contentsList: List<AdvertisSystemResponse.AdvertisData.ContentsBean>,
        activity: LiveDetailActivity
    ) : super() {
        this.contentsList = contentsList
        this.activity = activity
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResponse(response: List<VoteAnswerInfo>?, id: Int) {
        if (response != null) {
            // contentsList must be non-empty when a response arrives, since only its first element
            // is read and written.
            val list = contentsList
            val voteAnswerInfo: MutableList<VoteAnswerInfo> = ArrayList()
            for (info in response) {
                if ("all" != info.voteOption) {
                    voteAnswerInfo.add(info)
                } else {
                    // With voteFalseCount 10 and an "all" number of 5, votePostCount becomes 15; a
                    // second "all" entry would overwrite it, not add to it.
                    list[0].votePostCount = list[0].voteFalseCount + info.number
                }
            }
            // The option list is replaced even when the response is empty, leaving an empty list.
            list[0].voteAnswerInfo = voteAnswerInfo
            (activity.findCachedViewById(R.id.recyclerViewtab) as RecyclerView?)?.let {
                it.adapter?.notifyDataSetChanged()
            }
            (activity.findCachedViewById(R.id.recyclerView) as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onError(call: Call?, e: Exception?, id: Int) {
        super.onError(call, e, id)
        (activity.findCachedViewById(R.id.recyclerViewtab) as RecyclerView?)?.let {
            it.adapter?.notifyDataSetChanged()
        }
        (activity.findCachedViewById(R.id.recyclerView) as RecyclerView).adapter?.notifyDataSetChanged()
    }
}
