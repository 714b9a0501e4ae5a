/*
 * Requests the circle list at UrlConfig.circleListUrl. It holds an export type together with the
 * caller's openid, login token and device.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class MoreCircleRequest extends BasicRequest {


    /**
     * Defaults to the empty string rather than null, so a request built without setExportType
     * still has a non-null value here.
     */
    private String exportType = "";
    private String openid;
    private String loginToken;
    private String device;

    public void setDevice(String device) {
        this.device = device;
    }

    public void setExportType(String exportType) {
        this.exportType = exportType;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.circleListUrl;
    }
}
