/*
 * Request describing an item and what it relates to, by item id, sub id, item type, relation id
 * and relation type, all held as strings. It only names its endpoint and does not override
 * $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class BelongToInformationRequest extends BasicRequest {

    private String itemId;

    private String subId;

    private String itemType;

    private String relationId;

    private String relationType;

    /**
     * The path is the fixed advertBelongUrl, with none of the five fields appended to it.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.advertBelongUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemType() {
        return itemType;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getSubId() {
        return subId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }
}
