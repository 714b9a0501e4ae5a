/*
 * Applies a successful subscribe request to the live theme. The returned string is stored as the
 * cancel id, the theme is marked subscribed, its subscriber count is raised by one, and the
 * lecturer header text and styling switch to the subscribed look. A null response changes nothing.
 */
package com.dramerex.newlive.controller.activity

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramerex.data.newlive.response.LiveThemeInfoResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.example.dramerex.R

internal class SubscribeCallback(
    private val themeInfo: LiveThemeInfoResponse,
    private val activity: PelvadorPlayActivity
) : HttpCallBack<String>() {
    @SuppressLint("SetTextI18n")
    override fun onResponse(response: String?, id: Int) {
        if (response != null) {
            themeInfo.cancelId = response
            themeInfo.userSubscribe = true
            // The count is updated locally rather than fetched again, so 41 becomes 42 and the
            // label reads 42人订阅.
            themeInfo.realNumber = themeInfo.realNumber + 1
            activity.findViewById<TextView>(R.id.tv_lecturerdes).text = themeInfo.realNumber
                .toString() + "人订阅"
            activity.findViewById<TextView>(R.id.tv_lecturer_focus).text = "已订阅"
            activity.findViewById<TextView>(R.id.tv_lecturer_focus).setTextColor(
                ContextCompat.getColor(
                    activity,
                    com.pelvador.uilibs.R.color.c9color
                )
            )
            activity.findViewById<TextView>(R.id.tv_lecturer_focus)
                .setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c6_cor20)
        }
    }
}
