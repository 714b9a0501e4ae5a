/*
 * Request for UrlConfig.vipRecordUrl carrying a single userid string, the same shape as
 * VipLegalRightRequest.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class VipRecordRequest extends BasicRequest {

    /**
     *   登录ID
     */
    private String userid;

    /**
     * The path is fixed; userid does not change which endpoint is used.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.vipRecordUrl;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
