/*
 * Carries a page number, a page size and the title words for a search sent to the fixed
 * search-result path.
 */
package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A page of the service contents whose title matches the search words.
 */
public class SearchServiceContentRequest extends BasicRequest {

    private int page;
    /**
     * Null if never set, and the class does no trimming or escaping.
     */
    private String title;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.SEARCH_RESULT_URL;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
