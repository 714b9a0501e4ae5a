/*
 * Builds the path for an activity's award. It has the same shape as the join request but uses
 * "/award" in place of "/partake", followed by the same spm, origin and utm query.
 */
package com.dramerex.data.taskapp.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserGetAwardProductRequest extends BasicRequest {
    @PathOnly
    private int id;
    @PathOnly
    private String spm;
    @PathOnly
    private String origin;
    @PathOnly
    private String utm;

    @Override
    public String $getHttpRequestPath() {
        // With id 12, spm "s", origin "o" and utm "u", the result is the base URL followed by
        // "12/award?spm=s&origin=o&utm=u".
        return UrlConfig.welfareUserActivityUrl + id + "/award?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
    }

    public void setId(int id) {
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
        return "";
    }
}
