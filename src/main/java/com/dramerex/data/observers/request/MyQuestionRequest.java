/*
 * Builds the path for a uGid's own asked questions from a single uGid field marked PathOnly.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class MyQuestionRequest extends BasicRequest {

    @PathOnly
    private String uGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + uGid + "/ask/mine";
    }


    public String getuGid() {
        return uGid;
    }

    public void setuGid(String uGid) {
        this.uGid = uGid;
    }
}
