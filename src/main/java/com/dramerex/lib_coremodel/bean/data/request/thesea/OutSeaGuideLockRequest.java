/*
 * Request aimed at UrlConfig.unlockUrl that carries three strings, key, showType and type, and
 * returns itself from $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 公海解锁信息请求
 */
public class OutSeaGuideLockRequest extends BasicRequest {

    private String key;
    private String showType;
    private String type;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.unlockUrl;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getShowType() {
        return showType;
    }

    public String getType() {
        return type;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
