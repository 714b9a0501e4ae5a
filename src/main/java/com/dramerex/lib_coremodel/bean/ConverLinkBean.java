package com.dramerex.lib_coremodel.bean;

import java.io.Serializable;

/**
 * A link rule: a web URL pattern and the app link it converts to.
 */
public class ConverLinkBean implements Serializable {
    private String url;
    private String appUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
