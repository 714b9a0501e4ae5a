/*
 * Request that puts every one of its fields into the query string of directoryFileUrl and also
 * returns itself from $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CancelCollectionRequest extends BasicRequest {
    private int id;

    private String type;

    @PathOnly
    private String spm;

    @PathOnly
    private String origin;

    @PathOnly
    private String utm;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    @Override
    public String $getHttpRequestPath() {
        // With id 7, type video, spm s, origin o and utm u this yields
        // directoryFileUrl?id=7&type=video&spm=s&origin=o&utm=u. An unset id gives id=0 and an
        // unset string gives null.
        return UrlConfig.directoryFileUrl + "?id=" + id  + "&type=" + type + "&spm=" + spm + "&origin=" + origin + "&utm=" + utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
