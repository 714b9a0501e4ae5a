/*
 * Handles the follow request for a card button. On a non-empty response it shows a success toast
 * and turns the button into a "查看主页" LINK button. It then redraws that card in the activity's card
 * list.
 */
package com.dramerex.topic.activity

import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView

import com.dramerex.lib_common.utils.ToastUtils
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean.ButtonBean

class FollowResultCallBack(
    private val button: ButtonBean,
    private val activity: TopicDetailActivity,
    private val position: Int
) :
    HttpCallBack<String>() {
    override fun onResponse(response: String?, id: Int) {
        if (!TextUtils.isEmpty(response)) {
            ToastUtils.showToast("关注成功")
            button.title = "查看主页"
            button.type = "LINK"
            // The adapter may be null, in which case only the button bean changes; position must
            // still point at the card that owns this button.
            val adapter: RecyclerView.Adapter<*>? = activity.cardAdapter
            adapter?.let {
                adapter.notifyItemChanged(position)
            }
        }
    }

}
