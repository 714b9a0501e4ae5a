/*
 * Receives a ServiceOrderResponse and ignores it: the empty onResponse changes no state, and
 * errors use HttpCallBack's default.
 */
package com.dramerex.newlive.controller.activity

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse

class ServiceOrderCallback internal constructor() :
    HttpCallBack<ServiceOrderResponse>() {
    override fun onResponse(response: ServiceOrderResponse?, id: Int) {}
}
