/*
 * Describes a request carrying question text and an image list for one key. Set the key before the
 * path is built. $getObject hands back the request itself.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

public class AskQuestionRequest extends BasicRequest {
    private String key;
    private String content;
    private List<String> images;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl+key+"/message";
    }

    @Override
    public Object $getObject() {
        return this;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getKey() {
        return key;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
