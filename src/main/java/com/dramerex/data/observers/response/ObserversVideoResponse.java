/*
 * Wraps one data list of VideoIntroduceResponse items and carries no total count, only the items
 * of the page.
 */
package com.dramerex.data.observers.response;

import com.dramerex.data.video.response.VideoIntroduceResponse;
import java.io.Serializable;
import java.util.List;

/**
 * One page of an observer's videos.
 */
public class ObserversVideoResponse implements Serializable {
    private List<VideoIntroduceResponse> data;

    public List<VideoIntroduceResponse> getData() {
        return data;
    }

    public void setData(List<VideoIntroduceResponse> data) {
        this.data = data;
    }
}
