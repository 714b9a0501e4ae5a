package com.dramerex.lib_coremodel.bean;

/**
 * Extra request headers: the name of the mini program a request is made for.
 */
public class CustomHeaderBean {
    private String mpName;

    public String getMpName() {
        return mpName;
    }

    public void setMpName(String mpName) {
        this.mpName = mpName;
    }
}
