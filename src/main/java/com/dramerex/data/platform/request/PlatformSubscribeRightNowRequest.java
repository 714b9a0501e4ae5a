/*
 * Request that returns itself as its object and holds a platform key and an email. Its path is
 * UrlConfig.sellerPlatformKeyAltUrl, then platformKey, then /subscribe and a query of the
 * @PathOnly fields spm, origin and utm.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PlatformSubscribeRightNowRequest extends BasicRequest {
    @PathOnly
    private  String spm="";
    @PathOnly
    private String origin ="";
    @PathOnly
    private String   utm="";
    private String platformKey;
    private String email;

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        // For platformKey k1 and spm s the path ends in k1/subscribe?spm=s&origin=&utm=, since
        // origin and utm default to empty strings.
        return UrlConfig.sellerPlatformKeyAltUrl+platformKey+"/subscribe?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    public String getEmail() {
        return email;
    }

    public String getPlatformKey() {
        return platformKey;
    }

    public void setEmail(String email) {
        this.email = email;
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
