/*
 * Request with no fields whose only behavior is to return UrlConfig.rankingGroupUrl as its path.
 */
package com.dramerex.data.windlist.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class WindListTabRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.rankingGroupUrl;
    }
}
