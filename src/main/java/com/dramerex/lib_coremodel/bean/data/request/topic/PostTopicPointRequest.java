/*
 * Request to dynamicUrl holding a topic id, a list of image URLs and text content, and returning
 * itself from $getObject so those three values make up its object.
 */
package com.dramerex.lib_coremodel.bean.data.request.topic;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

/**
 * 发布话题 参数
 */
public class PostTopicPointRequest extends BasicRequest {

    /**
     * Public, yet it also has a getter and a setter; unlike the int topicId in
     * TopicRecomeListRequest, the id here is a String.
     */
    public String topicId;
    /**
     * Holds the very list passed to setImgUrls, not a copy, so later edits to that list show up
     * here; it stays null if never set.
     */
    private List<String> imgUrls;
    private String content;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.dynamicUrl;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
