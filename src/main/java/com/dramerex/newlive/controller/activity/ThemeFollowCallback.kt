/*
 * Applies a follow-status lookup to the theme subscribe button and subscriber count on
 * LiveDetailActivity. The constructor's theme response supplies the id to match and the display
 * and backup numbers. Subscription state and realNumber are written to the theme inside
 * activity.detailsResponse. An empty list means not subscribed; otherwise the first observer whose
 * key equals the theme id decides. A followed observer gives a count from
 * JumpUrlParser.computeOffset, and an unfollowed one gives the display number. Each path restyles
 * tv_focus and rewrites tv_theme_des as the count plus a fixed suffix.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.newlive.response.LiveDetailsResponse
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.example.dramerex.R

class ThemeFollowCallback :
    HttpCallBack<List<IsFocusObserverResponse>> {
    private val response: LiveThemeInfoResponse
    private val activity: LiveDetailActivity

    internal constructor(
        response: LiveThemeInfoResponse,
        activity: LiveDetailActivity
    ) : super() {
        this.response = response
        this.activity = activity
    }

    @SuppressLint("SetTextI18n")
    override fun onResponse(response: List<IsFocusObserverResponse>?, id: Int) {
        if (response != null) {
            // The button is restyled here even when detailsResponse or its theme is null; only the
            // count update needs them.
            if (response.isEmpty()) {
                (activity.findCachedViewById(R.id.tv_focus) as TextView).text = "+ 订阅"
                (activity.findCachedViewById(R.id.tv_focus) as TextView)
                    .setTextColor(ContextCompat.getColor(activity, com.pelvador.uilibs.R.color.c1color))
                (activity.findCachedViewById(R.id.tv_focus) as TextView)
                    .setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c1_white_cor20)
                if (activity.detailsResponse != null) {
                    val detailsResponse: LiveDetailsResponse = activity.detailsResponse!!
                    val theme: LiveThemeInfoResponse? = detailsResponse.theme
                    if (theme != null) {
                        theme.setUserSubscribe(false)
                        // With displayNumber 120, tv_theme_des shows "120" followed by the fixed
                        // suffix.
                        theme.realNumber = this.response.displayNumber
                        (activity.findCachedViewById(R.id.tv_theme_des) as TextView).text =
                            theme.realNumber.toString() + "人已订阅"
                    }
                }
            } else {
                // If no observer key matches, neither the button nor the count changes.
                for (observer in response) {
                    if (TextUtils.isEmpty(observer.key)
                        || observer.key != this.response.id.toString()
                    ) {
                        continue
                    }
                    // A missing details object or theme ends the whole callback at the first
                    // match, before any view is touched.
                    if (activity.detailsResponse == null) {
                        return
                    }
                    val detailsResponse: LiveDetailsResponse = activity.detailsResponse!!
                    val theme: LiveThemeInfoResponse = detailsResponse.theme ?: return
                    if (observer.isIsFollow) {
                        //已关注
                        theme.cancelId = observer.id
                        theme.setUserSubscribe(true)
                        // The followed count comes from computeOffset over the display number, the
                        // backup number and the observer's fansCount, unlike the unfollowed
                        // branch, which uses displayNumber alone.
                        theme.realNumber = JumpUrlParser.computeOffset(
                            this.response.displayNumber,
                            this.response.backupNumber,
                            observer.fansCount
                        )
                        (activity.findCachedViewById(R.id.tv_focus) as TextView).text = "已订阅"
                        (activity.findCachedViewById(R.id.tv_focus) as TextView)
                            .setTextColor(ContextCompat.getColor(activity, com.pelvador.uilibs.R.color.c9color))
                        (activity.findCachedViewById(R.id.tv_focus) as TextView)
                            .setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
                        (activity.findCachedViewById(R.id.tv_theme_des) as TextView).text =
                            theme.realNumber.toString() + "人已订阅"
                    } else {
                        // 没有关注
                        theme.setUserSubscribe(false)
                        (activity.findCachedViewById(R.id.tv_focus) as TextView).text = "+ 订阅"
                        (activity.findCachedViewById(R.id.tv_focus) as TextView)
                            .setTextColor(ContextCompat.getColor(activity, com.pelvador.uilibs.R.color.c1color))
                        (activity.findCachedViewById(R.id.tv_focus) as TextView)
                            .setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c1_white_cor20)
                        theme.realNumber = this.response.displayNumber
                        (activity.findCachedViewById(R.id.tv_theme_des) as TextView).text =
                            theme.realNumber.toString() + "人已订阅"
                    }
                    // Only the first matching observer is applied.
                    break
                }
            }
        }
    }
}
