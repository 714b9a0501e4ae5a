/*
 * Request for a uGid's home data, whose path is just observerUrl with the uGid appended.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversHomeRequest extends BasicRequest {

    @PathOnly
    private String uGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid;
    }

    public String getuGid() {
        return uGid;
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }
}
