/*
 * Request for claiming a card. Its path is UrlConfig.cardbagFreeUrl followed by the numeric id and
 * the spm, origin and utm query parameters. source is held only as a field and is not part of the
 * path.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：去领取卡片请求
 */
public class GetCardRequest extends BasicRequest {

    private int id;

    @PathOnly
    private String spm;

    @PathOnly
    private String origin;

    @PathOnly
    private String utm;

    private String source;


    @Override
    public String $getHttpRequestPath() {
        // For example, id 5, spm "a", origin "b" and utm "c" give cardbagFreeUrl +
        // "5?spm=a&origin=b&utm=c". An unset String appears in the text as null, and an unset id
        // appears as 0.
        return UrlConfig.cardbagFreeUrl+id+"?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    public int getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getSource() {
        return source;
    }

    public String getSpm() {
        return spm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }


}
