package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of the activities recommended on the activity home; token carries the chosen city code.
 */
public class HomeRecomeRequest extends BasicRequest {
    private String token;
    private int page;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activityActiveUrl + "/recommend";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
