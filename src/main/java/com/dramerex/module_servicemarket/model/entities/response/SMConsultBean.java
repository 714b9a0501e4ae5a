package com.dramerex.module_servicemarket.model.entities.response;

import java.io.Serializable;

/**
 * The answer to a consult request: a page to open, or the texts and the QR code of the consult
 * dialog.
 */
public class SMConsultBean implements Serializable {

    private String linkUrl;
    private String title;
    private String content;
    private String notice;
    private String qrCode;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
