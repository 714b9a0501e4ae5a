/*
 * Handles a follow or subscribe reply for a card button. The type chosen at creation picks the
 * toast text and the new button title. In every case the button becomes a LINK and its card at
 * position is redrawn.
 */
package com.dramerex.topic.activity

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean.ButtonBean

/**
 * 关注/订阅成功
 */
class OperationResultCallBack(
    private val type: String,
    private val button: ButtonBean,
    private val activity: TopicDetailActivity,
    private val position: Int
) :
    HttpCallBack<String>() {
    /**
     * A null or empty response leaves the button and the list untouched and shows nothing.
     */
    override fun onResponse(response: String?, id: Int) {
        if (!TextUtils.isEmpty(response)) {
            // "platform" means a subscription and "observer" a follow; any other type gets a
            // generic success text with the profile title.
            when (type) {
                "platform" -> {
                    ToastUtils.showToast("订阅成功")
                    button.title = "查看果园"
                }
                "observer" -> {
                    ToastUtils.showToast("关注成功")
                    button.title = "查看主页"

                }
                else -> {
                    ToastUtils.showToast("操作成功")
                    button.title = "查看主页"

                }
            }
            // Set after the when, so every branch ends with a LINK button.
            button.type = "LINK"
            val adapter: RecyclerView.Adapter<*>? = activity.cardAdapter
            adapter?.let {
                adapter.notifyItemChanged(position)
            }
        }
    }

}
