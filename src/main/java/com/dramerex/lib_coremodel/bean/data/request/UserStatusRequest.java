/*
 * Targets the fixed status endpoint and carries one field, scene, which is set through its setter
 * and never enters the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserStatusRequest extends BasicRequest {
    private String scene;
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.statusUrl;
    }



    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
