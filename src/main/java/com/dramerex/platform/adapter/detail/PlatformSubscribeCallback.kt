/*
 * Completes a platform subscription request. Any successful response marks the bean as subscribed
 * and sets the button label to the subscribed text. An error only reaches the base handler and the
 * log, so both the flag and the label stay as they were.
 */
package com.dramerex.platform.adapter.detail

import android.util.Log
import android.widget.TextView
import com.dramerex.data.platform.response.PlatformDetailBean
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import okhttp3.Call

class PlatformSubscribeCallback(private val bean: PlatformDetailBean,
                                private val view: TextView?) : HttpCallBack<String>() {
    override fun onResponse(response: String, id: Int) {
        bean.isHasSubscribe = true
        view?.let {
            it.text = "已订阅"
        }
    }

    override fun onError(call: Call, e: Exception, id: Int) {
        super.onError(call, e, id)
        Log.e("onError", "-----" + e.message)
    }
}
