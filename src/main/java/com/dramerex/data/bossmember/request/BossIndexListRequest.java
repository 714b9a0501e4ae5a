/*
 * Request addressed to UrlConfig.bossIntelligenceUrl, carrying a column id and a page number as
 * public fields.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class BossIndexListRequest extends BasicRequest {
    public String columnId;
    /**
     * Reads 0 until assigned.
     */
    public int page;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bossIntelligenceUrl;
    }
}
