/*
 * Bean that holds a resource id, a resource type and a scene, and returns the fixed statusUrl
 * path; none of the fields are marked @PathOnly or placed in the path.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UploadUserStatusRequest extends BasicRequest {
    /**
     * All three fields are Strings with no default, so each reads null until its setter runs.
     */
    private String resourceId;
    private String resourceType;
    private String scene;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.statusUrl;
    }


    /**
     * Returns this same instance rather than a copy.
     */
    @Override
    public Object $getObject() {
        return this;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getScene() {
        return scene;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
