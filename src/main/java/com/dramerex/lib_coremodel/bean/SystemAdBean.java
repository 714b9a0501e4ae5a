/*
 * Holds one advertising-tracking record as a mutable, serializable set of String properties, each
 * reached through a plain getter and setter pair that stores or returns the value unchanged.
 * Nothing is computed or validated. Callers fill whichever properties an event needs and read them
 * back later, and every property except device_type starts as null. Five properties
 * ($element_name, $element_position, $title, element_terms and project_name) are public fields, so
 * code can also read or assign them directly; both routes touch the same field. No call order is
 * required.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * Serializable with no custom hooks, so default Java serialization writes every instance field.
 * All of them are String values, which are themselves serializable.
 */
public class SystemAdBean implements Serializable {

    /**
     * The getUtm and setUtm accessors sit at the end of their groups rather than in alphabetical
     * place; they behave like every other pair.
     */
    private String utm;//Urchin Tracking Module
    /**
     * This field and the next two are public. A direct assignment and a call to set$element_name
     * change one shared value. The accessor names keep the leading $, which Java allows in
     * identifiers.
     */
    public String $element_name;//广告位展现event的名字
    public String $element_position;//广告位上报event 名字
    public String $title;//主标题（或者页面的标题）
    /**
     * Kept as a String rather than a number, so any parsing of the index is left to the code that
     * reads it.
     */
    private String block_index;//聚合框位置index
    private String block_key;//聚合框的唯一标志
    private String business_module;//广告所属的业务模块
    private String campaign_id;//组件广告ID //系统广告字段
    private String campaign_merchant_dept;//组件商家部门
    private String campaign_title;//组件title //系统广告字段
    private String creative_description;//创意描述 //系统广告字段
    private String creative_formUrl;//创意表单地址
    private String creative_id;//创意id
    private String creative_imgUrl;//创意图片地址 //系统广告字段
    private String creative_linkUrl;//创意跳转url //系统广告字段
    private String creative_title;//创意title //系统广告字段
    private String deploy_content;
    /**
     * Initialised when the object is built, so on a fresh instance this is the only property that
     * is not null. setDevice_type can overwrite it with any value, null included.
     */
    private String device_type = "android";//设备角标
    private String element_module;//点击位置所属模块
    private String element_origin;//点击源子模块 共通字段
    /**
     * Public like the three $-prefixed fields, unlike its private neighbours, so it can be set
     * without setElement_terms.
     */
    public String element_terms;//点击源模块术语 共通字段
    private String from_id;//前一页面ID
    private String from_tag;//前页面标签
    private String from_type;//它表示前一页面类型
    /**
     * item_id, item_title and item_type are independent fields. Setting one never fills in or
     * clears the others.
     */
    private String item_id;//广告主投放的预案
    private String item_title;//广告投放的预案直播
    private String item_type;//组件点击源
    private String origin;//源区域类型	共通字段
    private String origin_id;//源节点ID
    private String origin_medium;//源区频道栏目
    private String origin_module;//页面跳转前一页面的模块
    private String origin_page;//源区页面
    private String origin_terms;//源区域术语
    /**
     * Its comment marks this field as required, but neither accessor checks it, so a record built
     * without setPage_key still carries null here.
     */
    private String page_key;//页面标识 必填
    private String page_tag;//页面标签
    private String page_terms;//页面标签名
    private String page_type;//页面类型
    private String placement_id;//广告位id
    private String point_id;//点位ID //系统广告字段
    private String poster_id;//海报ID
    /**
     * Public, so callers may bypass setProject_name. Both routes write the same field.
     */
    public String project_name;//项目简称
    /**
     * Pairs with relation_type by meaning only. The class does not link the two fields, so setting
     * one leaves the other as it was.
     */
    private String relation_id;//同来源的组合元素ID，用于app链接pageID
    private String relation_title;//来源相关链接的标题
    private String relation_type;//与 relation_id 对应，app链接pageID对应类型
    private String resource_id;//当前点击资源ID
    private String resource_type;//当前点击资源类型

    /**
     * Each getter returns the stored reference as it is. The result is null when the property was
     * never set, with device_type the only one that has a default.
     */
    public String get$element_name() {
        return $element_name;
    }

    public String get$element_position() {
        return $element_position;
    }

    public String get$title() {
        return $title;
    }

    public String getBlock_index() {
        return block_index;
    }

    public String getBlock_key() {
        return block_key;
    }

    public String getBusiness_module() {
        return business_module;
    }

    public String getCampaign_id() {
        return campaign_id;
    }

    public String getCampaign_merchant_dept() {
        return campaign_merchant_dept;
    }

    public String getCampaign_title() {
        return campaign_title;
    }

    public String getCreative_description() {
        return creative_description;
    }

    public String getCreative_formUrl() {
        return creative_formUrl;
    }

    public String getCreative_id() {
        return creative_id;
    }

    public String getCreative_imgUrl() {
        return creative_imgUrl;
    }

    public String getCreative_linkUrl() {
        return creative_linkUrl;
    }

    public String getCreative_title() {
        return creative_title;
    }

    public String getDeploy_content() {
        return deploy_content;
    }

    /**
     * Returns "android" until setDevice_type is called, then whatever was last passed in.
     */
    public String getDevice_type() {
        return device_type;
    }

    public String getElement_module() {
        return element_module;
    }

    public String getElement_origin() {
        return element_origin;
    }

    /**
     * Reads the same public field that callers can also assign directly.
     */
    public String getElement_terms() {
        return element_terms;
    }

    public String getFrom_id() {
        return from_id;
    }

    public String getFrom_tag() {
        return from_tag;
    }

    public String getFrom_type() {
        return from_type;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public String getOrigin_medium() {
        return origin_medium;
    }

    public String getOrigin_module() {
        return origin_module;
    }

    public String getOrigin_page() {
        return origin_page;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    /**
     * May return null, because nothing in this class requires page_key to be set before it is
     * read.
     */
    public String getPage_key() {
        return page_key;
    }

    public String getPage_tag() {
        return page_tag;
    }

    public String getPage_terms() {
        return page_terms;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getPoint_id() {
        return point_id;
    }

    public String getPoster_id() {
        return poster_id;
    }

    /**
     * Equivalent to reading the public project_name field.
     */
    public String getProject_name() {
        return project_name;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getRelation_title() {
        return relation_title;
    }

    public String getRelation_type() {
        return relation_type;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getUtm() {
        return utm;
    }

    /**
     * Setters store the argument without trimming, copying or null checks. Repeated calls simply
     * replace the value, so the last call wins.
     */
    public void set$element_name(String $element_name) {
        this.$element_name = $element_name;
    }

    public void set$element_position(String $element_position) {
        this.$element_position = $element_position;
    }

    public void set$title(String $title) {
        this.$title = $title;
    }

    public void setBlock_index(String block_index) {
        this.block_index = block_index;
    }

    public void setBlock_key(String block_key) {
        this.block_key = block_key;
    }

    public void setBusiness_module(String business_module) {
        this.business_module = business_module;
    }

    public void setCampaign_id(String campaign_id) {
        this.campaign_id = campaign_id;
    }

    public void setCampaign_merchant_dept(String campaign_merchant_dept) {
        this.campaign_merchant_dept = campaign_merchant_dept;
    }

    public void setCampaign_title(String campaign_title) {
        this.campaign_title = campaign_title;
    }

    public void setCreative_description(String creative_description) {
        this.creative_description = creative_description;
    }

    public void setCreative_formUrl(String creative_formUrl) {
        this.creative_formUrl = creative_formUrl;
    }

    public void setCreative_id(String creative_id) {
        this.creative_id = creative_id;
    }

    public void setCreative_imgUrl(String creative_imgUrl) {
        this.creative_imgUrl = creative_imgUrl;
    }

    public void setCreative_linkUrl(String creative_linkUrl) {
        this.creative_linkUrl = creative_linkUrl;
    }

    public void setCreative_title(String creative_title) {
        this.creative_title = creative_title;
    }

    public void setDeploy_content(String deploy_content) {
        this.deploy_content = deploy_content;
    }

    /**
     * Passing null removes the "android" default. The class never restores it afterwards.
     */
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setElement_module(String element_module) {
        this.element_module = element_module;
    }

    public void setElement_origin(String element_origin) {
        this.element_origin = element_origin;
    }

    /**
     * Same effect as assigning element_terms directly, since the field is public.
     */
    public void setElement_terms(String element_terms) {
        this.element_terms = element_terms;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setFrom_tag(String from_tag) {
        this.from_tag = from_tag;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setOrigin_medium(String origin_medium) {
        this.origin_medium = origin_medium;
    }

    public void setOrigin_module(String origin_module) {
        this.origin_module = origin_module;
    }

    public void setOrigin_page(String origin_page) {
        this.origin_page = origin_page;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    /**
     * Accepts null or an empty string like every other setter, even though page_key is marked
     * required.
     */
    public void setPage_key(String page_key) {
        this.page_key = page_key;
    }

    public void setPage_tag(String page_tag) {
        this.page_tag = page_tag;
    }

    public void setPage_terms(String page_terms) {
        this.page_terms = page_terms;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setPlacement_id(String placement_id) {
        this.placement_id = placement_id;
    }

    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }

    public void setPoster_id(String poster_id) {
        this.poster_id = poster_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setRelation_title(String relation_title) {
        this.relation_title = relation_title;
    }

    public void setRelation_type(String relation_type) {
        this.relation_type = relation_type;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    /**
     * Last setter, for the utm field declared first in the class.
     */
    public void setUtm(String utm) {
        this.utm = utm;
    }
}
