/*
 * Paged request whose path is always the fixed observerLevelScoresUrl; the id, size and page
 * fields sit alongside it, but the path reads none of them.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversCreatValueListRequest extends BasicRequest {

    @PathOnly
    private String id;
    /**
     * Page size starts at UrlConfig.pageSize and has no setter, so only this default is used.
     */
    private int size =  UrlConfig.pageSize;

    public int page;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }




    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerLevelScoresUrl;
    }
}
