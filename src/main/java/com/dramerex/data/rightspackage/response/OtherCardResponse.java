/*
 * Pairs two lists of CanReceiveCardBageResponse, guide and recommend. Each setter keeps the
 * caller's list itself, not a copy, so later changes to that list show through the getter, and
 * both lists read null until set.
 */
package com.dramerex.data.rightspackage.response;

import com.dramerex.data.platform.response.CanReceiveCardBageResponse;

import java.io.Serializable;
import java.util.List;

public class OtherCardResponse implements Serializable {

    private List<CanReceiveCardBageResponse> guide;

    public List<CanReceiveCardBageResponse> getGuide() {
        return guide;
    }

    public List<CanReceiveCardBageResponse> getRecommend() {
        return recommend;
    }

    private List<CanReceiveCardBageResponse> recommend;

    public void setGuide(List<CanReceiveCardBageResponse> guide) {
        this.guide = guide;
    }

    public void setRecommend(List<CanReceiveCardBageResponse> recommend) {
        this.recommend = recommend;
    }

}
