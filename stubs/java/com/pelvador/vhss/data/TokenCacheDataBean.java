package com.pelvador.vhss.data;

/** Stand-in for the live-video SDK's session values (vendor code, not in the tree), kept in memory by TokenManger. */
public class TokenCacheDataBean {
    public String token = "";
    public String grayId = "";
    public String sign_type = "";
    public String interactToken = "";

    public void setToken(String token) {
        this.token = token;
    }

    public void setGrayId(String grayId) {
        this.grayId = grayId;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setInteractToken(String interactToken) {
        this.interactToken = interactToken;
    }
}
