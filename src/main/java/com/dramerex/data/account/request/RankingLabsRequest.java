/*
 * Request sent to a fixed configured path; type and itemId are set by the caller and, lacking a
 * path marker, are not built into that path.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The labels that comments on one item (type and itemId) can carry.
 */
public class RankingLabsRequest extends BasicRequest {

    private String type;
    private int itemId;

    /**
     * The path stays the same whatever type and itemId hold.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.rankingLabelUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
