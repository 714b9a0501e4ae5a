/*
 * Fieldless request that only supplies oceanModuleConfigUrl as its path, unlike
 * OutSeaConfigRequest, which uses oceanConfigUrl.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 公海导航栏配置
 */
public class OutSeaNavigationRequest extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.oceanModuleConfigUrl;
    }



}
