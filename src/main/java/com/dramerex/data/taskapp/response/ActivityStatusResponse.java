package com.dramerex.data.taskapp.response;

import java.io.Serializable;

/**
 * The user's state in one activity of the task centre.
 */
public class ActivityStatusResponse implements Serializable {

    private long id;
    private String userStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
