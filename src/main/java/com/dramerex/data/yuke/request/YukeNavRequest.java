/*
 * Request for UrlConfig.yukeNavUrl carrying one position string, filled only through setPosition
 * and null until then.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class YukeNavRequest extends BasicRequest {
    private String position;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeNavUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
