/*
 * Holds a counted list of TabData rows. Each row mixes resource identity, display text, status,
 * document figures and optional review details held in a ReviewConfig.
 * ArtThemeDetailsResponse.HandPickBean reuses TabData for its rows, so edits to this class change
 * both responses. Accessors only store and return values, and count is not derived from the list.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

/**
 * count and data are set independently, so count may differ from the number of rows actually
 * present.
 */
public class DetailsTabResponse implements Serializable {


    private int count;
    private List<TabData> data;

    public int getCount() {
        return count;
    }

    public List<TabData> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<TabData> data) {
        this.data = data;
    }

    /**
     * One row. Its fields are spread over several concerns, and a given row may leave many of them
     * at null or 0.
     */
    public static class TabData implements Serializable {
        private String resourceType;
        private int resourceId;
        private String name;
        private String description;
        private String undeterminedText;
        private String imgUrl;
        private String statusText;
        private String url;
        /**
         * status is an int, while statusText and statusBgColor are strings. Nothing here keeps the
         * number and the text consistent with each other.
         */
        private int status;
        private String statusBgColor;
        private String authorName;
        private String city;
        private int documentCount;
        private String documentType;
        private int documentDownload;
        /**
         * Null when the row carries no review details, so read it only after a null check.
         */
        private ReviewConfig activeReviewConfig;
        /**
         * Times are stored as raw strings and never parsed here. Callers that compare or format
         * them must parse them on their own and handle null or malformed text.
         */
        private String endTime;
        private String startTime;
        private String activeStatus;
        private String publishTime;

        public ReviewConfig getActiveReviewConfig() {
            return activeReviewConfig;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public int getDocumentCount() {
            return documentCount;
        }

        public int getDocumentDownload() {
            return documentDownload;
        }

        public String getDocumentType() {
            return documentType;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getResourceType() {
            return resourceType;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusBgColor() {
            return statusBgColor;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getUndeterminedText() {
            return undeterminedText;
        }

        public String getUrl() {
            return url;
        }

        public void setActiveReviewConfig(ReviewConfig activeReviewConfig) {
            this.activeReviewConfig = activeReviewConfig;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDocumentCount(int documentCount) {
            this.documentCount = documentCount;
        }

        public void setDocumentDownload(int documentDownload) {
            this.documentDownload = documentDownload;
        }

        public void setDocumentType(String documentType) {
            this.documentType = documentType;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setUndeterminedText(String undeterminedText) {
            this.undeterminedText = undeterminedText;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A link string and a title string, both null until set.
     */
    public static class ReviewConfig implements Serializable {
        private String link;
        private String title;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
