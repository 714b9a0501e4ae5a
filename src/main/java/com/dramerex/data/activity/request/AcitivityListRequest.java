/*
 * Targets UrlConfig.activityQueryUrl and carries a caller-built string.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class AcitivityListRequest  extends BasicRequest {

    private String jsonStr;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activityQueryUrl;
    }

    /**
     * This returns jsonStr exactly as stored, so the hook yields whatever the caller set, or null
     * if setJsonStr was never called.
     */
    @Override
    public String $getObjectString() {
        return jsonStr;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
