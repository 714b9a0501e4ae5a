/*
 * Asks UrlConfig.subscribeFollowerUrl for the items the user follows. Two string filters, type and
 * smallType, are set through setters and stay null when unset.
 */
package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 我的关注
 */
public class MineFocusRequest extends BasicRequest {
    private String type;
    private String smallType;

    public String getSmallType() {
        return smallType;
    }

    public String getType() {
        return type;
    }

    public void setSmallType(String smallType) {
        this.smallType = smallType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The path holds no filter values.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.subscribeFollowerUrl;
    }
}
