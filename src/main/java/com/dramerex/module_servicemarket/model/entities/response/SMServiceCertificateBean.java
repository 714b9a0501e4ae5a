/*
 * Holds one service certificate: content text, image, number, QR code string, service time and the
 * products it covers. The products list reuses SMProductBean, so each entry formats its own prices
 * when bound. Unlike the other models here it is not Serializable.
 */
package com.dramerex.module_servicemarket.model.entities.response;

import java.util.List;

public class SMServiceCertificateBean {

    private String content;
    private String imgUrl;
    /**
     * The certificate number is kept as a String, so leading zeros and letters survive.
     */
    private String no;
    private String qrCode;
    private String serviceTime;
    /**
     * Null until set; each product's getPriceStr may also return null when it has no price.
     */
    private List<SMProductBean> products;

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNo() {
        return no;
    }


    public String getQrCode() {
        return qrCode;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public List<SMProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<SMProductBean> products) {
        this.products = products;
    }


    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }
}
