package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Apply request with a fixed path and origin, spm and utm as query values.
 */
public class PostApplyRequest extends BasicRequest {

    private String areaKey;
    private String platformKey;
    @PathOnly
    private String origin ="";
    @PathOnly
    private String spm="";
    /**
     * utm defaults to empty, like origin and spm, so when left unset the query carries an empty value.
     */
    @PathOnly
    private String  utm="";

    // The body carries only the area and platform keys, not the path parameters
    @Override
    public Object $getObject() {
        PostApplyRequest postApplyRequest = new PostApplyRequest();
        postApplyRequest.setAreaKey(areaKey);
        postApplyRequest.setPlatformKey(platformKey);
        return postApplyRequest;
    }

    @Override
    public String $getHttpRequestPath() {
        // The utm value is sent under the key "umt", not "utm".
        return  UrlConfig.sellerRequestUrl2+"?origin="+origin+"&spm="+spm+"&umt="+utm;
    }

    public String getAreaKey() {
        return areaKey;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public void setAreaKey(String areaKey) {
        this.areaKey = areaKey;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPlatformKey(String platformKey) {
        this.platformKey = platformKey;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

}
