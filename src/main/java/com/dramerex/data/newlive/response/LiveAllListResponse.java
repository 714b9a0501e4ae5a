package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of lives (all lives by filter, or the lives of a theme); data is null until set.
 */
public class LiveAllListResponse implements Serializable {
    private List<LiveInfoResponse> data;

    public List<LiveInfoResponse> getData() {
        return data;
    }

    public void setData(List<LiveInfoResponse> data) {
        this.data = data;
    }
}
