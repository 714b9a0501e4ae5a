package beans;

import java.io.Serializable;

public class YukeBannerBean implements Serializable {
    private Integer id;

    private String imgUrl;

    private boolean isBuy;

    private boolean isFree;

    private String job;

    private Integer learnNumer;

    private String learnText;

    private Integer lessonNumber;

    private String mark;

    private String marketPrice;

    private String name;

    private String phone;

    private String productId;

    private Integer progress;

    private String qrCode;

    private String sellPrice;

    private String shareContent;

    private String shareImg;

    private String shareTitle;

    private String shareUrl;

    private String url;

    public Integer getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getJob() {
        return this.job;
    }

    public Integer getLearnNumer() {
        return this.learnNumer;
    }

    public String getLearnText() {
        return this.learnText;
    }

    public Integer getLessonNumber() {
        return this.lessonNumber;
    }

    public String getMark() {
        return this.mark;
    }

    public String getMarketPrice() {
        return this.marketPrice;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getProductId() {
        return this.productId;
    }

    public Integer getProgress() {
        return this.progress;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public String getSellPrice() {
        return this.sellPrice;
    }

    public String getShareContent() {
        return this.shareContent;
    }

    public String getShareImg() {
        return this.shareImg;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isBuy() {
        return this.isBuy;
    }

    public boolean isFree() {
        return this.isFree;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public void setFree(boolean isFree) {
        this.isFree = isFree;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLearnNumer(Integer learnNumer) {
        this.learnNumer = learnNumer;
    }

    public void setLearnText(String learnText) {
        this.learnText = learnText;
    }

    public void setLessonNumber(Integer lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
