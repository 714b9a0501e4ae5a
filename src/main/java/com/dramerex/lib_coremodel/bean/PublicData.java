/*
 * Serializable holder for origin-tracking strings (origin, spm, utm, origin terms, origin id,
 * module and page) plus an anonymous id. Its getters and setters store and return values
 * unchanged, and every field stays null until set.
 */
package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

public class PublicData implements Serializable {
    private String origin;
    private String spm;
    private String utm;

    /**
     * Only this field keeps an underscore name here, while the other origin fields use camel case;
     * OriginData spells all of them with underscores, so values must be mapped by hand between the
     * two classes.
     */
    private String origin_terms;

    private String originId;
    private String originModule;
    private String originPage;
    private String anonymousId;



    public String getAnonymousId() {
        return anonymousId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOriginId() {
        return originId;
    }

    public String getOriginModule() {
        return originModule;
    }

    public String getOriginPage() {
        return originPage;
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

    public void setAnonymousId(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setOriginModule(String originModule) {
        this.originModule = originModule;
    }

    public void setOriginPage(String originPage) {
        this.originPage = originPage;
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
