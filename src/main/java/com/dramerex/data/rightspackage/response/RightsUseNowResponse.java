/*
 * Holds three strings (a card type value, a relation id and a url) through plain getters and
 * setters; nothing checks or converts them.
 */
package com.dramerex.data.rightspackage.response;

import java.io.Serializable;

public class RightsUseNowResponse implements Serializable{

    /**
     * Although named like an enum, cardTypeEnum is a String, so any value is accepted and
     * comparisons are by text.
     */
    private String cardTypeEnum;
    private String relationId;
    private String url;

    public String getCardTypeEnum() {
        return cardTypeEnum;
    }

    public void setCardTypeEnum(String cardTypeEnum) {
        this.cardTypeEnum = cardTypeEnum;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
