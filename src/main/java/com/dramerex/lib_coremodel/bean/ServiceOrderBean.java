/*
 * Request object for a product's services endpoint that also carries order fields: adviser gid,
 * note, scene and type. It extends BasicRequest and builds its own request path from productId,
 * spm, origin and utm, which are the four fields marked @PathOnly.
 */
package com.dramerex.lib_coremodel.bean;

import android.text.TextUtils;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ServiceOrderBean extends BasicRequest {
    private String adviserGid;

    /**
     * Defaults to createOrder unless setNote replaces it.
     */
    private String note="createOrder";

    @PathOnly
    private String productId;

    private String scene;

    @PathOnly
    private String spm;

    private int type;

    @PathOnly
    private String origin;
    @PathOnly
    private String utm;

    /**
     * Joins productUserProductUrl, productId and /services, then adds spm and utm as query
     * parameters. Origin goes between them only when TextUtils.isEmpty reports it non-empty. For
     * example, productId 42, spm a, an empty origin and utm b give a path ending in
     * 42/services?spm=a&utm=b. A null spm or utm is concatenated as the text null.
     */
    @Override
    public String $getHttpRequestPath() {
        if (!TextUtils.isEmpty(origin)){
            return UrlConfig.productUserProductUrl+productId+"/services?spm="+spm+"&origin="+origin+"&utm="+utm;
        }else {
            return UrlConfig.productUserProductUrl+productId+"/services?spm="+spm+"&utm="+utm;
        }
    }

    public String getAdviserGid() {
        return adviserGid;
    }

    public String getNote() {
        return note;
    }

    public String getProductId() {
        return productId;
    }

    public String getScene() {
        return scene;
    }

    public String getSpm() {
        return spm;
    }

    public int getType() {
        return type;
    }

    public void setAdviserGid(String adviserGid) {
        this.adviserGid = adviserGid;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
