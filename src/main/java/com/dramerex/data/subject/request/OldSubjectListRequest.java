/*
 * Holds the fields of a subject list request whose path is always the fixed subject list URL,
 * whatever the fields hold.
 */
package com.dramerex.data.subject.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OldSubjectListRequest extends BasicRequest {

    /**
     * None of these fields goes into the path; here they are only kept and read back through plain
     * getters and setters.
     */
    private String device;
    /**
     * This is a String, while SubjectOldListResponse gives loadStart as an int, so a value carried
     * from a response into the next request has to be converted.
     */
    private String loadStart;
    private String loginToken;
    private String openid;
    private int subjectTypeId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.subjectListUrl;
    }

    public String getDevice() {
        return device;
    }

    public String getLoadStart() {
        return loadStart;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public String getOpenid() {
        return openid;
    }

    public int getSubjectTypeId() {
        return subjectTypeId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLoadStart(String loadStart) {
        this.loadStart = loadStart;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSubjectTypeId(int subjectTypeId) {
        this.subjectTypeId = subjectTypeId;
    }
}
