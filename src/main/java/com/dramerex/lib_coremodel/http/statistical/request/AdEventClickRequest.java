/*
 * Deprecated ad click event holding action, content type, id, title, source, medium, ad type and a
 * level type. The constructor sets everything except level_type and rewrites two content type
 * values. After construction the setters store values unchanged.
 */
package com.dramerex.lib_coremodel.http.statistical.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

@Deprecated
public class AdEventClickRequest extends BasicRequest {
    /**
     * 广告点击动作
     */
    private String action;
    /**
     * 点击的内容类型
     */
    private String entityType;
    /**
     * 点击内容id
     */
    private String entityId;
    /**
     * 内容/广告标题
     */
    private String entityTitle;
    /**
     * 来源
     */
    private String source;
    /**
     * 媒介 广告位
     */
    private String medium;
    /**
     * Not set by the constructor, so it is null until setLevel_type is called.
     */
    private String level_type;
    private String varAdType;

    /**
     * entityType must be non-null, because equals is called on it directly. "free" becomes
     * "zhibo", "live" becomes "pay_zhibo", and any other value is kept, so ("click", "live", "42",
     * ...) stores "pay_zhibo".
     */
    public AdEventClickRequest(String action, String entityType, String entityId, String entityTitle, String source, String medium, String varAdType) {
        this.action=action;
        if(entityType.equals("free")){
            this.entityType="zhibo";
        }else if(entityType.equals("live")){
            this.entityType="pay_zhibo";
        }else{
            this.entityType=entityType;
        }
        this.entityId=entityId;
        this.entityTitle=entityTitle;
        this.source=source;
        this.medium=medium;
        this.varAdType=varAdType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEntityType() {
        return entityType;
    }

    /**
     * Stores the value as given, without the free/live mapping the constructor applies.
     */
    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityTitle() {
        return entityTitle;
    }

    public void setEntityTitle(String entityTitle) {
        this.entityTitle = entityTitle;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLevel_type() {
        return level_type;
    }

    public void setLevel_type(String level_type) {
        this.level_type = level_type;
    }

    public String getVarAdType() {
        return varAdType;
    }

    public void setVarAdType(String varAdType) {
        this.varAdType = varAdType;
    }

    @Override
    public String $getHttpRequestPath() {
        return "";
    }
}
