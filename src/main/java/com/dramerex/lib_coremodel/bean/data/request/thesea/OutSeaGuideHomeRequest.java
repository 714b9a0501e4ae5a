/*
 * Fieldless request whose path is the bare customizeTagCategoryUrl, the base that
 * OutSeaGuideClassifyListRequest extends with a category number.
 */
package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 公海攻略首页数据请求
 */
public class OutSeaGuideHomeRequest  extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.customizeTagCategoryUrl;
    }





}
