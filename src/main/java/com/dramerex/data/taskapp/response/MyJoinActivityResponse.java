/*
 * Wraps one page of TaskActivityBean in data, which stays null until set; the getter returns the
 * stored list itself.
 */
package com.dramerex.data.taskapp.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of task-centre activities.
 */
public class MyJoinActivityResponse implements Serializable {

    private List<TaskActivityBean> data;

    public List<TaskActivityBean> getData() {
        return data;
    }

    public void setData(List<TaskActivityBean> data) {
        this.data = data;
    }
}
