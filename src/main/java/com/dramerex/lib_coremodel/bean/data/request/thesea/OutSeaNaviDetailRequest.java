package com.dramerex.lib_coremodel.bean.data.request.thesea;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * A page of the entries of one navigation tab (id; empty for all of them) of the column page.
 */
public class OutSeaNaviDetailRequest extends BasicRequest {

    private int page;
    private String id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.oceanModuleDetailUrl;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
