package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's own lives (signed up or subscribed); data is null until set.
 */
public class MineLiveResponse implements Serializable {
    private List<LiveInfoResponse> data;

    public List<LiveInfoResponse> getData() {
        return data;
    }

    public void setData(List<LiveInfoResponse> data) {
        this.data = data;
    }
}
