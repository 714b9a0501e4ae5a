/*
 * Paged request to the fixed discovery dynamic endpoint, with public page and size fields and a
 * private topicId behind accessors; none of these fields enters the path.
 */
package com.dramerex.lib_coremodel.bean.data.request.discovery;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class DiscoveryCardRequest  extends  BasicRequest{

    public int page;
    public int size;


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.discoveryDynamicUrl;
    }

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }


}
