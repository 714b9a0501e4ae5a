/*
 * Carries the fields of one document-download report as a mutable, serializable bean. It holds
 * String codes, titles and IDs, plus two String arrays for project and tag codes. Every accessor
 * stores or returns the value unchanged, with no validation or defaults, so any field left unset
 * is null.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * 文档下载详情
 */
public class TopEventsBean implements Serializable {

    private String ad_module;//上报触发的位置
    private String ad_type;//上报类型码code(例如业务标签，项目简称)
    private String business_module;//业务标签code
    private String child_id;//下载文档ID
    private String child_title;//下载文档名称
    private String deploy_content;//投放段位
    private String item_client;//投放客户code
    private String item_id;//关联元素ID
    /**
     * An array rather than a single code, so one report can name several projects. null and an
     * empty array are both stored as they are.
     */
    private String[] item_provider;//投放项目code
    /**
     * Declared among the fields rather than with the other setters, but it works like them. It
     * keeps the caller's array reference, so later edits to that array show up here.
     */
    public void setItem_provider(String[] item_provider) {
        this.item_provider = item_provider;
    }

    /**
     * Holds several tag codes in an array. It is stored by reference, like item_provider.
     */
    private String[] item_tag;//投放标签code
    private String item_title;//关联元素标题
    private String item_type;//关联元素类别
    private String page_terms;//页面标题
    private String page_type;//页面类型code

    public String getAd_module() {
        return ad_module;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getBusiness_module() {
        return business_module;
    }

    public String getChild_id() {
        return child_id;
    }

    public String getChild_title() {
        return child_title;
    }

    public String getDeploy_content() {
        return deploy_content;
    }

    public String getItem_client() {
        return item_client;
    }

    public String getItem_id() {
        return item_id;
    }

    /**
     * Returns the internal array itself, so a caller that changes its elements changes this bean's
     * data.
     */
    public String[] getItem_provider() {
        return item_provider;
    }

    /**
     * Also returns the stored array itself rather than a copy.
     */
    public String[] getItem_tag() {
        return item_tag;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getPage_terms() {
        return page_terms;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setAd_module(String ad_module) {
        this.ad_module = ad_module;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setBusiness_module(String business_module) {
        this.business_module = business_module;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public void setChild_title(String child_title) {
        this.child_title = child_title;
    }

    public void setDeploy_content(String deploy_content) {
        this.deploy_content = deploy_content;
    }

    public void setItem_client(String item_client) {
        this.item_client = item_client;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * Keeps the caller's array as given; no defensive copy is made.
     */
    public void setItem_tag(String[] item_tag) {
        this.item_tag = item_tag;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setPage_terms(String page_terms) {
        this.page_terms = page_terms;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }
}
