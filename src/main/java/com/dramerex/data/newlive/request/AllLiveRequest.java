/*
 * Describes a request whose path is always UrlConfig.zhiboAllUrl and whose object string is
 * whatever JSON text the caller stored.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：全部直播
 */
public class AllLiveRequest extends BasicRequest {
    private String jsonStr;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboAllUrl;
    }

    @Override
    public String $getObjectString() {
        // Returns the stored text unchanged, with no JSON validation here; it is null if
        // setJsonStr was never called.
        return this.jsonStr;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
