/*
 * Requests a circle's top post list, carrying only the circle id and naming
 * UrlConfig.topPostListUrl as its path.
 */
package com.dramerex.data.community.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CircleTopPostRequest extends BasicRequest {


    /**
     * Stays null until setCircleId runs, and the class does not check it.
     */
    private String circleId;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.topPostListUrl;
    }
}
