/*
 * Paged request for a uGid's article applications, filtered by type. Both uGid and type are marked
 * PathOnly and fill two segments of the path.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ObserversMessageMineRequest extends BasicRequest {

    private int page;
    @PathOnly
    private String type;
    private int size;
    @PathOnly
    private String uGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/article/apply/" + type;
    }

    public int getPage() {
        return page;
    }

    /**
     * Returns the type String; this class has no getType method.
     */
    public String isType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public String getuGid() {
        return uGid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }
}
