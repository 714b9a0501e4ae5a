/*
 * Wraps the discovery page's three GET requests. Each method fills a request object and hands it
 * to ApiRequests.get, which reports back through the caller's HttpCallBack; no method returns a
 * value or keeps state.
 */
package com.dramerex.discovery.data

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.request.discovery.DiscoveryCardDetailRequest
import com.dramerex.lib_coremodel.bean.data.request.discovery.DiscoveryCardRequest
import com.dramerex.lib_coremodel.bean.data.request.discovery.DiscoveryInfoRequest
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoveryCardResponse
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoveryInfoResponse
import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean
import com.dramerex.lib_coremodel.http.ApiRequests
import com.dramerex.lib_coremodel.link.UrlConfig

object DiscoveryApi {

    /**
     * 发现页卡片列表
     */
    fun loadCardList(page: Int, topicId: String, callBack: HttpCallBack<DiscoveryCardResponse>) {
        // Page size is not a parameter: each list request asks for UrlConfig.pageSize cards for
        // the given page and topicId.
        ApiRequests.get(DiscoveryCardRequest().apply {
            this.page = page
            this.size = UrlConfig.pageSize
            this.topicId = topicId
        }, callBack)
    }

    /**
     * 发现页卡片详情
     */
    fun loadCardDetail(id: Int, callBack: HttpCallBack<DiscoveryCardBean>) {
        ApiRequests.get(DiscoveryCardDetailRequest().apply {
            this.id = id
        }, callBack)
    }

    /**
     * 发现页相关配置。
     */
    fun loadDiscoveryInfo(callBack: HttpCallBack<DiscoveryInfoResponse>) {
        // The configuration request carries no fields.
        ApiRequests.get(DiscoveryInfoRequest(), callBack)
    }
}
