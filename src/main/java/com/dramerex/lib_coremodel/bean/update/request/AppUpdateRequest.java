/*
 * Request carrying one type string, sent to the path held in UrlConfig.supportConfigUrl.
 */
package com.dramerex.lib_coremodel.bean.update.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class AppUpdateRequest extends BasicRequest {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.supportConfigUrl;
    }
}
