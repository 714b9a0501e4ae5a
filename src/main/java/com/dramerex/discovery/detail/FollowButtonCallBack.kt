/*
 * Handles a follow request for one list row: a non-empty response shows a toast, rewrites the
 * row's button into a "LINK" button with a new title, and asks the fragment's adapter to redraw
 * that position.
 */
package com.dramerex.discovery.detail

import android.text.TextUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean

class FollowButtonCallBack internal constructor(
    private val button: DiscoveryCardBean.ButtonBean?,
    private val fragment: DiscoveryHomeFragment,
    private val position: Int
) : HttpCallBack<String?>() {
    override fun onResponse(response: String?, id: Int) {
        // A null or empty body leaves the button as it was.
        if (!TextUtils.isEmpty(response)) {
            ToastUtils.showToast("关注成功")
            button!!.setTitle("查看主页")
            button.setType("LINK")
            // Without this call the row would keep showing the old title until it was rebound.
            fragment.headerAndFooterWrapper.notifyItemChanged(position)
        }
    }
}
