/*
 * Builds request beans for topic detail, paged topic list, recommended topics and posting a topic
 * entry, and hands each to ApiRequests with the caller's callback. The first three are GET calls
 * and posting is a string POST. Results arrive only through the callback.
 */
package com.dramerex.topic.network

import com.dramerex.lib_common.http.ok3.entity.HttpCallBack
import com.dramerex.lib_coremodel.bean.data.request.topic.PostTopicPointRequest
import com.dramerex.lib_coremodel.bean.data.request.topic.TopicDetailRequest
import com.dramerex.lib_coremodel.bean.data.request.topic.TopicListRequest
import com.dramerex.lib_coremodel.bean.data.request.topic.TopicRecomeListRequest
import com.dramerex.lib_coremodel.bean.data.response.ReleasePointResponse
import com.dramerex.lib_coremodel.bean.data.response.TopicDetailResponse
import com.dramerex.lib_coremodel.bean.data.response.TopicListResponse
import com.dramerex.lib_coremodel.bean.discovery.TopicInfo
import com.dramerex.lib_coremodel.http.ApiRequests

class TopicApi private constructor(){

    companion object {
        /**
         * Makes one shared instance on first access. SYNCHRONIZED mode means threads racing on
         * that first access still get the same object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TopicApi()
        }
    }

    fun getTopicDetail(topicId: Int, callback: HttpCallBack<TopicDetailResponse>) {
        val request = TopicDetailRequest()
        request.id=topicId
        ApiRequests.get(request,callback)
    }

    //话题列表
    fun getTopicList(page: Int, callback: HttpCallBack<TopicListResponse>) {
        val request = TopicListRequest()
        request.page=page
        // The page size is fixed at 20, so callers pass only the page number.
        request.size=20
        ApiRequests.get(request,callback)
    }

    //推荐话题
    fun getRecommendTopics(topicId: Int, httpCallBack: HttpCallBack<List<TopicInfo>>) {
        val request = TopicRecomeListRequest()
        request.setTopicId(topicId)
        ApiRequests.get(request,httpCallBack)
    }

    //发布话题条目
    fun postTopicPoint(topicId: Int,point: String,imageUrls :List<String>, callback: HttpCallBack<ReleasePointResponse>) {
        val request = PostTopicPointRequest()
        // The topic id is set only when it is positive. Passing 0 or a negative id leaves the
        // field unset, so the entry is posted without a topic.
        if (topicId>0){
            request.topicId=topicId.toString()
        }
        request.setContent(point)
        request.setImgUrls(imageUrls)
        // Unlike the other calls, this one sends the request through postString rather than get.
        ApiRequests.postString(request,callback)
    }

}
