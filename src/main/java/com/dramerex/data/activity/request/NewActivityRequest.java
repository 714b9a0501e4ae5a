/*
 * Stores two strings, related and status, which stay null until set, and points its path at
 * UrlConfig.activityActiveUrl.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class NewActivityRequest extends BasicRequest {

    private String related;
    private String status;

    public String getRelated() {
        return related;
    }

    public String getStatus() {
        return status;
    }

    public void setRelated(String related) {
        this.related = related;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    /**
     * The path is a fixed constant; neither related nor status is appended to it here.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activityActiveUrl;
    }



}
