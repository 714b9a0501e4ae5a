/*
 * Request to dynamicTopicRecommendUrl with a single int topicId field and no path suffix.
 */
package com.dramerex.lib_coremodel.bean.data.request.topic;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 话题推荐
 */
public class TopicRecomeListRequest extends BasicRequest {

    /**
     * Not appended to the path, unlike the id in TopicDetailRequest; it is 0 when never set.
     */
    private int topicId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.dynamicTopicRecommendUrl;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
}
