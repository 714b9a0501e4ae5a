/*
 * Paged request whose last path segment is set by tag, so the caller chooses the endpoint under a
 * uGid. Both tag and uGid are marked PathOnly, while size and page stay plain ints.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversMessageRequest extends BasicRequest {

    @PathOnly
    private String tag;
    private int size;
    private int page;
    @PathOnly
    private String uGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/" + tag;
    }

    public String getTag() {
        return tag;
    }

    public int getSize() {
        return size;
    }

    public int getPage() {
        return page;
    }

    public String getuGid() {
        return uGid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }
}
