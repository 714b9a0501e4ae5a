/*
 * Applies a follow-status result to an article theme's details page. The first response item sets
 * the subscribe flag on themeDetails, restyles the subscribe button and recomputes the subscriber
 * count, then writes that count back into themeDetails.displayNumber. Both branches call
 * JumpUrlParser.computeOffset with the same three values and differ only in the button text,
 * background and stored cancel id. The callback writes straight into views of the given activity,
 * looked up by id, so that activity's layout must already be set.
 */
package com.dramerex.articletheme.controller.activity

import android.annotation.SuppressLint
import android.widget.TextView

import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse
import com.dramerex.lib_coremodel.util.DateUtils
import com.dramerex.lib_coremodel.util.JumpUrlParser
import com.example.dramerex.R

class FocusCallback(
    private val themeDetails: ArtThemeDetailsResponse,
    private val activity: ArticleThemeDetailsActivity
) : HttpCallBack<List<IsFocusObserverResponse>>() {

    @SuppressLint("SetTextI18n")
    override fun onResponse(t: List<IsFocusObserverResponse>?, code: Int) {
        // A null or empty list changes nothing, so the button and the count keep their previous
        // state.
        if (t.isNullOrEmpty()) return
        val response = t[0]
        themeDetails.setSubscribe(response.isIsFollow())

        if (response.isIsFollow()) {
            // The follow record id is stored only in the followed branch.
            themeDetails.setCancelId(response.id)
            activity.findViewById<TextView>(R.id.tv_subscribe).text = "已订阅"
            activity.findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
            val newTheme = JumpUrlParser.computeOffset(
                themeDetails.displayNumber,
                themeDetails.backupNumber,
                response.fansCount
            )
            // Storing the result means the next response starts from this number rather than from
            // the earlier displayNumber.
            themeDetails.displayNumber = newTheme
            activity.findViewById<TextView>(R.id.tv_theme_no).text = "$newTheme"+"人订阅"
            val time = UserManager.getInstance().getLong("articleThemePushTime", 0L)
            // The banner shows only for COLUMN themes, at most once per activity because
            // showPushTip is then cleared, and only when no push time is saved (0) or the saved
            // one is over 7 days old.
            if (themeDetails.type == "COLUMN" && activity.showPushTip) {
                if (time == 0L || DateUtils.isOverDays(time, 7)) {
                    activity.updatePushBanner()
                    activity.showPushTip = false
                }
            }
        } else {
            activity.findViewById<TextView>(R.id.tv_subscribe).text = "+订阅"
            activity.findViewById<TextView>(R.id.tv_subscribe)?.setBackgroundResource(com.pelvador.uilibs.R.drawable.c1_conner20_bg)
            val newTheme = JumpUrlParser.computeOffset(
                themeDetails.displayNumber,
                themeDetails.backupNumber,
                response.fansCount
            )
            themeDetails.displayNumber = newTheme
            activity.findViewById<TextView>(R.id.tv_theme_no).text = "$newTheme"+"人订阅"
        }
    }
}
