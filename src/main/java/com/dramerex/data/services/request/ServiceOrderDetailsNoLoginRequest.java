/*
 * Builds a product services path from productId alone: UrlConfig.productProductUrl + productId +
 * "/services", the same base the adviser request uses. The origin fields, utm, type and adviserGid
 * are only stored and read through getters. None of them reaches the path, unlike the logged-in
 * variant, which puts utm and origin into its query string.
 */
package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ServiceOrderDetailsNoLoginRequest extends BasicRequest {

    @PathOnly
    private int productId;
    /**
     * The six origin-prefixed strings are separate values with no link between them; setting
     * origin does not fill origin_id or any other.
     */
    private String origin;
    private String origin_id;
    private String origin_module;
    private String origin_page;
    private String origin_terms;
    private String origin_medium;
    private String utm;

    /**
     * type is a primitive int and reads 0 until set.
     */
    private int type;
    private String adviserGid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.productProductUrl+productId+"/services";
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

    public int getType() {
        return type;
    }

    public String getUtm() {
        return utm;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
