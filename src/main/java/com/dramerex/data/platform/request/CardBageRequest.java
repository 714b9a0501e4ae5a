/*
 * Builds its path as UrlConfig.sellerRequestDetailUrl, then id, then /cardbag. For id 7 the path
 * ends in 7/cardbag, and an unset id puts the text null there.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CardBageRequest extends BasicRequest {
    private String id;


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerRequestDetailUrl +id + "/cardbag";
    }

    public void setId(String id) {
        this.id = id;
    }
}
