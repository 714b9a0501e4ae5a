/*
 * An HTTP callback for string responses that ignores every successful result.
 */
package com.dramerex.activity.index

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack

class EmptyStringCallback : HttpCallBack<String>() {

    override fun onResponse(response: String?, id: Int) = Unit
}
