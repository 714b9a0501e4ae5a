/*
 * Holds a list of advertising content entries typed by the core model's advertising response; the
 * list is stored and returned by reference, so edits made through it show here.
 */
package com.dramerex.data.newlive.response;

import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;

import java.io.Serializable;
import java.util.List;

public class LiveAdRecomeBean implements Serializable {

    private List<AdvertisSystemResponse.AdvertisData.ContentsBean> adList;

    public List<AdvertisSystemResponse.AdvertisData.ContentsBean> getAdList() {
        return adList;
    }

    public void setAdList(List<AdvertisSystemResponse.AdvertisData.ContentsBean> adList) {
        this.adList = adList;
    }
}
