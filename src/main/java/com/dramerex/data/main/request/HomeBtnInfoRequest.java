/*
 * Request with no fields of its own, whose HTTP path is the bottom navbar address read from
 * UrlConfig.
 */
package com.dramerex.data.main.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class HomeBtnInfoRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.navbarBottomUrl;
    }
}
