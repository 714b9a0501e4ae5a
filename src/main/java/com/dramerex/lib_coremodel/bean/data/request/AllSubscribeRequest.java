/*
 * Request that carries three values in the query string of its path and returns itself from
 * $getObject. The fields marked @PathOnly are the ones the class appends to the path by hand. The
 * other six fields have getters as well as setters. origin, spm and utm must be set before
 * $getHttpRequestPath is called for their values to appear in the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class AllSubscribeRequest extends BasicRequest {
    private String type;
    private String relationKey;
    private String originId;
    private String originModule;
    private String originPage;
    private String originTerms;
    /**
     * These three fields have setters but no getters; their only reader here is
     * $getHttpRequestPath.
     */
    @PathOnly
    private String origin;
    @PathOnly
    private String spm;
    @PathOnly
    private String utm;

    public String getOriginId() {
        return originId;
    }

    public String getOriginModule() {
        return originModule;
    }

    public String getOriginPage() {
        return originPage;
    }

    public String getOriginTerms() {
        return originTerms;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getType() {
        return type;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setOriginModule(String originModule) {
        this.originModule = originModule;
    }

    public void setOriginPage(String originPage) {
        this.originPage = originPage;
    }

    public void setOriginTerms(String originTerms) {
        this.originTerms = originTerms;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
    }


    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    @Override
    public String $getHttpRequestPath() {
        // For origin app, spm s1 and utm u1 this builds
        // sellerSubscribeFollowerUrl?origin=app&spm=s1&utm=u1. An unset value is concatenated as
        // the text null, as in origin=null.
        return UrlConfig.sellerSubscribeFollowerUrl + "?origin=" + origin + "&spm=" + spm + "&utm=" + utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
