/*
 * Builds rankingUrl + id with no separator or suffix, so id 7 gives rankingUrl followed by 7; an
 * unset id is 0.
 */
package com.dramerex.data.windlist.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One ranking (id) with its details.
 */
public class WindDetailsRequest extends BasicRequest {

    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.rankingUrl + id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
