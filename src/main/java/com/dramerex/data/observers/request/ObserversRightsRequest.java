/*
 * Paged, sortable request for a uGid's card bag. Size, page and sort are plain int fields, while
 * uGid is marked PathOnly and is placed in the path.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversRightsRequest extends BasicRequest {

    private int size;
    private int page;
    private int sort;
    @PathOnly
    private String uGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/cardbag";
    }

    public int getSize() {
        return size;
    }

    public int getPage() {
        return page;
    }

    public int getSort() {
        return sort;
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

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }
}
