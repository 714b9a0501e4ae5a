/*
 * Holds a flat set of share-event properties: element name and type, output channel, duration,
 * url, viewport and document sizes, item metadata with tag, observer, service, provider and
 * supplier arrays, origin fields, page and post details, and child-item fields. It extends
 * AppViewScreenBean and redeclares many accessors with @Override over private fields declared
 * here. Code holding an AppViewScreenBean reference therefore reads and writes this class's
 * fields. Every method is a plain store or read; nothing is computed, validated or defaulted
 * beyond Java's null, 0 and 0f.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class ShareEventsBean extends AppViewScreenBean implements Serializable {

    /**
     * The dollar-prefixed fields are public and also have accessors, so they can change without
     * going through a setter. Their names, dollar sign included, are legal Java identifiers and
     * are kept exactly as written.
     */
    public String $element_name;
    public String $element_type;

    private String output_channel;
    /**
     * Primitive float, so an unset duration reads as 0.0, never null; this class fixes no unit for
     * it.
     */
    public float $event_duration;
    public String $url;

    private String device_type;
    /**
     * Primitive int defaulting to 0; it is set independently of the viewport fields.
     */
    private int document_height;

    /**
     * Setting this does not update max_viewport_position. A caller that tracks the deepest
     * position must compare the values and call setMax_viewport_position itself.
     */
    public int $viewport_position;

    /**
     * Boxed Long, null until set; unboxing it to long while null throws NullPointerException, and
     * the same holds for start_time.
     */
    private Long item_create_time;
    private String item_id;
    private String item_title;
    private String item_type;
    /**
     * Each of these arrays has a matching _key array, but no code ties the two together. They are
     * set separately, may differ in length or be null independently, and are stored and returned
     * by reference rather than copied.
     */
    private String[] item_tag;
    private String[] item_tag_key;
    private String[] item_observer;
    private String[] item_observer_key;
    private String[] item_service;
    private String[] item_service_key;
    /**
     * Unlike the tag, observer and service arrays, provider has no _key companion in this class.
     */
    private String[] item_provider;

    private int max_viewport_position;
    private String mp_name;
    private String origin;
    private String origin_device;
    private String origin_id;
    private String origin_item;
    private String origin_medium;
    private String origin_module;
    private String origin_page;
    private String origin_terms;
    private String page_type;
    private String post_content;
    private Long start_time;
    private String sub_id;
    private String utm;
    private String business_module;
    private String child_id;
    private String child_title;
    private String child_type;

    private String[] item_supplier;
    private String[] item_supplier_key;
    public int $viewport_height;

    private String element_module;
    private String element_terms;

    public String get$element_name() {
        return $element_name;
    }

    public String get$element_type() {
        return $element_type;
    }

    public float get$event_duration() {
        return $event_duration;
    }

    @Override
    public String get$url() {
        return $url;
    }

    public int get$viewport_height() {
        return $viewport_height;
    }

    public int get$viewport_position() {
        return $viewport_position;
    }

    @Override
    public String getBusiness_module() {
        return business_module;
    }

    @Override
    public String getChild_id() {
        return child_id;
    }

    @Override
    public String getChild_title() {
        return child_title;
    }

    @Override
    public String getChild_type() {
        return child_type;
    }

    @Override
    public String getDevice_type() {
        return device_type;
    }

    public int getDocument_height() {
        return document_height;
    }

    public String getElement_module() {
        return element_module;
    }

    public String getElement_terms() {
        return element_terms;
    }

    @Override
    public Long getItem_create_time() {
        return item_create_time;
    }

    @Override
    public String getItem_id() {
        return item_id;
    }

    @Override
    public String[] getItem_observer() {
        return item_observer;
    }

    @Override
    public String[] getItem_observer_key() {
        return item_observer_key;
    }

    @Override
    public String[] getItem_provider() {
        return item_provider;
    }

    @Override
    public String[] getItem_service() {
        return item_service;
    }

    @Override
    public String[] getItem_service_key() {
        return item_service_key;
    }

    public String[] getItem_supplier() {
        return item_supplier;
    }

    public String[] getItem_supplier_key() {
        return item_supplier_key;
    }

    @Override
    public String[] getItem_tag() {
        return item_tag;
    }

    @Override
    public String[] getItem_tag_key() {
        return item_tag_key;
    }

    @Override
    public String getItem_title() {
        return item_title;
    }

    @Override
    public String getItem_type() {
        return item_type;
    }

    public int getMax_viewport_position() {
        return max_viewport_position;
    }

    public String getMp_name() {
        return mp_name;
    }

    @Override
    public String getOrigin() {
        return origin;
    }

    public String getOrigin_device() {
        return origin_device;
    }

    @Override
    public String getOrigin_id() {
        return origin_id;
    }

    @Override
    public String getOrigin_item() {
        return origin_item;
    }

    @Override
    public String getOrigin_medium() {
        return origin_medium;
    }

    @Override
    public String getOrigin_module() {
        return origin_module;
    }

    @Override
    public String getOrigin_page() {
        return origin_page;
    }

    @Override
    public String getOrigin_terms() {
        return origin_terms;
    }

    public String getOutput_channel() {
        return output_channel;
    }

    @Override
    public String getPage_type() {
        return page_type;
    }

    public String getPost_content() {
        return post_content;
    }

    @Override
    public Long getStart_time() {
        return start_time;
    }

    @Override
    public String getSub_id() {
        return sub_id;
    }

    @Override
    public String getUtm() {
        return utm;
    }

    /**
     * Writes the public field directly, so assigning $element_name from elsewhere has the same
     * effect as calling this.
     */
    public void set$element_name(String $element_name) {
        this.$element_name = $element_name;
    }

    public void set$element_type(String $element_type) {
        this.$element_type = $element_type;
    }

    public void set$event_duration(float $event_duration) {
        this.$event_duration = $event_duration;
    }

    @Override
    public void set$url(String $url) {
        this.$url = $url;
    }

    public void set$viewport_height(int $viewport_height) {
        this.$viewport_height = $viewport_height;
    }

    /**
     * Stores the value as given, with no range check against $viewport_height or document_height.
     */
    public void set$viewport_position(int $viewport_position) {
        this.$viewport_position = $viewport_position;
    }

    @Override
    public void setBusiness_module(String business_module) {
        this.business_module = business_module;
    }

    @Override
    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    @Override
    public void setChild_title(String child_title) {
        this.child_title = child_title;
    }

    @Override
    public void setChild_type(String child_type) {
        this.child_type = child_type;
    }

    @Override
    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDocument_height(int document_height) {
        this.document_height = document_height;
    }

    public void setElement_module(String element_module) {
        this.element_module = element_module;
    }

    public void setElement_terms(String element_terms) {
        this.element_terms = element_terms;
    }

    @Override
    public void setItem_create_time(Long item_create_time) {
        this.item_create_time = item_create_time;
    }

    @Override
    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    @Override
    public void setItem_observer(String[] item_observer) {
        this.item_observer = item_observer;
    }

    @Override
    public void setItem_observer_key(String[] item_observer_key) {
        this.item_observer_key = item_observer_key;
    }

    @Override
    public void setItem_provider(String[] item_provider) {
        this.item_provider = item_provider;
    }

    @Override
    public void setItem_service(String[] item_service) {
        this.item_service = item_service;
    }

    @Override
    public void setItem_service_key(String[] item_service_key) {
        this.item_service_key = item_service_key;
    }

    public void setItem_supplier(String[] item_supplier) {
        this.item_supplier = item_supplier;
    }

    public void setItem_supplier_key(String[] item_supplier_key) {
        this.item_supplier_key = item_supplier_key;
    }

    @Override
    public void setItem_tag(String[] item_tag) {
        this.item_tag = item_tag;
    }

    @Override
    public void setItem_tag_key(String[] item_tag_key) {
        this.item_tag_key = item_tag_key;
    }

    @Override
    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    @Override
    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    /**
     * Overwrites the stored maximum unconditionally, even with a value lower than the current one
     * or lower than $viewport_position.
     */
    public void setMax_viewport_position(int max_viewport_position) {
        this.max_viewport_position = max_viewport_position;
    }

    public void setMp_name(String mp_name) {
        this.mp_name = mp_name;
    }

    @Override
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOrigin_device(String origin_device) {
        this.origin_device = origin_device;
    }

    @Override
    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    @Override
    public void setOrigin_item(String origin_item) {
        this.origin_item = origin_item;
    }

    @Override
    public void setOrigin_medium(String origin_medium) {
        this.origin_medium = origin_medium;
    }

    @Override
    public void setOrigin_module(String origin_module) {
        this.origin_module = origin_module;
    }

    @Override
    public void setOrigin_page(String origin_page) {
        this.origin_page = origin_page;
    }

    @Override
    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public void setOutput_channel(String output_channel) {
        this.output_channel = output_channel;
    }

    @Override
    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    /**
     * Accepts null, which clears the start time; getStart_time then returns null.
     */
    @Override
    public void setStart_time(Long start_time) {
        this.start_time = start_time;
    }

    @Override
    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    @Override
    public void setUtm(String utm) {
        this.utm = utm;
    }
}
