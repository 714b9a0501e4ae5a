/*
 * Holds a key string and a type string for a follow-status query at UrlConfig.isFocusObserverUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Whether the user follows the observers of the keys, of a type.
 */
public class IsFocusObserverRequest extends BasicRequest {
    /**
     * key is a single String field, so several keys must already be packed into one string by the
     * caller.
     */
    private String key;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.isFocusObserverUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
