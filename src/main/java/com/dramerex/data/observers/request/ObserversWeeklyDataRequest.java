package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The weekly report of one observer between two dates. Fields marked PathOnly go into the path only.
 */
public class ObserversWeeklyDataRequest extends BasicRequest {

    @PathOnly
    private String key;
    private String beginTime;
    private String endTime;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerUrl + key + "/weekly";
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
