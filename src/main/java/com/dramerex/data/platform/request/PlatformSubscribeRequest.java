/*
 * Request that returns itself as its object and targets UrlConfig.sellerSubscribeFollowerUrl with
 * a query of spm, origin and utm, the three fields marked @PathOnly. The other six fields are
 * type, relationKey and four origin-prefixed values. They are only set and read through accessors,
 * and none of them enters the path.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PlatformSubscribeRequest extends BasicRequest {
    @PathOnly
  private  String origin ="";
    @PathOnly
    private  String spm="";
    @PathOnly
    private  String utm="";
   /**
    * Unlike the query fields these six have no default, so each stays null until its setter runs.
    */
   private   String  type;
   private    String  originModule;
   private String originId;
    private String relationKey;
    private String originTerms;
    private String originPage;

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        // The query fields default to empty strings, so with only origin set to feed the path ends
        // in ?spm=&origin=feed&utm=.
        return UrlConfig.sellerSubscribeFollowerUrl+"?spm="+spm+"&origin="+origin+"&utm="+utm;
    }

    public String getOriginId() {
        return originId;
    }

    public String getOriginModule() {
        return originModule;
    }

    public String getOriginPage() {
        return originPage;
    }

    public String getOriginTerms() {
        return originTerms;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getType() {
        return type;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setOriginModule(String originModule) {
        this.originModule = originModule;
    }

    public void setOriginPage(String originPage) {
        this.originPage = originPage;
    }

    public void setOriginTerms(String originTerms) {
        this.originTerms = originTerms;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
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
