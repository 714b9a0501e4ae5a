/*
 * Request that carries an authorization id, card id, fee and mode, and returns itself as its
 * object. Its path is UrlConfig.sellerWorksheetUrl followed by the numeric id. Set id before the
 * path is read, because an unset int id yields a path ending in 0.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ChageOrderModelRequest extends BasicRequest {

    private String authorizationId;
    /**
     * cardId is a primitive int, so an unset card id is 0 rather than null, unlike the boxed ids
     * in OpenShopModelRequest.
     */
    private int cardId;
    private String fee;
    private int id;
    private String mode;

    @Override
    public Object $getObject() {
        return this;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.sellerWorksheetUrl+id;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public int getCardId() {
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

    public void setAuthorizationId(String authorizationId) {
        this.authorizationId = authorizationId;
    }

    public void setCardId(int cardId) {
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
}
