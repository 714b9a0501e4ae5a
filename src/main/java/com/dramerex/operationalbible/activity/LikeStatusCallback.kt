/*
 * Merges the current user's like and dislike states into either the question or a batch of
 * comments once the like-status request finishes. With no comment list, the first returned entry
 * sets the question's like flag and the activity redraws its like state. With a list, matching
 * entries copy their flags onto the comments by id. The batch is then appended to the activity's
 * comment list and the RecyclerView is fully refreshed. On an empty reply or an error the comments
 * are still appended, just without like flags.
 */
package com.dramerex.operationalbible.activity

import android.annotation.SuppressLint

import androidx.recyclerview.widget.RecyclerView

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean
import com.dramerex.lib_coremodel.bean.data.response.CommentUserLikeResponse
import com.dramerex.module_operationalbible.R

import okhttp3.Call

class LikeStatusCallback(
    private val commentList: List<CommentAskReplyBean>?,
    private val activity: QuestionDetailActivity
) : HttpCallBack<List<CommentUserLikeResponse>>() {

    @SuppressLint("NotifyDataSetChanged")
    override fun onResponse(data: List<CommentUserLikeResponse>?, position: Int) {
        if (!data.isNullOrEmpty()) {
            if (commentList == null) {
                // Only the first entry matters for the question; any further entries are ignored.
                val log = data[0]
                val questionBean = activity.questionBean
                if (questionBean != null) {
                    questionBean.setLike(log.isLike)
                }
                activity.updateLikeState()
            } else {
                // Each comment scans every log and stops at its first matching commentId, so
                // duplicate ids take the first entry's flags. Comments with no match keep the
                // flags they already had.
                for (comment in commentList) {
                    for (log in data) {
                        if (comment.id != log.commentId) continue
                        comment.isLike = log.isLike
                        comment.isHate = log.isHate
                        break
                    }
                }
                // The comments reach the activity's list here, after the like lookup, in all three
                // outcomes that carry a list.
                activity.comments.addAll(commentList)
                val recyclerView =
                    activity.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        } else if (commentList != null) {
            activity.comments.addAll(commentList)
            val recyclerView =
                activity.findViewById<RecyclerView>(R.id.recyclerview)
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onError(call: Call?, e: Exception?, position: Int) {
        // Error path: a comment batch is still shown, without like states, while a question-only
        // request leaves the view unchanged.
        super.onError(call, e, position)
        if (commentList != null) {
            activity.comments.addAll(commentList)
            val recyclerView =
                activity.findViewById<RecyclerView>(R.id.recyclerview)
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }
}
