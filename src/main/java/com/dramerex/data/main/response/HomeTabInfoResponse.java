/*
 * Groups a list of navigation buttons with one banner, and its getters never return null.
 */
package com.dramerex.data.main.response;

import java.util.ArrayList;
import java.util.List;

public class HomeTabInfoResponse {
    private List<HomeBtnInfoBean> navigations;
    private HomeBanneBean banner;

    public HomeBanneBean getBanner() {
        // A missing banner gives a new empty bean on each call without storing it, so edits to
        // that bean are lost.
        return banner == null? new HomeBanneBean():banner;
    }

    public List<HomeBtnInfoBean> getNavigations() {
        // A null list likewise returns a fresh empty list that is not kept in the field.
        return navigations == null? new ArrayList<>():navigations;
    }

    public void setBanner(HomeBanneBean banner) {
        this.banner = banner;
    }

    public void setNavigations(List<HomeBtnInfoBean> navigations) {
        this.navigations = navigations;
    }
}
