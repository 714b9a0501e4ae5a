/*
 * Request with no fields, whose path is always the fixed observerNoticeUrl constant.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class NoticeRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerNoticeUrl;
    }
}
