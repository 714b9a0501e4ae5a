/*
 * Handles the user's followed-items request for MainIndexFragment. A non-empty list is converted
 * with ArtThemeUtils.getMyFocusList and passed on with the refresh flag. A null, empty or failed
 * result skips ahead instead: to updateRedDotFrom when refreshing, otherwise to loadNavTabsFrom.
 */
package com.dramerex.activity.index

import com.dramerex.articletheme.controller.listener.ArtThemeUtils
import com.dramerex.data.mine.response.MineFocusResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import okhttp3.Call

class MyFocusCallback(
        private val refresh: Boolean,
        private val fragment: MainIndexFragment
) : HttpCallBack<List<MineFocusResponse>>() {

    override fun onResponse(list: List<MineFocusResponse>?, id: Int) {
        if (list == null || list.isEmpty()) {
            if (refresh) {
                fragment.updateRedDotFrom()
            } else {
                fragment.loadNavTabsFrom()
            }
        } else {
            val focusList = ArtThemeUtils.getMyFocusList(list)
            fragment.loadMineFocusFrom(focusList, refresh)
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
