/*
 * Sends an OriginData value and a list of ActivityTagsBean tags to UrlConfig.activitySubscribeUrl.
 * Both fields stay null until their setters run.
 */
package com.dramerex.data.activity.request;

import beans.ActivityTagsBean;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

public class PostAcitivityTagsRequest extends BasicRequest {


    private OriginData origin;
    private List<ActivityTagsBean> tags;


    public OriginData getOrigin() {
        return origin;
    }

    public List<ActivityTagsBean> getTags() {
        return tags;
    }

    public void setOrigin(OriginData origin) {
        this.origin = origin;
    }

    public void setTags(List<ActivityTagsBean> tags) {
        this.tags = tags;
    }


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activitySubscribeUrl;
    }

    /**
     * Returning this makes the request object itself, with its origin and tags fields, the value
     * this hook yields. The setters store references, so later changes to the tags list are seen
     * as well.
     */
    @Override
    public Object $getObject() {
        return this;
    }
}
