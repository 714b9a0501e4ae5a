/*
 * Builds its request path by appending the id field directly to UrlConfig.videoUrl with no
 * separator, so if setId was never called the path ends in the text null.
 */
package com.dramerex.data.video.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class VideoDetailsRequest extends BasicRequest {

    @PathOnly
    private String id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.videoUrl + id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
