/*
 * Applies the server reply to a like toggle: a non-null reply flips the item's like flag, takes
 * the reply text as the new count, then redraws the whole list.
 */
package com.dramerex.bossmember.activity

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import com.dramerex.data.bossmember.response.BossIntelliGenceListResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.example.dramerex.R

internal class LikeResultCallback(
    private val activity: BossMemberIntelligenceActivity,
    private val bean: BossIntelliGenceListResponse.IntelligenceDataBean
) : HttpCallBack<String>() {
    @SuppressLint("NotifyDataSetChanged")
    override fun onResponse(response: String?, code: Int) {
        if (response != null) {
            // A reply that arrives after the screen is destroyed changes nothing, not even the
            // bean.
            if (activity.isDestroyed) {
                return
            }
            bean.likeModel.isLike = !bean.likeModel.isLike
            bean.likeModel.likeCount = response
            activity.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
        }
    }
}
