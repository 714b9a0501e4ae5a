/*
 * On a response, stores true under the "observerCenterPush" flag in UserManager; the response body
 * itself is ignored.
 */
package com.dramerex.observers.controller.activity

import com.dramerex.lib_common.utils.user.UserManager
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack

internal class PushCallback : HttpCallBack<String?>() {
    public override fun onResponse(data: String?, id: Int) {
        UserManager.getInstance().putBoolean("observerCenterPush", true)
    }
}
