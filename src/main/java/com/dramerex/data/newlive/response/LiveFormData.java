/*
 * Groups four strings, identify, liveId, serviceNo and skuCode, each stored and returned as set.
 * serviceNo and skuCode share names with fields of LiveAuthConfigResponse, but nothing here copies
 * between the two classes, so each must be filled on its own.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;

public class LiveFormData implements Serializable {
    private String identify;
    private String liveId;
    private String serviceNo;
    private String skuCode;

    public String getIdentify() {
        return identify;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
