/*
 * Posts a list of subject ids to UrlConfig.activitySubscribeSubjectUrl2, adding spm, origin and
 * utm as a query string.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

public class UserIndexSubscribeRequest extends BasicRequest {


    private List<Integer> subjectIds;

    /**
     * As in SubscribeThemeOnlyRequest, these start as empty strings, so with nothing set the path
     * ends in "?spm=&origin=&utm=".
     */
    @PathOnly
    private String origin = "";
    @PathOnly
    private String spm = "";
    @PathOnly
    private String utm  = "";

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activitySubscribeSubjectUrl2+"?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    /**
     * Returning this makes the request object, including subjectIds, the value of this hook.
     * subjectIds is not part of the path.
     */
    @Override
    public Object $getObject() {
        return this;
    }

    public List<Integer> getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(List<Integer> subjectIds) {
        this.subjectIds = subjectIds;
    }
}
