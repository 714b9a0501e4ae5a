/*
 * Stores a banner string and a list of navigation beans, and returns each exactly as stored.
 */
package com.dramerex.lib_coremodel.bean.data.response.thesea;

import com.dramerex.lib_coremodel.bean.thesea.OutSeaNavigationBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The column page's banner and its navigation entries, one tab each.
 */
public class OutSeaNavigationResponse implements Serializable {

    private String banner;
    /**
     * navigationList is declared as ArrayList rather than List, so setNavigationList accepts only
     * an ArrayList or a subclass of it. ArrayList is itself Serializable, as serialising this
     * class requires.
     */
    private ArrayList<OutSeaNavigationBean> navigationList;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public ArrayList<OutSeaNavigationBean> getNavigationList() {
        return navigationList;
    }

    public void setNavigationList(ArrayList<OutSeaNavigationBean> navigationList) {
        this.navigationList = navigationList;
    }
}
