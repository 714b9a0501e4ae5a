/*
 * Carries a list of adviser entries: count holds a total from the response, while data holds the
 * entries themselves, each an AdviserInfo with its own list of AdviserLabels. All three classes
 * are plain holders whose getters return the stored field unchanged, so a list that was never set
 * comes back as null and callers must check it. The nested classes also implement Serializable,
 * because Java serialization of the outer object walks the list and would throw
 * NotSerializableException on any element type that did not.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

public class AdviserListResponse implements Serializable {

    //总条数
    private int count;

    private List<AdviserInfo> data;


    public int getCount() {
        return count;
    }

    public List<AdviserInfo> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<AdviserInfo> data) {
        this.data = data;
    }


    public static class AdviserInfo implements Serializable {

        //描述
        private String description;
        //分组ID
        private int gid;
        //头像
        private String headImage;

        private String headLinkUrl;
        private int id;
        /**
         * May be null; each AdviserLabels in it is a separate holder with no reference back to its
         * adviser.
         */
        private List<AdviserLabels> labels;
        private String title;
        private String type;

        /**
         * Exposed through isFocus() and setFocus(boolean), so bean-style tools see the property as
         * "focus"; it defaults to false.
         */
        private boolean isFocus;


        public String getDescription() {
            return description;
        }

        public int getGid() {
            return gid;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getHeadLinkUrl() {
            return headLinkUrl;
        }

        public int getId() {
            return id;
        }

        public List<AdviserLabels> getLabels() {
            return labels;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public boolean isFocus() {
            return isFocus;
        }


        public void setDescription(String description) {
            this.description = description;
        }

        public void setFocus(boolean focus) {
            isFocus = focus;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public void setHeadLinkUrl(String headLinkUrl) {
            this.headLinkUrl = headLinkUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabels(List<AdviserLabels> labels) {
            this.labels = labels;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Label entry for an adviser; every field is a String returned exactly as stored, null
     * included.
     */
    public static class AdviserLabels implements Serializable{

        //描述
        private String description;
        private String key;
        private String title;
        private String url;

        public String getDescription() {
            return description;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
