/*
 * Adds no fields and only returns UrlConfig.activityFutureUrl as its path, inheriting everything
 * else from BasicRequest.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserJoinActRequest extends BasicRequest {



    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activityFutureUrl;
    }

}
