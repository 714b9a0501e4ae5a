package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Pages through the questions put to an observer, by type and status. Fields marked PathOnly go into the path only.
 */
public class ReplyQuestionListRequest extends BasicRequest {

    @PathOnly
    private String uGid;
    private int page;
    private int size;
    private String type;
    private String status;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/question/reply";
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
