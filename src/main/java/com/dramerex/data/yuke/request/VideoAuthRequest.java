/*
 * Request whose path is the video URL, then the id, then /auth; it also carries a device string.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class VideoAuthRequest extends BasicRequest {
    private String device;
    @PathOnly
    private String id;

    @Override
    public String $getHttpRequestPath() {
        // With id abc the path is videoUrl plus abc/auth; an unset id puts the text null into the
        // path.
        return UrlConfig.videoUrl + id + "/auth";
    }


    public String getDevice() {
        return this.device;
    }

    /**
     * Returns the request instance itself, so this hook exposes the same object that holds device
     * and id.
     */
    @Override
    public Object $getObject() {
        return this;
    }

    public String getId() {
        return this.id;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setId(String id) {
        this.id = id;
    }
}
