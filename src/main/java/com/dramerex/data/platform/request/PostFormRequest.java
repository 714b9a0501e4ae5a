/*
 * Request that submits a FormInfoRequest: $getObject returns the data field rather than this
 * request. The path is UrlConfig.formFormUrl, then formId, then a query of spm, origin and utm.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostFormRequest extends BasicRequest {
   private  int formId;
    @PathOnly
   private  String spm="";
    @PathOnly
   private  String origin="";
    @PathOnly
   private  String utm="";
    private FormInfoRequest data;

    @Override
    public Object $getObject() {
        // Only data is returned, so formId and the tracking fields reach the request only through
        // the path; the result is null until setData runs.
        return  data;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.formFormUrl+formId+"?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    public FormInfoRequest getData() {
        return data;
    }

    public int getFormId() {
        return formId;
    }

    public void setData(FormInfoRequest data) {
        this.data = data;
    }

    public void setFormId(int formId) {
        this.formId = formId;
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
}
