/*
 * Response handler that discards the result, used for fire-and-forget requests.
 */
package com.dramerex.observers.controller.activity

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack

internal class EmptyCallback : HttpCallBack<String?>() {
    public override fun onResponse(data: String?, id: Int) {}
}
