/*
 * Serializable wrapper that holds one LiveDetailsResponse.ChatroomNotice, which is null until
 * setNotice is called.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;

public class LiveNoticeMessage implements Serializable {
    private LiveDetailsResponse.ChatroomNotice notice;

    public void setNotice(LiveDetailsResponse.ChatroomNotice notice) {
        this.notice = notice;
    }

    public LiveDetailsResponse.ChatroomNotice getNotice() {
        return notice;
    }
}
