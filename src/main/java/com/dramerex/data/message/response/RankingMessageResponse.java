/*
 * Wraps a ranking list reply as a count plus a list of nested RankingMessage entries, each holding
 * the display fields for one item. Both classes only store and return what their setters were
 * given. Nothing ties count to the size of data, and data stays null until setData is called.
 */
package com.dramerex.data.message.response;

import java.io.Serializable;
import java.util.List;

public class RankingMessageResponse implements Serializable {

    /**
     * Stored apart from data, so a count of 20 next to a list of 10 entries is kept as it is;
     * callers that need the real number of entries should read data.size().
     */
    private int count;
    private List<RankingMessage> data;

    public int getCount() {
        return count;
    }

    public List<RankingMessage> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<RankingMessage> data) {
        this.data = data;
    }

    /**
     * Static nested class, so an entry can be built without an outer RankingMessageResponse. It is
     * Serializable as well, which the entries need for a response holding them in data to
     * serialize.
     */
    public static class RankingMessage implements Serializable {
        private String authorAvatar;
        private String authorName;
        private String city;
        private String coverImage;
        /**
         * createTime is a raw long and customCreateTime a separate string. Each has its own
         * setter, so nothing here keeps the two in agreement.
         */
        private long createTime;
        private String customCreateTime;
        private String id;
        /**
         * A bare int code with no meaning given to its values here; its default of 0 looks the
         * same as a code of 0 sent by the server.
         */
        private int liveStatus;
        /**
         * statusBgColor and statusText are stored as plain strings without parsing, so any check
         * on the colour format has to happen where the value is used.
         */
        private String statusBgColor;
        private String statusText;
        private String title;
        private String type;
        /**
         * Stored as given; an entry without a url keeps null.
         */
        private String url;

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCity() {
            return city;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCustomCreateTime() {
            return customCreateTime;
        }

        public String getId() {
            return id;
        }

        public int getLiveStatus() {
            return liveStatus;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAuthorAvatar(String authorAvatar) {
            this.authorAvatar = authorAvatar;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCustomCreateTime(String customCreateTime) {
            this.customCreateTime = customCreateTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLiveStatus(int liveStatus) {
            this.liveStatus = liveStatus;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
