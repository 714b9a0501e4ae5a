/*
 * Request whose path is UrlConfig.subscribeFollowerDetailUrl, then type, a slash and keys, then a
 * query of the @PathOnly fields spm, origin and utm. It returns itself as its object.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DeleteMostFocusRequest extends BasicRequest {

    @PathOnly
    private  String spm = "";
    @PathOnly
    private  String origin ="";
    private String keys;
    private String type;
    @PathOnly
    private  String utm  ="";

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        // With type shop, keys a,b and nothing else set, the path ends in
        // shop/a,b?spm=&origin=&utm=. An unset type or keys appears as the text null.
        return UrlConfig.subscribeFollowerDetailUrl +type+"/"+keys+"?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    public String getKeys() {
        return keys;
    }

    public String getType() {
        return type;
    }

    public void setKeys(String keys) {
        this.keys = keys;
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
}
