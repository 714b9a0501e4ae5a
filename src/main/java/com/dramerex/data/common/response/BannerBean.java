/*
 * A serializable model for one banner entry, where each field has a plain getter and setter with
 * no checks or conversion. The numeric fields use Integer, so any of them is null when it was
 * never set, and callers that unbox them must allow for that. adBanner holds advertisement content
 * as a separate value next to the ordinary fields.
 */
package com.dramerex.data.common.response;

import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.io.Serializable;

/**
 * Implementing Serializable means every non-transient field value must also be serializable,
 * including the ContentsBean held in adBanner. Otherwise writing an instance fails at runtime with
 * NotSerializableException.
 */
public class BannerBean implements Serializable {

    /**
     * id and bannerId are separate fields, and neither getter falls back to the other when its own
     * value is null.
     */
    private Integer id;
    private String title;

    /**
     * type is an Integer whose codes are not defined here, and getType returns null when it was
     * never set.
     */
    private Integer type;
    private String carouselContent;

    private Integer bannerId;
    private String tagName;
    private String link;
    //处理广告类数据
    private AdvertisSystemResponse.AdvertisData.ContentsBean adBanner;

    /**
     * hasPlayback, liveState and isSubscribe are Integer values rather than booleans, so besides
     * their numbers they can also be null.
     */
    private Integer hasPlayback;

    private String picture;

    private Integer liveState;

    private Integer isSubscribe;

    /**
     * Returns null unless setAdBanner has been called with a value.
     */
    public AdvertisSystemResponse.AdvertisData.ContentsBean getAdBanner() {
        return adBanner;
    }

    public Integer getBannerId() {
        return bannerId;
    }

    public String getCarouselContent() {
        return carouselContent;
    }

    public Integer getHasPlayback() {
        return hasPlayback;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsSubscribe() {
        return isSubscribe;
    }

    public String getLink() {
        return link;
    }

    public Integer getLiveState() {
        return liveState;
    }

    public String getPicture() {
        return picture;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setAdBanner(AdvertisSystemResponse.AdvertisData.ContentsBean adBanner) {
        this.adBanner = adBanner;
    }

    public void setBannerId(Integer bannerId) {
        this.bannerId = bannerId;
    }

    public void setCarouselContent(String carouselContent) {
        this.carouselContent = carouselContent;
    }

    public void setHasPlayback(Integer hasPlayback) {
        this.hasPlayback = hasPlayback;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsSubscribe(Integer isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLiveState(Integer liveState) {
        this.liveState = liveState;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
