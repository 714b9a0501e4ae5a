/*
 * Holds a set of origin-tracking strings (utm, origin, spm, id, module, item, terms, page, medium,
 * mp name) and a string array of tags. It has only plain getters and setters, with no validation,
 * defaults or derived values, so every field reads null until its setter runs. The class is
 * Serializable but declares no serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field therefore stops earlier serialized instances from
 * deserializing.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class OriginData implements Serializable {

    private String utm;
    private String origin;
    private String origin_spm;
    private String origin_id;
    private String origin_module;
    private String origin_item;
    private String origin_terms;
    private String origin_page;
    private String origin_medium;
    private String spm;
    private String mpName;
    /**
     * The setter and getter pass this array by reference, so a caller who changes its elements
     * after setOrigin_tag, or through the array from getOrigin_tag, changes the tags held here.
     */
    private String[] origin_tag;

    public String getMpName() {
        return mpName;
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

    public String getOrigin_spm() {
        return origin_spm;
    }

    public String[] getOrigin_tag() {
        return origin_tag;
    }

    public String getOrigin_terms() {
        return origin_terms;
    }

    public String getSpm() {
        return spm;
    }

    public String getUtm() {
        return utm;
    }

    public void setMpName(String mpName) {
        this.mpName = mpName;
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

    public void setOrigin_spm(String origin_spm) {
        this.origin_spm = origin_spm;
    }

    public void setOrigin_tag(String[] origin_tag) {
        this.origin_tag = origin_tag;
    }

    public void setOrigin_terms(String origin_terms) {
        this.origin_terms = origin_terms;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }
}
