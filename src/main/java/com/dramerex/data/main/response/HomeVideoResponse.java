/*
 * Holds one page of home videos, each a VideoIntroduceResponse from the video module, plus a count
 * stored apart from the list.
 */
package com.dramerex.data.main.response;

import com.dramerex.data.video.response.VideoIntroduceResponse;
import java.io.Serializable;
import java.util.List;

/**
 * One page of videos; count is the total over all pages.
 */
public class HomeVideoResponse implements Serializable {

    private int count;
    /**
     * Null when absent; the getter returns this same list, not a copy.
     */
    private List<VideoIntroduceResponse> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<VideoIntroduceResponse> getData() {
        return data;
    }

    public void setData(List<VideoIntroduceResponse> data) {
        this.data = data;
    }
}
