/*
 * Like request whose URL carries a type path segment, the relation id and three tracking query
 * values; all five come from the fields marked @PathOnly. likeType, title and relationKey are not
 * marked, and they are the only fields with getters. $getObject returns the request itself.
 */
package com.dramerex.data.account.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 点赞或不喜欢
 */
public class PostLikeRequest extends BasicRequest {


    @PathOnly
    private String type;
    private String likeType;
    private String title;
    private String relationKey;
    @PathOnly
    private int relationId;

    @PathOnly
    private String origin;
    @PathOnly
    private String utm;
    @PathOnly
    private String spm;



    @Override
    public String $getHttpRequestPath() {
        // type is appended straight after likeUrl2 with no slash added. For example, type "post"
        // and relationId 42 give likeUrl2 + "post/42?origin=" followed by the tracking values,
        // with unset ones written as "null".
        return UrlConfig.likeUrl2 + type + "/" + relationId + "?origin=" + origin + "&utm=" + utm + "&spm=" + spm;
    }


    @Override
    public Object $getObject() {
        return this;
    }

    public String getLikeType() {
        return likeType;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getTitle() {
        return title;
    }

    public void setLikeType(String like_type) {
        this.likeType = like_type;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setRelationId(int relation_id) {
        this.relationId = relation_id;
    }

    public void setRelationKey(String relation_key) {
        this.relationKey = relation_key;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
