/*
 * Paged request whose path is the subject URL, then the id, then "/recommend".
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the subjects recommended beside a subject; the id goes into the path.
 */
public class ThemeDetailsRecomeRequest extends BasicRequest {
    @PathOnly
    private int id;
    /**
     * page and size carry no path marker and never appear in the built path.
     */
    private int page;
    private int size;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activitySubjectUrl + "/" + id + "/recommend";
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
