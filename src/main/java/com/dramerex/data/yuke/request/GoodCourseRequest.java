/*
 * Field-less request whose path is the yuke type URL followed by quality/index.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class GoodCourseRequest extends BasicRequest {
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeTypeUrl + "quality/index";
    }
}
