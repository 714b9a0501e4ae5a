/*
 * Serializable holder for click-event properties: three public fields whose names start with $ and
 * ten private strings, each with a plain getter and setter and no validation or derived values.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class AppClickBean implements Serializable {

    /**
     * Public, so callers may assign them directly or through the get$/set$ accessors; both routes
     * reach the same field. The $ is part of the field name, so any serializer that works from
     * field names emits keys beginning with $.
     */
    public String $element_name;
    public String $element_type;
    public String $title;

    /**
     * Every private field starts as null; setters store whatever they receive, null and empty
     * strings included.
     */
    private String business_module;
    private String element_module;
    private String element_origin;
    private String item_id;
    private String item_title;
    private String item_type;
    private String origin;
    private String page_terms;
    private String page_type;
    private String utm;

    public String get$element_name() {
        return $element_name;
    }

    public String get$element_type() {
        return $element_type;
    }

    public String get$title() {
        return $title;
    }

    public String getBusiness_module() {
        return business_module;
    }

    public String getElement_module() {
        return element_module;
    }

    public String getElement_origin() {
        return element_origin;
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

    public String getPage_terms() {
        return page_terms;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getUtm() {
        return utm;
    }

    /**
     * Writes the same public field that callers may also set directly; nothing checks that the
     * value is non-empty.
     */
    public void set$element_name(String $element_name) {
        this.$element_name = $element_name;
    }

    public void set$element_type(String $element_type) {
        this.$element_type = $element_type;
    }

    public void set$title(String $title) {
        this.$title = $title;
    }

    public void setBusiness_module(String business_module) {
        this.business_module = business_module;
    }

    public void setElement_module(String element_module) {
        this.element_module = element_module;
    }

    public void setElement_origin(String element_origin) {
        this.element_origin = element_origin;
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

    /**
     * origin and utm are plain strings here; no parsing or default is applied, unlike the
     * device_type default kept by the page-view bean.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPage_terms(String page_terms) {
        this.page_terms = page_terms;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
