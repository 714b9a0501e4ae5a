/*
 * Builds one request object per operational-section endpoint and passes it to ApiRequests.get with
 * the caller's HttpCallBack, so each method is a single asynchronous fetch whose parsed result
 * reaches the caller only through that callback. The object holds no fields, so methods share no
 * state and can be called in any order or repeatedly. Each call creates a fresh request, copies in
 * the operation key and any id, tab or paging values, and returns at once. The callback's type
 * argument fixes what the reply is parsed into, ranging from a single bean to a mutable list of
 * channels.
 */
package com.dramerex.operational

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.request.operational.ArticleDynamicListRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalAnswerHeadRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalArticleDynamicRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalChannelClassifyInfoRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalChannelDetailHeadRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalChannelListRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalConfigRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalHomeRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalMyChannelRequest
import com.dramerex.lib_coremodel.bean.data.request.operational.OperationalTopicRequest
import com.dramerex.lib_coremodel.bean.data.response.ArticleDynamicInfo
import com.dramerex.lib_coremodel.bean.data.response.ChannelClassifyInfoResponse
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoverySupertopicResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OpChannelHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalAnswerHeadResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalConfigResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalDetailListResponse
import com.dramerex.lib_coremodel.bean.data.response.operational.OperationalHomeResponse
import com.dramerex.lib_coremodel.http.ApiRequests
import com.dramerex.lib_coremodel.link.UrlConfig

/**
 * A singleton with no fields, so every call is independent and nothing is cached between requests.
 */
object OperationalRepository {
    fun getArticleDynamicList(page: Int, type: String?, operationKey: String?, callBack: HttpCallBack<OperationalHomeResponse.ArticleBean>) {
        val request = ArticleDynamicListRequest()
        // Request classes differ in field naming, operation_key here versus operationKey
        // elsewhere, and the caller's key is assigned as given, null included.
        request.operation_key = operationKey
        request.page = page
        request.type = type
        // The reply is parsed as OperationalHomeResponse.ArticleBean and delivered to callBack, so
        // this list shares its item type with the home response.
        ApiRequests.get(request, callBack)
    }

    /**
     * 运营栏目列表头部
     */
     fun getChannelDetailHead(operationKey: String?, id :Int,callBack: HttpCallBack<OpChannelHeadResponse>) {
         val request = OperationalChannelDetailHeadRequest()
         // The column id and operation key together select which column's header is fetched.
         request.operationKey = operationKey
         request.id = id
         ApiRequests.get(request, callBack)
     }

    /**
     * 运营栏目子页列表
     */
    fun getChannelList(operationKey: String?, id: Int,tabId:Int, page: Int, callBack: HttpCallBack<in OperationalDetailListResponse>) {
        val request = OperationalChannelListRequest()
        request.operationKey = operationKey
        request.id = id
        request.tabId = tabId
        request.page = page
        // The page size is fixed at 10 here, while getTopicList takes its size from
        // UrlConfig.pageSize.
        request.size= 10
        ApiRequests.get(request, callBack)
    }

    /**
     * 运营栏目列表
     */
    fun getChannelClassifyInfo(operationKey: String?, callBack: HttpCallBack<ChannelClassifyInfoResponse>) {
        val request = OperationalChannelClassifyInfoRequest()
        request.operation_key = operationKey
        ApiRequests.get(request, callBack)
    }

    /**
     * The callback is typed as a mutable list, so the reply body is parsed directly as a list of
     * ChannelsBean rather than a wrapper object.
     */
    fun getMyChannels(operationKey: String?, callBack: HttpCallBack<in MutableList<ChannelClassifyInfoResponse.ChannelsBean>>) {
        val request = OperationalMyChannelRequest()
        request.operation_key = operationKey
        ApiRequests.get(request, callBack)
    }

    fun getArticleDynamic(operationKey: String?, callBack: HttpCallBack<ArticleDynamicInfo>) {
        val request = OperationalArticleDynamicRequest()
        request.operation_key = operationKey
        ApiRequests.get(request, callBack)
    }

    fun getOperationalConfig(operationKey: String?, callBack: HttpCallBack<in OperationalConfigResponse>) {
        val request = OperationalConfigRequest()
        request.operation_key = operationKey
        ApiRequests.get(request, callBack)
    }

    /**
     * Unlike the other methods, operationKey is non-null here, so callers must resolve the key
     * before asking for the home page.
     */
    fun getOperationalHome(operationKey: String, callBack: HttpCallBack<OperationalHomeResponse>) {

        val request = OperationalHomeRequest()
        request.operation_key = operationKey
        ApiRequests.get(request, callBack)
    }

    /**
     * 发现话题
     */
    fun getTopicList(page:Int,operationKey: String?, callBack: HttpCallBack<in DiscoverySupertopicResponse>) {
        val request= OperationalTopicRequest()
        request.page = page
        // The topic page size follows the shared UrlConfig.pageSize, so changing that value
        // changes topic paging too.
        request.size = UrlConfig.pageSize
        request.operation_key  = operationKey
        ApiRequests.get(request, callBack)
    }
    /**
     * 首页问答头部
     */
    fun getAnswerHead(operationKey: String?,callBack: HttpCallBack<OperationalAnswerHeadResponse>) {
        val request= OperationalAnswerHeadRequest()
        request.operation_key = operationKey
        ApiRequests.get(request, callBack)
    }

}
