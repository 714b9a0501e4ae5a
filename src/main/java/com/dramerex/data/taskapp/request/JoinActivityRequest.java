/*
 * Builds the path for joining one activity. The activity id goes right after the welfare user
 * activity URL, followed by "/partake" and the spm, origin and utm query values, all marked
 * @PathOnly.
 */
package com.dramerex.data.taskapp.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class JoinActivityRequest extends BasicRequest {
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
        return UrlConfig.welfareUserActivityUrl + id + "/partake?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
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
        // Returns an empty string as the object, where FinshTaskRequest returns itself.
        return "";
    }
}
