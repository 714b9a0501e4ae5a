/*
 * Request addressed to UrlConfig.bossArticlesUrl, carrying one page number through a getter and
 * setter.
 */
package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class BossInterviewArticleRequest extends BasicRequest {
    /**
     * Reads 0 until setPage runs.
     */
    private int page;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.bossArticlesUrl;
    }

    public int getPage() {
        return this.page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
