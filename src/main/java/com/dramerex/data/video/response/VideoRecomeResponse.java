/*
 * Holds one page of VideoIntroduceResponse items and a hasMore flag; the list is returned as
 * stored, not copied, and stays null if never set.
 */
package com.dramerex.data.video.response;

import java.io.Serializable;
import java.util.List;

public class VideoRecomeResponse implements Serializable {

    private boolean hasMore;
    private List<VideoIntroduceResponse> videoList;

    public List<VideoIntroduceResponse> getVideoList() {
        return videoList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setVideoList(List<VideoIntroduceResponse> videoList) {
        this.videoList = videoList;
    }

}
