/*
 * Receives the result of liking or unliking one intelligence item and mirrors it locally; a null
 * reply leaves both the item and the list unchanged.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.example.dramerex.R

internal class LikeResultCallbackAlt(
    private val activity: BossMemberIntelligenceActivity,
    private val bean: BossIntelliGenceListResponse.IntelligenceDataBean
) : HttpCallBack<String>() {
    @SuppressLint("NotifyDataSetChanged")
    override fun onResponse(response: String?, code: Int) {
        if (response != null) {
            if (activity.isDestroyed) {
                return
            }
            // The flag is inverted, not read from the reply, and the reply string becomes
            // likeCount as it is.
            bean.likeModel.isLike = !bean.likeModel.isLike
            bean.likeModel.likeCount = response
            activity.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
        }
    }
}
