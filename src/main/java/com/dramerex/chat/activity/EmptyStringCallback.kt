/*
 * Callback for string HTTP requests that ignores any successful response.
 */
package com.dramerex.chat.activity

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack

class EmptyStringCallback : HttpCallBack<String?>() {
    override fun onResponse(response: String?, id: Int) {}
}
