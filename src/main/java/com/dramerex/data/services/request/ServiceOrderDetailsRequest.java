/*
 * Chooses between two paths by serviceNo. With no serviceNo it asks for the product services path
 * built from productId; otherwise it asks for the order path of that serviceNo. The origin fields,
 * type and adviserGid stay on the object and are not used in building either path.
 */
package com.dramerex.data.services.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ServiceOrderDetailsRequest extends BasicRequest {

    @PathOnly
    private int productId;
    /**
     * serviceNo decides the branch in $getHttpRequestPath; once it is non-empty, productId no
     * longer affects the path.
     */
    @PathOnly
    private String serviceNo;
    private String origin;
    private String origin_id;
    private String origin_module;
    private String origin_page;
    private String origin_terms;
    private String origin_medium;

    /**
     * type reads 0 until set, and adviserGid reads null.
     */
    private int type;
    private String adviserGid;

    @Override
    public String $getHttpRequestPath() {

        // Null and "" both count as empty here. For example, productId 7 gives productProductUrl +
        // "7/services".
        if (TextUtils.isEmpty(serviceNo)) {
            return UrlConfig.productProductUrl + productId + "/services";
        }

        // For example, serviceNo A1 gives productOrderUrl + "A1"; productId is ignored on this
        // branch.
        return UrlConfig.productOrderUrl + serviceNo;
    }


    public String getAdviserGid() {
        return adviserGid;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public String getOrigin_medium() {
        return origin_medium;
    }

    public String getOrigin_module() {
        return origin_module;
    }

    public String getOrigin_page() {
        return origin_page;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    public int getProductId() {
        return productId;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public int getType() {
        return type;
    }

    public void setAdviserGid(String adviserGid) {
        this.adviserGid = adviserGid;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setOrigin_medium(String origin_medium) {
        this.origin_medium = origin_medium;
    }

    public void setOrigin_module(String origin_module) {
        this.origin_module = origin_module;
    }

    public void setOrigin_page(String origin_page) {
        this.origin_page = origin_page;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
