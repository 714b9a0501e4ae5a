package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * The activities of one series, filtered by group; the id goes into the path.
 */
public class GroupActivityRequest extends BasicRequest {
    @PathOnly
    private int id;
    private String group;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activityActiveUrl + "/" + id + "/group";
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
