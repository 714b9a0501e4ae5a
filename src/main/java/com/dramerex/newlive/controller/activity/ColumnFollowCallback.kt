/*
 * Applies a follow-status lookup to the column subscribe button on LiveDetailActivity. onResponse
 * looks for the observer whose key equals the column's id as a string. A followed match stores its
 * id as the cancel id, marks the activity's belongBean as subscribed and restyles tv_focus. An
 * empty list or an unfollowed match hands dataBean to activity.updateSubscribeState instead. The
 * belongBean given to the constructor supplies only the id to match, while state is written to
 * activity.belongBean.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.BelongToResponse
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.example.dramerex.R

class ColumnFollowCallback : HttpCallBack<List<IsFocusObserverResponse>> {
    private val belongBean: BelongToResponse.BelongBean
    private val dataBean: BelongToResponse.BelongBean.DataBean
    private val activity: LiveDetailActivity

    internal constructor(
        belongBean: BelongToResponse.BelongBean,
        activity: LiveDetailActivity,
        dataBean: BelongToResponse.BelongBean.DataBean
    ) : super() {
        this.belongBean = belongBean
        this.activity = activity
        this.dataBean = dataBean
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(response: List<IsFocusObserverResponse>?, id: Int) {
        // A null response changes nothing, and a non-empty list with no matching key also leaves
        // the button as it was.
        if (response != null) {
            if (response.isEmpty()) {
                activity.updateSubscribeState(dataBean)
            } else {
                for (observer in response) {
                    if (TextUtils.isEmpty(observer.key)
                        || observer.key != belongBean.id.toString()
                    ) {
                        continue
                    }
                    // Only the first matching observer is used, since the break below ends the
                    // scan after it.
                    if (observer.isIsFollow) {
                        //已关注
                        activity.belongBean?.setCancelId(observer.id)
                        activity.belongBean?.setUserSubscribe(true)
                        (activity.findCachedViewById(R.id.rl_boom_column) as RelativeLayout?)?.let {
                            it.visibility = View.GONE
                        }
                        (activity.findCachedViewById(R.id.tv_focus) as TextView).text = "已订阅"
                        (activity.findCachedViewById(R.id.tv_focus) as TextView)
                            .setTextColor(ContextCompat.getColor(activity, com.pelvador.uilibs.R.color.c9color))
                        (activity.findCachedViewById(R.id.tv_focus) as TextView)
                            .setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                    } else {
                        // 没有关注
                        activity.updateSubscribeState(dataBean)
                    }
                    break
                }
            }
        }
    }
}
