/*
 * Request with no fields of its own; it only points the shared BasicRequest machinery at
 * UrlConfig.oceanConfigUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 公海配置相关请求
 */
public class OutSeaConfigRequest extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.oceanConfigUrl;
    }

}
