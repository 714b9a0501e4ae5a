/*
 * Request for UrlConfig.sellerMemberHistoryUrl carrying a range string and an int page.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class HistoryRequest extends BasicRequest {

    /**
     * range starts null; page reads 0 until setPage runs.
     */
    private String range;

    /**
     * 分页
     */
    private int page;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerMemberHistoryUrl;
    }

    public int getPage() {
        return page;
    }

    public String getRange() {
        return range;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRange(String range) {
        this.range = range;
    }
}
