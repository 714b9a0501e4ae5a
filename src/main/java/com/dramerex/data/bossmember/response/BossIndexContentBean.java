/*
 * Holds one content block of the member home as deserialized data. A type string and a title label
 * the block, and a list of BossChildData entries supplies its items. Both classes are plain
 * serializable holders: their getters return whatever the setters stored, with no checks or
 * defaults beyond Java's null and 0.
 */
package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * A block of the member home: its type (SHEET, HELP, ...), title and entries.
 */
public class BossIndexContentBean implements Serializable {

    /**
     * The kind of block, kept as a free string; nothing in the class limits it to a fixed set of
     * values.
     */
    private String type;
    private String title;
    /**
     * Null when never set; getData returns this same list object, so a caller that changes it
     * changes the block.
     */
    private List<BossChildData> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BossChildData> getData() {
        return data;
    }

    public void setData(List<BossChildData> data) {
        this.data = data;
    }

    /**
     * One item of a block. It carries fields for several kinds of item at once, and nothing ties
     * any of them to the block's type, so unused ones stay null or 0.
     */
    public static class BossChildData implements Serializable {

        private int id;
        private int readCount;
        private String title;
        private String content;
        private String cover;
        private String description;
        /**
         * Display text as received; nothing here parses it into a date.
         */
        private String showTime;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
