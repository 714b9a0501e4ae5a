/*
 * Serializable holder for one advertisement: id, title, type, link and duration, plus either a
 * video address with a default cover or an image address. Each accessor reads or writes one field
 * without validation, and every field stays null until set.
 */
package beans;

import java.io.Serializable;

public class AdTopicBean implements Serializable {
    /**
     * This is a boxed Integer, so an unset duration reads as null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer adDurationTime; // 广告时长时间
    private Integer adId;
    private String adLink;  // 广告链接
    private String adTitle; // 广告标题
    /**
     * The type is free text, and nothing in this class ties it to whether the video fields or the
     * image field are filled.
     */
    private String adType;  // 广告类型
    private String adVideoUrl;  // 广告视频地址
    private String defaultCover;    // 视频广告默认封面
    private String imageUrl;    // 图片广告地址

    public Integer getAdDurationTime() {
        return adDurationTime;
    }

    public Integer getAdId() {
        return adId;
    }

    public String getAdLink() {
        return adLink;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdVideoUrl() {
        return adVideoUrl;
    }

    public String getDefaultCover() {
        return defaultCover;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setAdDurationTime(Integer adDurationTime) {
        this.adDurationTime = adDurationTime;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdVideoUrl(String adVideoUrl) {
        this.adVideoUrl = adVideoUrl;
    }

    public void setDefaultCover(String defaultCover) {
        this.defaultCover = defaultCover;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
