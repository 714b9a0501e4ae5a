/*
 * Carries only a page number to UrlConfig.oceanCardUrl. An unset page is 0, so whether counting
 * starts at 0 or 1 depends on the caller.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A page of the cards of the overseas home.
 */
public class OutSeaCardRequest extends BasicRequest {

    private int page;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.oceanCardUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
