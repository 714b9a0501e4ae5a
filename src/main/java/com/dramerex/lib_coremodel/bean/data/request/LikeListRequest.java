/*
 * Request for like data of one type: type is marked @PathOnly and appended straight onto likeUrl2,
 * while relationIds is kept as an ordinary property.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class LikeListRequest extends BasicRequest {
    @PathOnly
    private String type;
    /**
     * Held as a single String; this class does no joining or splitting of several ids.
     */
    private String relationIds;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.likeUrl2 + type;
    }

    public String getRelationIds() {
        return relationIds;
    }

    public void setRelationIds(String relationIds) {
        this.relationIds = relationIds;
    }

    public void setType(String type) {
        this.type = type;
    }
}
