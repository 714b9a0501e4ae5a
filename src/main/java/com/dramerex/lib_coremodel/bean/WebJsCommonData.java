package com.dramerex.lib_coremodel.bean;

/**
 * Data handed to a web page through the JavaScript bridge: a link.
 */
public class WebJsCommonData {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
