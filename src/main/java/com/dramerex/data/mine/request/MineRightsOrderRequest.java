package com.dramerex.data.mine.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the signed-in user's rights-package orders; a null status asks for every status.
 */
public class MineRightsOrderRequest extends BasicRequest {

    private int page;
    private int size;
    private Integer status;
    private String version;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.mineRightsOrderUrl;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
