/*
 * Request with no fields. Its path is always UrlConfig.sellerMemberCardbagSelfUrl, so every
 * instance targets the same address.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：判断是否有权益卡
 */
public class HaveRightsRequest extends BasicRequest {



    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerMemberCardbagSelfUrl;
    }
}
