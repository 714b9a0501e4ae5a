package com.dramerex.data.taskapp.response;

import java.io.Serializable;

/**
 * The user's state in one activity of the task centre.
 */
public class ActivityStatusResponse implements Serializable {

    private int id;
    private String userStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
