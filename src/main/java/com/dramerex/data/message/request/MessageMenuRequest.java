/*
 * Request with no fields of its own, whose HTTP path is the grid address read from UrlConfig on
 * each call.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class MessageMenuRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.gridUrl;
    }
}
