/*
 * Request whose path is directoryFileUrl plus the spm, origin and utm query values. id,
 * originModule and type are held as fields, and the request itself is returned from $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CollectionRequest extends BasicRequest {

    private int id;

    private String originModule;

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

    public String getOriginModule() {
        return originModule;
    }

    public String getType() {
        return type;
    }


    @Override
    public String $getHttpRequestPath() {
        // Unlike CancelCollectionRequest, id and type stay out of the query. With spm s, origin o
        // and utm u the path is directoryFileUrl?spm=s&origin=o&utm=u, and an unset value appears
        // as null.
        return UrlConfig.directoryFileUrl + "?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
    }

    @Override
    public Object $getObject() {
        return this;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginModule(String originModule) {
        this.originModule = originModule;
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
}
