/*
 * Requests the country code list from a passport path that includes the app version.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 获取国家区号列表
 */
public class CountryCodeRequest extends BasicRequest {


    /**
     * Computed once, when the request object is created. If getVersion returned 3, the path would
     * end in /passport/v3/countryCode.
     */
    String version = "v"+ AppUtils.getVersion(AppContext.getContext());

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.apiBaseUrl + "/passport/" + version+ "/countryCode";
    }
}
