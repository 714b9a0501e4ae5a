/*
 * Serializable holder for page-view properties: three public strings whose names start with $,
 * plus a long list of private fields, each read and written through a plain getter and setter with
 * no checks or derived values. Most fields are strings. A few are boxed Boolean, Long, Double or
 * Integer, so null stands for "not set". Several are String arrays kept by reference. Only
 * device_type starts with a value; every other field stays null until its setter runs.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * Every field type here (String, String[], Boolean, Long, Double, Integer) is itself serializable,
 * so Java serialization of an instance covers all fields with no extra work.
 */
public class AppViewScreenBean implements Serializable {

    /**
     * Public, so callers may assign these directly or through the get$/set$ accessors; both routes
     * hit the same field. The $ stays in the field name, so a serializer working from field names
     * emits keys beginning with $.
     */
    public String $screen_name;
    public String $title;
    public String $url;

    /**
     * No field from here on has an initializer except device_type, so a fresh instance reports
     * null for each of them.
     */
    private String apply_object_id;
    private String  apply_object_name;
    private String  apply_object_type;
    private String  block_key;
    private String  business_module;
    private String  campaign_id;
    private String  campaign_merchant_dept;
    private String  campaign_title;
    private String  child_id;
    private String  child_title;
    private String  child_type;
    /**
     * The creative URL fields are plain strings; nothing here parses or checks them as URLs.
     */
    private String  creative_description;
    private String  creative_formUrl;
    private String  creative_id;
    private String  creative_imgUrl;
    private String  creative_linkUrl;
    private String  creative_title;

    /**
     * from_id, from_tag and from_type are set independently; no code here keeps them consistent
     * with each other.
     */
    private String  from_id;
    private String  from_tag;
    private String  from_type;
    /**
     * Boxed Boolean rather than boolean: null means the flag was never set, which differs from
     * false.
     */
    private Boolean is_on_live;
    private Boolean is_use_discount;
    /**
     * Long rather than long, so an unset time is null instead of 0; no unit or clock is applied
     * here.
     */
    private Long item_create_time;
    private String item_id;
    private String item_img;
    /**
     * Array fields are stored and returned as the same array object, with no copying in either
     * direction.
     */
    private String[] item_observer;
    private String[] item_observer_key;
    private String[] item_provider;
    private String[] item_service;
    private String[] item_service_key;
    private String[] item_tag;
    private String[] item_tag_key;
    private String item_title;
    private String item_type;
    /**
     * Both amounts are boxed Double, null when unset, and stored exactly as passed with no
     * rounding or currency handling.
     */
    private Double order_actual_amount;
    private Double order_amount;
    private String order_id;
    private String origin;
    private String origin_id;
    private String origin_item;
    private String origin_medium;
    private String origin_module;
    private String origin_page;
    private String[] origin_tag;
    private String origin_terms;
    private String page_key;
    private String page_terms;
    private String page_type;
    private String payment_channel;
    private String project_name;
    private String resource_id;
    private String resource_type;
    /**
     * Integer so that a missing count (null) stays distinct from an explicit 0.
     */
    private Integer result_count;
    private String right_bag_id;
    private String service_id;
    private Long start_time;
    private String sub_id;
    private String utm;

    /**
     * The only field with an initializer, so each new instance carries "android" until
     * setDevice_type replaces it.
     */
    private String device_type = "android";//设备 手机:android

    /**
     * Returns the public field, so a direct assignment to $screen_name shows up here too.
     */
    public String get$screen_name() {
        return $screen_name;
    }

    public String get$title() {
        return $title;
    }

    public String get$url() {
        return $url;
    }

    public String getApply_object_id() {
        return apply_object_id;
    }

    public String getApply_object_name() {
        return apply_object_name;
    }

    public String getApply_object_type() {
        return apply_object_type;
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

    public String getChild_id() {
        return child_id;
    }

    public String getChild_title() {
        return child_title;
    }

    public String getChild_type() {
        return child_type;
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

    /**
     * Returns "android" on a fresh instance and is null only after setDevice_type(null).
     */
    public String getDevice_type() {
        return device_type;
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

    /**
     * Returns the boxed value; unboxing it in a condition such as if (bean.getIs_use_discount())
     * throws NullPointerException when it was never set.
     */
    public Boolean getIs_use_discount() {
        return is_use_discount;
    }

    /**
     * Null when unset; assigning the result to a primitive long unboxes it and throws
     * NullPointerException in that case.
     */
    public Long getItem_create_time() {
        return item_create_time;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getItem_img() {
        return item_img;
    }

    /**
     * Hands back the stored array itself, so a caller that edits its elements changes this bean's
     * content.
     */
    public String[] getItem_observer() {
        return item_observer;
    }

    public String[] getItem_observer_key() {
        return item_observer_key;
    }

    public String[] getItem_provider() {
        return item_provider;
    }

    public String[] getItem_service() {
        return item_service;
    }

    public String[] getItem_service_key() {
        return item_service_key;
    }

    public String[] getItem_tag() {
        return item_tag;
    }

    public String[] getItem_tag_key() {
        return item_tag_key;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    /**
     * Null when unset; using it in arithmetic with a primitive double unboxes it and throws
     * NullPointerException in that case.
     */
    public Double getOrder_actual_amount() {
        return order_actual_amount;
    }

    public Double getOrder_amount() {
        return order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public String getOrigin_item() {
        return origin_item;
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

    /**
     * Returns the stored array by reference, like the other array getters.
     */
    public String[] getOrigin_tag() {
        return origin_tag;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    public String getPage_key() {
        return page_key;
    }

    public String getPage_terms() {
        return page_terms;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public String getProject_name() {
        return project_name;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    /**
     * Null rather than 0 when no count was set, so callers comparing with an int must check for
     * null first.
     */
    public Integer getResult_count() {
        return result_count;
    }

    public String getRight_bag_id() {
        return right_bag_id;
    }

    public String getService_id() {
        return service_id;
    }

    /**
     * Same boxed-Long behaviour as getItem_create_time: null until set.
     */
    public Long getStart_time() {
        return start_time;
    }

    public String getSub_id() {
        return sub_id;
    }

    public String getUtm() {
        return utm;
    }

    /**
     * Writes the same public field that callers may also assign directly.
     */
    public void set$screen_name(String $screen_name) {
        this.$screen_name = $screen_name;
    }

    public void set$title(String $title) {
        this.$title = $title;
    }

    public void set$url(String $url) {
        this.$url = $url;
    }

    public void setApply_object_id(String apply_object_id) {
        this.apply_object_id = apply_object_id;
    }

    public void setApply_object_name(String apply_object_name) {
        this.apply_object_name = apply_object_name;
    }

    public void setApply_object_type(String apply_object_type) {
        this.apply_object_type = apply_object_type;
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

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public void setChild_title(String child_title) {
        this.child_title = child_title;
    }

    public void setChild_type(String child_type) {
        this.child_type = child_type;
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

    /**
     * Overwrites the "android" default; null is accepted and stored like any other value.
     */
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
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

    /**
     * Takes a boxed Boolean, so null can be stored to clear the flag back to "not set".
     */
    public void setIs_use_discount(Boolean is_use_discount) {
        this.is_use_discount = is_use_discount;
    }

    public void setItem_create_time(Long item_create_time) {
        this.item_create_time = item_create_time;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setItem_img(String item_img) {
        this.item_img = item_img;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array's elements show in this
     * bean; passing null clears the field.
     */
    public void setItem_observer(String[] item_observer) {
        this.item_observer = item_observer;
    }

    public void setItem_observer_key(String[] item_observer_key) {
        this.item_observer_key = item_observer_key;
    }

    public void setItem_provider(String[] item_provider) {
        this.item_provider = item_provider;
    }

    public void setItem_service(String[] item_service) {
        this.item_service = item_service;
    }

    public void setItem_service_key(String[] item_service_key) {
        this.item_service_key = item_service_key;
    }

    /**
     * item_tag and item_tag_key are separate arrays; nothing here keeps their lengths or order in
     * step, and the same holds for the service and observer pairs.
     */
    public void setItem_tag(String[] item_tag) {
        this.item_tag = item_tag;
    }

    public void setItem_tag_key(String[] item_tag_key) {
        this.item_tag_key = item_tag_key;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    /**
     * order_actual_amount and order_amount are set separately; no check ties one value to the
     * other.
     */
    public void setOrder_actual_amount(Double order_actual_amount) {
        this.order_actual_amount = order_actual_amount;
    }

    public void setOrder_amount(Double order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public void setOrigin_item(String origin_item) {
        this.origin_item = origin_item;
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

    /**
     * Stores the array reference as given, with the same sharing behaviour as the item array
     * setters.
     */
    public void setOrigin_tag(String[] origin_tag) {
        this.origin_tag = origin_tag;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public void setPage_key(String page_key) {
        this.page_key = page_key;
    }

    public void setPage_terms(String page_terms) {
        this.page_terms = page_terms;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setPayment_channel(String payment_channel) {
        this.payment_channel = payment_channel;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    /**
     * null can be passed to mark the count as unknown again.
     */
    public void setResult_count(Integer result_count) {
        this.result_count = result_count;
    }

    public void setRight_bag_id(String right_bag_id) {
        this.right_bag_id = right_bag_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    /**
     * Plain assignment with no trimming or empty check; "" and null are both stored as given.
     */
    public void setUtm(String utm) {
        this.utm = utm;
    }

    /**
     * Uses an is prefix while is_use_discount uses get, yet both return a boxed Boolean that is
     * null until set, so unboxing an unset value throws NullPointerException.
     */
    public Boolean isIs_on_live() {
        return is_on_live;
    }

    /**
     * Accepts null, which puts the flag back to "not set".
     */
    public void setIs_on_live(Boolean is_on_live) {
        this.is_on_live = is_on_live;
    }
}
