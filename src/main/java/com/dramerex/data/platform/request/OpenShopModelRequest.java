/*
 * Request that carries an authorization id, card id, fee and mode, and returns itself as its
 * object. Its path is UrlConfig.sellerRequestDetailUrl2, then id, then /worksheet and an origin
 * query. Set id and origin first: for id 5 and origin home the path ends in
 * 5/worksheet?origin=home, while an unset origin appears as origin=null.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OpenShopModelRequest extends BasicRequest {

    /**
     * Both ids are boxed Integer, so either can stay null when not chosen, unlike the int fields
     * of ChageOrderModelRequest.
     */
    private Integer authorizationId;
    private Integer cardId;
    private String fee;
    private int id;
    private String mode;
    private String origin;

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerRequestDetailUrl2+id+"/worksheet?origin="+origin;
    }

    public Integer getAuthorizationId() {
        return authorizationId;
    }

    public Integer getCardId() {
        return cardId;
    }

    public String getFee() {
        return fee;
    }

    public int getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getOrigin() {
        return origin;
    }

    public void setAuthorizationId(Integer authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
