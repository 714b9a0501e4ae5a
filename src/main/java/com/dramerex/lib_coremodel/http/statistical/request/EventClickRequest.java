/*
 * Deprecated click event whose constructor takes action, content type, id, title, source and
 * medium. Level type, output channel and ad type are filled only through setters. The constructor
 * normalises the content type, and setters called later store values unchanged.
 */
package com.dramerex.lib_coremodel.http.statistical.request;

import android.text.TextUtils;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

@Deprecated
public class EventClickRequest extends BasicRequest {
    /**广告点击动作*/
    private String action;
    /**点击的内容类型*/
    private String entityType;
    /**点击内容id*/
    private String entityId;
    /**内容/广告标题*/
    private String entityTitle;
    /**来源*/
    private String source;
    /**媒介 广告位*/
    private String medium;
    /**内容的等级类型*/
    private String levelType;
    /**
     * 输出渠道
     */
    private String outputChannel;
    /**
     * 广告类型
     */
    private String var;

    public EventClickRequest(String action, String entityType, String entityId, String entityTitle, String source, String medium) {
        this.action=action;
        // TextUtils.isEmpty is true for both null and "", so either one is stored as "" and the
        // equals checks below never run on null.
        if (TextUtils.isEmpty(entityType)){
            this.entityType="";
        }else if(entityType.equals("free")){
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

    public void setEntityType(String entityType) {
        // Bypasses the constructor's mapping, so setEntityType("free") stores "free" as it is.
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

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public String getOutputChannel() {
        return outputChannel;
    }

    public void setOutputChannel(String outputChannel) {
        this.outputChannel = outputChannel;
    }

    public String getVar() {
        return var;
    }

    public void setVar(String var) {
        this.var = var;
    }

    @Override
    public String $getHttpRequestPath() {
        return "";
    }
}
