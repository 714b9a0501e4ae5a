/*
 * Pages through topics using the int fields page and size, and targets UrlConfig.dynamicTopicUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request.topic;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 话题列表: one page of all topics.
 */
public class TopicListRequest extends BasicRequest {

    /**
     * Both fields default to 0, and a size of 0 is not replaced with any default here.
     */
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.dynamicTopicUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
