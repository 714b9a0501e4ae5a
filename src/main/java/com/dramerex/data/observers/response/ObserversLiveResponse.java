/*
 * Holds one page of an observer's live sessions: the total in count and this page's sessions in
 * data. Each DataBean carries a session's id, state, title, cover, start time and display hints.
 * The beans only store what they are given, and each getter returns the stored reference
 * unchanged.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an observer's live sessions.
 */
public class ObserversLiveResponse implements Serializable {

    /**
     * The number of live sessions in all.
     */
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int id;
        /**
         * The numeric state arrives with its own display text and background colour in statusText
         * and statusBgColor, and this class derives neither from status, so all three must be set
         * together to stay consistent.
         */
        private int status;
        private int followerCount;
        private String title;
        private String coverUrl;
        /**
         * startTime is kept as a string and is never parsed here, so its format is whatever the
         * sender supplied.
         */
        private String startTime;
        private String statusText;
        private String statusBgColor;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFollowerCount() {
            return followerCount;
        }

        public void setFollowerCount(int followerCount) {
            this.followerCount = followerCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }
    }
}
