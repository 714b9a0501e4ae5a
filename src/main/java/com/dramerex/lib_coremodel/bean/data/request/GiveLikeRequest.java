/*
 * Request for liking an item: type and relationId pick the resource in the path, and the three
 * @PathOnly tracking values form the query string. relationKey, title, originModule and likeType
 * are held only as bean properties with getters and never enter the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class GiveLikeRequest extends BasicRequest {
    @PathOnly
    private String origin;
    @PathOnly
    private String spm;
    @PathOnly
    private String utm;
    private String relationId;
    private String relationKey;
    private String type;
    private String title;
    private String originModule;
    private String likeType;
    /**
     * Yields base + type + "/" + relationId + ?spm=&origin=&utm=; for example, type topic and
     * relationId 12 give topic/12?spm=…&origin=…&utm=…, and any unset value is written as null.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.likeUrl + type + "/" + relationId + "?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
    }

    public String getLikeType() {
        return likeType;
    }

    public String getOriginModule() {
        return originModule;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getRelationKey() {
        return relationKey;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setLikeType(String likeType) {
        this.likeType = likeType;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginModule(String originModule) {
        this.originModule = originModule;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setRelationKey(String relationKey) {
        this.relationKey = relationKey;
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

    @Override
    public Object $getObject() {
        return this;
    }
}
