package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the activities of a theme.
 */
public class RecomeActivityListResponse implements Serializable {

    private List<ActivityInfoBean> data;

    public List<ActivityInfoBean> getData() {
        return data;
    }

    public void setData(List<ActivityInfoBean> data) {
        this.data = data;
    }
}
