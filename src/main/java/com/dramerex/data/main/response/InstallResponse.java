/*
 * Serializable holder for four strings: ip, page, spm and origin. Getters and setters are plain
 * and set no defaults, so any field left unset reads as null. Because it is Serializable, the
 * whole object can be written out or passed on as one value.
 */
package com.dramerex.data.main.response;

import java.io.Serializable;

public class InstallResponse implements Serializable {

    private String ip;
    private String page;
    private String spm;
    private String origin;

    public String getIp() {
        return ip;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPage() {
        return page;
    }

    public String getSpm() {
        return spm;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }
}
