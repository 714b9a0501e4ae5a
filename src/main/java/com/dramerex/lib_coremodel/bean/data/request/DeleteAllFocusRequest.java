/*
 * Request aimed at one subscribed-follower record: the id and the three tracking values are
 * spliced into the path that $getHttpRequestPath builds.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DeleteAllFocusRequest extends BasicRequest {
    private String id;
    @PathOnly
    private String origin;
    @PathOnly
    private String spm;
    @PathOnly
    private String utm;

    /**
     * Builds base + id + ?spm=…&origin=…&utm=…; for id 7, spm a, origin b and utm c the suffix is
     * 7?spm=a&origin=b&utm=c, and an unset field is written as the text null.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.subscribeFollowerDetailUrl + id + "?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
