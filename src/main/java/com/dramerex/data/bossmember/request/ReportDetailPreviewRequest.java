package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The preview (page images) of a report; the id goes into the path.
 */
public class ReportDetailPreviewRequest extends BasicRequest {

    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bossReportUrl + id + "/preview";
    }

    public void setId(int id) {
        this.id = id;
    }
}
