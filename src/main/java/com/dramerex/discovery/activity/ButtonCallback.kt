/*
 * Handles the reply to a card button request on the card detail screen. On a non-empty reply it
 * shows a toast, relabels the button and turns it into a link, stores it on the activity's card,
 * rebinds the observer view and refreshes the publisher section. The action string chosen by the
 * caller picks the toast and the new title. An empty or null reply changes nothing, and
 * activity.cardBean must be non-null when a reply with content arrives.
 */
package com.dramerex.discovery.activity

import android.text.TextUtils
import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.example.dramerex.R
import customview.DiscoverCardObserver

/**
 * 卡片按钮操作请求回调
 */
class ButtonCallback(
    private val action: String,
    private val button: DiscoveryCardBean.ButtonBean,
    private val activity: CardDetailActivity
) : HttpCallBack<String>() {
    override fun onResponse(response: String?, index: Int) {
        if (TextUtils.isEmpty(response)) {
            return
        }
        // Only the platform action gets its own new title. Observer and every other action end
        // with the same title and differ only in their toast.
        when (action) {
            "platform" -> {
                ToastUtils.show("订阅成功")
                button.title = "查看果园"
            }
            "observer" -> {
                ToastUtils.show("关注成功")
                button.title = "查看主页"
            }
            else -> {
                ToastUtils.show("操作成功")
                button.title = "查看主页"
            }
        }
        // The type becomes LINK for every action, so after rebinding the button carries LINK
        // whatever the request was.
        button.type = "LINK"
        // The updated button is written back to the card before the observer view is rebound from
        // cardBean, so the view reads the new title and type.
        activity.cardBean!!.button = button

        (activity.findViewCached(R.id.mDiscoverCardObserver) as DiscoverCardObserver).bindData(
            activity.cardBean!!.publisher,
            activity.cardBean!!.button,
            0,
            null,
            activity.trackingJumpUrl,
            activity.cardBean!!.publisherTimeFormat
        )

        // The publisher section is refreshed last, after the card already holds the updated
        // button.
        activity.bindPublisher()
    }
}
