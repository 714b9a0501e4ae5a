/*
 * Builds a product services path under UrlConfig.productUserProductUrl from productId, with spm,
 * utm and, when non-empty, origin in the query string. type, scene, adviserGid and note are held
 * outside the path, and note starts as createOrder.
 */
package com.dramerex.data.services.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ServiceOrderDetailsLoginRequest extends BasicRequest {

    @PathOnly
    private int productId;
    @PathOnly
    private String utm;
    @PathOnly
    private String spm;
    @PathOnly
    private String origin;

    private int type;
    private String scene;
    private String adviserGid;
    /**
     * The default holds until setNote replaces it; setNote(null) leaves it null.
     */
    private String note = "createOrder";

    @Override
    public String $getHttpRequestPath() {

        // For example, productId 7, spm s, origin o and utm u give productUserProductUrl +
        // "7/services?spm=s&origin=o&utm=u". With origin null or empty, the origin pair is left
        // out and utm follows spm directly.
        return !TextUtils.isEmpty(origin) ? UrlConfig.productUserProductUrl + productId + "/services?spm=" + spm+ "&origin=" + origin+ "&utm=" + utm : UrlConfig.productUserProductUrl + productId + "/services?spm=" + spm+ "&utm=" + utm;
    }

    public String getAdviserGid() {
        return adviserGid;
    }

    public String getNote() {
        return note;
    }

    public int getProductId() {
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

    public void setProductId(int productId) {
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
