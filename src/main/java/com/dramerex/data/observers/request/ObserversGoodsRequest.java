/*
 * Paged goods request scoped by two path values, uGid and then providerId, both marked PathOnly.
 * Size and page are plain ints that default to 0.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversGoodsRequest extends BasicRequest {

    private int size;
    private int page;
    @PathOnly
    private String providerId;
    @PathOnly
    private String uGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/goods/" + providerId;
    }

    public int getSize() {
        return size;
    }

    public int getPage() {
        return page;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getuGid() {
        return uGid;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }
}
