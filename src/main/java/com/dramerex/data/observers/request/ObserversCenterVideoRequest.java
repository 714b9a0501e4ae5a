/*
 * Paged request for a uGid's video list. Size and page are plain fields, while uGid is marked
 * PathOnly and is spliced into the path.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversCenterVideoRequest extends BasicRequest {

    private int size;
    private int page;
    @PathOnly
    private String uGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/info/video";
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
