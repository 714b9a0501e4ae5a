/*
 * Sets MainIndexFragment's subscription red dot by comparing the first recommended theme's id with
 * the resource in the user's status, then moves on to updateRedDotFrom when refreshing or
 * loadNavTabsFrom otherwise. A null status shows both the dot and the subscribe tip, while a
 * failed request hides the dot and leaves the tip alone.
 */
package com.dramerex.activity.index

import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.UserStatusInfo
import okhttp3.Call

class ThemeStatusCallback(
        private val response: RecomeThemeResponse,
        private val fragment: MainIndexFragment,
        private val refresh: Boolean
) : HttpCallBack<UserStatusInfo>() {

    override fun onResponse(info: UserStatusInfo?, id: Int) {
        if (info != null) {
            // Reads the first entry, so response.list must not be empty; ThemeListCallback checks
            // this before calling loadOwnSubscribeFrom.
            val item = response.list[0]
            val module = item
            // The dot is shown while the first theme is not the one in the user's status
            fragment.setRedDotShown(module.id.toString() != info.resourceId)
            if (fragment.isRedDotShown()) {
                fragment.setSubscribeTipVisible(true)
            }
        } else {
            fragment.setRedDotShown(true)
            fragment.setSubscribeTipVisible(true)
        }
        if (refresh) {
            fragment.updateRedDotFrom()
        } else {
            fragment.loadNavTabsFrom()
        }
    }

    override fun onError(call: Call?, exception: Exception?, id: Int) {
        super.onError(call, exception, id)
        fragment.setRedDotShown(false)
        if (refresh) {
            fragment.updateRedDotFrom()
        } else {
            fragment.loadNavTabsFrom()
        }
    }
}
