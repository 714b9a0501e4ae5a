/*
 * Describes the follow/unfollow call for one enterprise: setCode stores the code, and
 * $getHttpRequestPath places it into the request path.
 */
package com.dramerex.data.orchard.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 企业进行关注/取消关注
 */
public class OrchardFocusRequest extends BasicRequest {

    @PathOnly
    private String code;



    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String $getHttpRequestPath() {
        // No separator is added, so code "abc" yields brandCodeUrl + "abc/follow". An unset code
        // becomes the text "null" through string concatenation.
        return UrlConfig.brandCodeUrl+code+"/follow";
    }


}
