/*
 * Passed once per product to createServiceOrder by VoteChildAdapter; the empty onResponse drops
 * the result.
 */
package com.dramerex.live.adapter

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse

/**
 *  创建服务订单的回调，不处理返回结果
 */
internal class ProductTicketCallback : HttpCallBack<ServiceOrderResponse?>() {
    override fun onResponse(response: ServiceOrderResponse?, code: Int) {

    }


}
