/*
 * Wraps a banner result with a status code, a message and the list of entries.
 */
package com.dramerex.data.common.response;

import java.util.List;

public class BannerResponseBean {
    private int state;
    private String message;

    private List<BannerBean> bannerList;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public String getMessage() {
        return message;
    }

    public int getState() {
        return state;
    }

    /**
     * Only state 1 counts as success. For example, 1 gives true, while 0 (the default for an unset
     * int) or 2 give false, and bannerList may still be null in either case.
     */
    public boolean isSuccess(){
        return state == 1;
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
