/*
 * Request for one report's detail, addressed by appending the report id to the report base path.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A report's detail; the id goes into the path.
 */
public class ReportDetailRequest extends BasicRequest {

    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        // Nothing is inserted between base and id, so id 42 gives bossReportUrl followed by 42;
        // unset, id stays 0.
        return UrlConfig.bossReportUrl + id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
