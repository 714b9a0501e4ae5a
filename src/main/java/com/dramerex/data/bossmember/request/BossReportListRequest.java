/*
 * Paged request sent to the fixed report list path; the caller sets id, page and size, and none of
 * them goes into the path.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the reports under a report tab.
 */
public class BossReportListRequest extends BasicRequest {

    /**
     * The tab id is a String here, not an int.
     */
    private String id;
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bossReportListUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
