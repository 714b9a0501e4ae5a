/*
 * Request to the fixed user design URL that holds ten String fields, each with a setter and none
 * with a getter. It overrides only the path, not $getObject, and the path does not depend on any
 * field.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserDiyRequest extends BasicRequest {
    /**
     * Holds the tag id list as one String, so callers pass the ids already combined.
     */
    private String tagIdList;

    private String version;
    private String type;
    private String deviceToken;
    private String deviceType;
    private String level;
    private String managementType;
    private String loginToken;
    private String openid;
    private String device;

    @Override
    public String $getHttpRequestPath() {
        // The path is the same whatever the fields hold.
        return UrlConfig.userDesignUrl;
    }


    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setManagementType(String managementType) {
        this.managementType = managementType;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setTagIdList(String tagIdList) {
        this.tagIdList = tagIdList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
