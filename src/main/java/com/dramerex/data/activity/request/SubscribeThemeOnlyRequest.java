/*
 * Builds its whole path from its four @PathOnly fields.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class SubscribeThemeOnlyRequest extends BasicRequest {
    @PathOnly
    private int id;
    /**
     * The string fields start as empty strings, so an unset value shows up as an empty query
     * parameter such as origin= rather than the text null. id starts at 0.
     */
    @PathOnly
    private String spm = "";
    @PathOnly
    private String origin = "";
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

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * The parts are concatenated in a fixed order. For example, id 12 and spm "a" with the other
     * fields unset give activitySubscribeSubjectUrl + "12?spm=a&origin=&utm=". A null passed to a
     * setter appears as the text null.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activitySubscribeSubjectUrl+id+"?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
