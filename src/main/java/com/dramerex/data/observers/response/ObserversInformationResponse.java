/*
 * Holds one page of an observer's documents and folders as plain getter and setter beans. The
 * outer class carries count and data, and each DataBean carries one entry's id, display text,
 * counters and two label lists. Nothing here fills or checks the values, so a field that is never
 * set keeps its Java default: 0 for the ints and null for the strings and lists.
 */
package com.dramerex.data.observers.response;

import com.dramerex.module_personal.data.response.DataBaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A page of an observer's documents and sheets (type "document" or "directory").
 */
public class ObserversInformationResponse implements Serializable {

    /**
     * count is stored apart from data, and nothing here ties it to data.size(), so the two can
     * differ.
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

    /**
     * DataBean is Serializable like its outer class, so a whole page can go through Java
     * serialization as long as the label element type, declared elsewhere, allows it too.
     */
    public static class DataBean implements Serializable {

        private int id;
        private int followerCount;
        private int subCount;
        /**
         * type is free text, and nothing in this class limits it to the two kinds named above, so
         * code that switches on it needs its own branch for any other value.
         */
        private String type;
        private String name;
        private String title;
        private String author;
        private String createTime;
        private String fileType;
        private String linkUrl;
        /**
         * label and labels share one element type but are separate fields with separate accessors,
         * so setting one leaves the other as it was, null if it was never set.
         */
        private List<DataBaseResponse.Lables> label;
        private List<DataBaseResponse.Lables> labels;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getFollowerCount() {
            return followerCount;
        }

        public void setFollowerCount(int followerCount) {
            this.followerCount = followerCount;
        }

        public int getSubCount() {
            return subCount;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public List<DataBaseResponse.Lables> getLabel() {
            return label;
        }

        public void setLabel(List<DataBaseResponse.Lables> label) {
            this.label = label;
        }

        public List<DataBaseResponse.Lables> getLabels() {
            return labels;
        }

        public void setLabels(List<DataBaseResponse.Lables> labels) {
            this.labels = labels;
        }
    }
}
