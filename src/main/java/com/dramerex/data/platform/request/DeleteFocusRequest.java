/*
 * Request whose path is UrlConfig.subscribeFollowerDetailUrl plus the id and a query built from
 * spm, origin and utm. Those three fields are marked @PathOnly, and the request returns itself as
 * its object.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DeleteFocusRequest extends BasicRequest {

    private String id;
    @PathOnly
    private  String spm ="";
    @PathOnly
    private  String origin ="";
    @PathOnly
    private  String utm  ="";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        // The three query fields default to empty strings, so with id 42 and nothing else set the
        // path ends in 42?spm=&origin=&utm=.
        return UrlConfig.subscribeFollowerDetailUrl +id+"?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
