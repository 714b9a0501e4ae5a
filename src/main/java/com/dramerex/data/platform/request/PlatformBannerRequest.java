/*
 * Request holding a position value while its path is always the fixed
 * UrlConfig.sellerCarouselRotationUrl, so position is not part of the path.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PlatformBannerRequest extends BasicRequest {
    private String position;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerCarouselRotationUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
