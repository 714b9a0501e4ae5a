/*
 * Pairs an int item id with a type string and targets UrlConfig.isCollectionUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Whether the user has collected an item (by id and type).
 */
public class IsCollectionRequest extends BasicRequest {
    /**
     * Because id is an int it holds 0 when unset, and type is a free string whose value is never
     * checked here.
     */
    private int id;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.isCollectionUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
