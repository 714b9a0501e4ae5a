/*
 * Request that carries the device, openid and login token copied from UserInfoManager at
 * construction, plus an spm and type set by the caller. The spm is appended to the suspend URL as
 * a query parameter, so setSpm must be called before the path is read.
 */
package com.dramerex.data.message.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_common.util.user.UserInfoManager;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class HomeToastRequest extends BasicRequest {

    /**
     * Annotated PathOnly and sent by appending it in $getHttpRequestPath.
     */
    @PathOnly
    private String spm;
    /**
     * These three values are read once, when the object is built, so later changes in
     * UserInfoManager are missed unless the setters are used.
     */
    private String device = UserInfoManager.getInstance().getDevice();
    private String openid = UserInfoManager.getInstance().getOpenid();
    private String loginToken = UserInfoManager.getInstance().getLoginToken();
    private String type;

    public HomeToastRequest() {
    }


    @Override
    public String $getHttpRequestPath() {
        // An unset spm is appended as the text "null".
        return UrlConfig.suspendUrl +"&spm="+ spm;
    }

    public String getDevice() {
        return device;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public String getSpm() {
        return spm;
    }

    public String getType() {
        return type;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setType(String type) {
        this.type = type;
    }
}
