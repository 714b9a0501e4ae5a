/*
 * Serializable pair of a type string and a list of advertising content entries, with plain getters
 * and setters.
 */
package com.dramerex.lib_coremodel.bean;

import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.io.Serializable;
import java.util.List;

public class AdvertVoteProductBean implements Serializable {
    private String type;
    /**
     * Java serialization of this bean also writes adList and its elements, so those must be
     * serializable for it to succeed.
     */
    private List<AdvertisSystemResponse.AdvertisData.ContentsBean> adList;

    public List<AdvertisSystemResponse.AdvertisData.ContentsBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdvertisSystemResponse.AdvertisData.ContentsBean> adList) {
        this.adList = adList;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
}
