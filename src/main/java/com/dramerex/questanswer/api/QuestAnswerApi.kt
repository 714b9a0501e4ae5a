/*
 * Wraps the question-and-answer endpoints behind one lazily created singleton. Each method fills a
 * fresh request object with its arguments and passes it, with the caller's HttpCallBack, to
 * ApiRequests. Every call except publishing goes through ApiRequests.get. The class keeps no state
 * between calls, so calls need no order, and results come back only through the supplied
 * callbacks.
 */
package com.dramerex.questanswer.api

import android.text.TextUtils

import com.dramerex.data.questanswer.request.PublishQuestRequest
import com.dramerex.data.questanswer.request.QuestAnswerDetailsRequest
import com.dramerex.data.questanswer.request.QuestAnswerHomeRequest
import com.dramerex.data.questanswer.request.QuestAnswerMineAskRequest
import com.dramerex.data.questanswer.request.QuestAnswerOthersRequest
import com.dramerex.data.questanswer.request.QuestAnswerReplyDetailRequest
import com.dramerex.data.questanswer.request.QuestAnswerSearchHotRequest
import com.dramerex.data.questanswer.request.QuestAnswerSearchKeyRequest
import com.dramerex.data.questanswer.request.QuestAnswerStatusDetailsRequest
import com.dramerex.data.questanswer.request.QuestHomeTabRequest
import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse
import com.dramerex.data.questanswer.response.QuestAnswerHomeResponse
import com.dramerex.data.questanswer.response.QuestAnswerInfo
import com.dramerex.data.questanswer.response.QuestAnswerOther
import com.dramerex.data.questanswer.response.QuestAnswerTabResponse
import com.dramerex.data.questanswer.response.QuestPublishResponse
import com.dramerex.data.questanswer.response.QuestSearchKeyResponse
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.http.ApiRequests

class QuestAnswerApi private constructor() {

    companion object {
        // 延迟单例
        private val lazyInstance: Lazy<QuestAnswerApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            QuestAnswerApi()
        }

        /**
         * Delegating to lazyInstance creates the object on the first read of instance rather than
         * when the companion is initialized.
         */
        val instance by lazyInstance
    }


    /**
     * 我的提问列表
     *
     */
    fun fetchMineAskTabs(
        page: Int,
        status: String?,
        callback: HttpCallBack<QuestAnswerTabResponse>
    ) {
        val request = QuestAnswerMineAskRequest()
        // Both values are passed through unchanged: status may be null, and no default page is
        // applied here.
        request.status = status
        request.page = page
        ApiRequests.get(
            request,
            callback
        )
    }


    /**
     * 别人回答  列表
     *
     */
    fun fetchOthersAnswers(
        id: Int,
        keyword: String?,
        callback: HttpCallBack<List<QuestAnswerOther>>
    ) {
        val request = QuestAnswerOthersRequest()
        request.keyword = keyword
        request.id = id
        ApiRequests.get(
            request,
            callback
        )
    }


    /**
     * 详情
     *
     */
    fun fetchQuestDetail(
        id: Int,
        callback: HttpCallBack<QuestAnswerDetailResponse>
    ) {
        val request = QuestAnswerDetailsRequest()
        request.id = id
        ApiRequests.get(
            request,
            callback
        )
    }


    /**
     * 获取问答首页数据
     *
     */
    fun fetchHomeAnswers(
        tagKey: String?,
        callback: HttpCallBack<QuestAnswerHomeResponse>
    ) {
        val request = QuestAnswerHomeRequest()
        // tagKey is set even when null or empty, unlike fetchHomeTab, which skips empty tag keys.
        request.tagKey = tagKey
        ApiRequests.get(
            request,
            callback
        )
    }




    /**
     * 获取热搜词列表
     */
    fun fetchHotSearch(
        callback: HttpCallBack<MutableList<QuestAnswerInfo>>
    ) {
        // With no parameters to fill, a new empty request object is built inline on each call.
        ApiRequests.get(
            QuestAnswerSearchHotRequest(),
            callback
        )
    }


    /**
     * 搜索关键字
     */
    fun searchByKeyword(
        keyword: String,
        callback: HttpCallBack<QuestSearchKeyResponse>
    ) {
        val request = QuestAnswerSearchKeyRequest()
        request.keyword = keyword
        ApiRequests.get(
            request,
            callback
        )
    }


    /**
     * 回答者状态得详情
     *
     */
    fun fetchStatusDetail(
        id: Int,
        callback: HttpCallBack<QuestAnswerDetailResponse>
    ) {
        // This returns the same response type as fetchQuestDetail but is built from a different
        // request class, so the two calls are not interchangeable.
        val request = QuestAnswerStatusDetailsRequest()
        request.id = id
        ApiRequests.get(
            request,
            callback
        )
    }


    /**
     * 获取首页列表数据
     *
     */
    fun fetchHomeTab(
        type: String?,
        page: Int,
        tagKey: String?,
        callback: HttpCallBack<QuestAnswerTabResponse>
    ) {
        val request = QuestHomeTabRequest()
        request.page = page
        request.type = type
        // Only a non-empty tagKey is copied. For null or empty input, the request keeps its own
        // initial value for that field.
        if (!TextUtils.isEmpty(tagKey)) {
            request.tagKey = tagKey
        }
        ApiRequests.get(
            request,
            callback
        )
    }


    /**
     * 回答详情
     *
     */
    fun fetchReplyDetail(
        id: Int,
        callback: HttpCallBack<QuestAnswerDetailResponse.QuestAnswer?>
    ) {
        // The callback's type argument is nullable, so the callback may receive null instead of a
        // reply.
        val request = QuestAnswerReplyDetailRequest()
        request.id = id
        ApiRequests.get(
            request,
            callback
        )
    }


    /**
     * 发布问题
     *
     */
    fun publishQuest(
        title: String,
        content: String?,
        itemType: String,
        imgUrls: List<String>,
        callback: HttpCallBack<QuestPublishResponse>
    ) {
        val request = PublishQuestRequest()
        request.title = title
        request.content = content
        request.itemType = itemType
        request.imgUrls = imgUrls
        // This is the only call here that goes through ApiRequests.postString instead of get.
        // imgUrls is set as given and may be empty.
        ApiRequests.postString(
            request,
            callback
        )
    }


}
