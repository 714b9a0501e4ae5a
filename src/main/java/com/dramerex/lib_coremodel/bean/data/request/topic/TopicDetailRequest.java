/*
 * Fetches one topic by putting its int id at the end of dynamicTopicUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request.topic;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 话题详情
 */
public class TopicDetailRequest extends BasicRequest {

    @PathOnly
    public int id;

    @Override
    public String $getHttpRequestPath() {
        // With id 42 the path is dynamicTopicUrl followed by /42; an id that was never set gives
        // /0.
        return UrlConfig.dynamicTopicUrl+"/"+id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
