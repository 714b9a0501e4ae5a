/*
 * Request whose path is UrlConfig.freeBagsUrl followed by two query parameters taken from bagIdStr
 * and origin. For example, bagIdStr "7" and origin "home" give "?ids=7&source=home".
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取免费、必领权益包
 */
public class GetMostRightsRequest extends BasicRequest {

    private String bagIdStr;

    /**
     * origin is sent under the query name source, not origin, so the server sees it as source.
     */
    private String origin;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.freeBagsUrl+"?ids="+bagIdStr+"&source="+origin;
    }

    public String getBagIdStr() {
        return bagIdStr;
    }

    public String getOrigin() {
        return origin;
    }

    public void setBagIdStr(String bagIdStr) {
        this.bagIdStr = bagIdStr;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
