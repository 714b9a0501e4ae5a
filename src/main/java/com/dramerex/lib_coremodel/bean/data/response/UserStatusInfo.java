package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * The user's status on a list: the id of the item last seen (resourceId).
 */
public class UserStatusInfo implements Serializable {
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
