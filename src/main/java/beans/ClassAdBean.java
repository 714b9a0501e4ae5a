/*
 * Serializable class advertisement: id, title, description, price, target address, and separate
 * image, app cover and pc cover addresses.
 */
package beans;

import java.io.Serializable;

public class ClassAdBean implements Serializable {
    private String adDesc;
    private String adTitle;
    private Integer aid;
    /**
     * The app cover, pc cover and imgUrl are held apart, and nothing here picks one over another.
     */
    private String appCover;
    private String imgUrl;
    private String pcCover;
    /**
     * The price is a String, so it is kept exactly as received. Any arithmetic needs parsing
     * first, and parsing fails on non-numeric text.
     */
    private String price;
    private String targetUrl;

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public Integer getAid() {
        return aid;
    }

    public String getAppCover() {
        return appCover;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPcCover() {
        return pcCover;
    }

    public String getPrice() {
        return price;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public void setAppCover(String appCover) {
        this.appCover = appCover;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPcCover(String pcCover) {
        this.pcCover = pcCover;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
