/*
 * Handles the recommended-theme list request for MainIndexFragment. A non-empty list goes to
 * loadOwnSubscribeFrom with the refresh flag. Anything else, including a failed request, continues
 * with updateRedDotFrom when refreshing or loadNavTabsFrom otherwise.
 */
package com.dramerex.activity.index

import com.dramerex.data.articletheme.response.RecomeThemeResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import okhttp3.Call

class ThemeListCallback(
        private val refresh: Boolean,
        private val fragment: MainIndexFragment
) : HttpCallBack<RecomeThemeResponse>() {

    override fun onResponse(response: RecomeThemeResponse?, id: Int) {
        // A null response skips straight to the final step, like an empty list.
        val list = response?.list
        if (response != null && list != null && !list.isEmpty()) {
            fragment.loadOwnSubscribeFrom(response, refresh)
        } else if (refresh) {
            fragment.updateRedDotFrom()
        } else {
            fragment.loadNavTabsFrom()
        }
    }

    override fun onError(call: Call?, exception: Exception?, id: Int) {
        super.onError(call, exception, id)
        if (refresh) {
            fragment.updateRedDotFrom()
        } else {
            fragment.loadNavTabsFrom()
        }
    }
}
