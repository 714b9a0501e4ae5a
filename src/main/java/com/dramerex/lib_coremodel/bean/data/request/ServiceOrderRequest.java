/*
 * Request that creates a service order for a product: productId and the tracking values build the
 * path, while note, type, scene and adviserGid stay as bean properties. note starts as createOrder
 * and keeps that value unless setNote replaces it.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ServiceOrderRequest extends BasicRequest {
    /**
     * 产品ID
     */
    @PathOnly
    private int productId;
    /**
     * 来源页面标识
     */
    @PathOnly
    private String origin;
    /**
     * spm标识
     */
    @PathOnly
    private String spm;
    /**
     * utm标识
     */
    @PathOnly
    private String utm;
    /**
     * 备注
     */
    private String note = "createOrder";
    /**
     * 服务类型
     */
    private int type;
    /**
     * 场景
     */
    private String scene;
    /**
     * 观察员业务ID
     */
    private String adviserGid;

    /**
     * origin is left out when TextUtils.isEmpty finds it null or empty, whereas spm and utm are
     * always present. Example: productId 5, spm a, utm c and an empty origin give
     * …5/services?spm=a&utm=c; with origin b the path becomes …5/services?spm=a&origin=b&utm=c.
     */
    @Override
    public String $getHttpRequestPath() {
        if (!TextUtils.isEmpty(origin)) {
            return UrlConfig.productUserProductUrl + productId + "/services?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
        } else {
            return UrlConfig.productUserProductUrl + productId + "/services?spm=" + spm + "&utm=" + utm;
        }
    }

    public String getAdviserGid() {
        return adviserGid;
    }

    public String getNote() {
        return note;
    }

    /**
     * productId is an int, so an id that was never set puts 0 into the path.
     */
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
