package com.dramerex.newlive.controller.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dramerex.data.activity.response.ActivityFilterResponse

/**
 * The "已结束" entry of the all-lives status menu: a tap applies status 1 through
 * AllLiveActivity.forwardSelectEnded, with the menu's entries and check icons and the status tab.
 */
internal class OverStatusClickListener(
    private val activity: AllLiveActivity,
    private val tvOver: TextView,
    private val tvYuyue: TextView,
    private val tvStart: TextView,
    private val tvReback: TextView,
    private val tvAll: TextView,
    private val imgSelect1: ImageView,
    private val imgSelect2: ImageView,
    private val imgSelect3: ImageView,
    private val imgSelect4: ImageView,
    private val imgSelect5: ImageView,
    private val queryBean: ActivityFilterResponse.QueryBean
) : View.OnClickListener {
    override fun onClick(view: View) {
        AllLiveActivity.forwardSelectEnded(
            activity, tvOver, tvReback, tvYuyue, tvStart, tvAll,
            imgSelect1, imgSelect2, imgSelect3, imgSelect4, imgSelect5, queryBean, view
        )
    }
}
