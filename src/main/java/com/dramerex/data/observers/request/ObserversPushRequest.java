/*
 * Request with no fields, whose path is observerUrl with the fixed segment "push" appended.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversPushRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + "push";
    }
}
