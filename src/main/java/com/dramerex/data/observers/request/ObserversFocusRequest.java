/*
 * Carries an origin value and a uGid; only the uGid is used to form the follower path.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversFocusRequest extends BasicRequest {

    private String origin;
    private String uGid;

    public String getOrigin() {
        return origin;
    }

    public String getuGid() {
        return uGid;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/follower";
    }

}
