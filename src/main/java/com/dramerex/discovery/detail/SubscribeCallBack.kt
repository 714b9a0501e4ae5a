/*
 * Handles a subscribe or follow request for one row: on a non-empty response it shows a toast and
 * sets the button's title according to type, switches the button to "LINK" and redraws that row.
 */
package com.dramerex.discovery.detail

import android.text.TextUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean

class SubscribeCallBack internal constructor(
    private val type: String?,
    private val button: DiscoveryCardBean.ButtonBean?,
    private val fragment: DiscoveryHomeFragment,
    private val position: Int
) : HttpCallBack<String?>() {
    override fun onResponse(response: String?, id: Int) {
        if (!TextUtils.isEmpty(response)) {
            // "platform" gets its own title, while "observer" and every other type, including
            // null, get the same title with different toasts.
            if (type == "platform") {
                ToastUtils.showToast("订阅成功")
                button!!.setTitle("查看果园")
            } else if (type == "observer") {
                ToastUtils.showToast("关注成功")
                button!!.setTitle("查看主页")
            } else {
                ToastUtils.showToast("操作成功")
                button!!.setTitle("查看主页")
            }
            // All three branches end with the button turned into a link.
            button!!.setType("LINK")
            fragment.headerAndFooterWrapper.notifyItemChanged(position)
        }
    }
}
