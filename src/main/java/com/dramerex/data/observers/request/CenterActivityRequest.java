/*
 * Holds a group id for a request whose path is always the fixed observerActiveUrl; setting the
 * group id does not change the path.
 */
package com.dramerex.data.observers.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class CenterActivityRequest extends BasicRequest {

    private int groupId;



    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.observerActiveUrl;
    }
}
