/*
 * Paged request for a uGid's service list, with size and page as plain ints that default to 0.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversServiceRequest extends BasicRequest {

    private int size;
    private int page;
    /**
     * Not marked PathOnly, but it is the value spliced into the path below.
     */
    private String uGid;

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

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/service";
    }

}
