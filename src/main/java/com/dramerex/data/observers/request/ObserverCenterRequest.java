/*
 * Request for a key's info path; key has only a setter and must be set before the path is read, or
 * the segment becomes null.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserverCenterRequest extends BasicRequest {

    @PathOnly
    private String key;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + key + "/info";
    }

    public void setKey(String key) {
        this.key = key;
    }
}
