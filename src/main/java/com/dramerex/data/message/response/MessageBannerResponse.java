/*
 * Carries a banner list with a message and a numeric state. It has no helper that reads state, and
 * it does not implement Serializable, so Java object serialization cannot write it.
 */
package com.dramerex.data.message.response;

import com.dramerex.data.common.response.BannerBean;

import java.util.List;

public class MessageBannerResponse{

    private String message;
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<BannerBean> bannerList;
    private int state;

    public List<BannerBean> getBannerList() {
        return this.bannerList;
    }

    public String getMessage() {
        return this.message;
    }

    public int getState() {
        return this.state;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(int state) {
        this.state = state;
    }

}
