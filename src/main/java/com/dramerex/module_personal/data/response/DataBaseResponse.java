/*
 * Plain data holder for a page of results. It has a count, a list of DataBean entries, and the
 * Lables type that the entries' three label lists use. It has no logic, only fields with getters
 * and setters, and every field keeps its default until set. PersonalDownloadActivity also builds
 * DataBeans by hand from local files, filling only id, name, fileType, author and createTime. All
 * three classes are Serializable, so an instance can be put whole into an Intent or a Bundle.
 */
package com.dramerex.module_personal.data.response;

import com.dramerex.lib_coremodel.bean.data.response.DirectoriesBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the resource library: files, sheets, articles, lives and videos, each with its labels.
 */
public class DataBaseResponse implements Serializable {

    /**
     * Held apart from data; nothing here ties it to data's size.
     */
    private int count;
    /**
     * Null until set, so a caller must check it before looping.
     */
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
     * Getters hand back the stored list itself rather than a copy, so a change made through one
     * shows in the bean.
     */
    public static class DataBean implements Serializable {

        /**
         * On the download screen this is the entry's place in the list counted from 1, and it keys
         * the selection map.
         */
        private int id;
        /**
         * Ints here default to 0 when never set.
         */
        private int downNum;
        private int liveState;
        /**
         * The accessors are isBoss and setBoss, so a JavaBeans reading names the property boss;
         * isCollect below pairs with setCollect in the same way.
         */
        private boolean isBoss;
        private boolean isCollect;
        private String itemId;
        private String type;
        private String title;
        /**
         * On the download screen, the file name before its last dot.
         */
        private String name;
        private String content;
        private String url;
        private String linkUrl;
        private String imgUrl;
        private String secondImg;
        /**
         * Kept as text; the download screen stores the file's last-modified time in milliseconds
         * here.
         */
        private String createTime;
        private String num;
        private String collects;
        /**
         * On the download screen, the value read from UserManager under "author:" plus the full
         * file name.
         */
        private String author;
        private String authorKey;
        private String authorName;
        private String authorImgUrl;
        private String circleName;
        private String classNum;
        private String observerType;
        private String fileSize;
        /**
         * The text after the last dot, such as "pdf"; with name it rebuilds the file name on disk.
         */
        private String fileType;
        private String downloadUrl;
        private String originMpKey;
        private String originMpName;
        /**
         * label, labels and tags share one type, but each is set on its own and none is derived
         * from another.
         */
        private List<Lables> label;
        private List<Lables> labels;
        private List<Lables> tags;
        /**
         * Uses DirectoriesBean from lib_coremodel rather than a type of this module.
         */
        private List<DirectoriesBean> directories;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDownNum() {
            return downNum;
        }

        public void setDownNum(int downNum) {
            this.downNum = downNum;
        }

        public int getLiveState() {
            return liveState;
        }

        public void setLiveState(int liveState) {
            this.liveState = liveState;
        }

        public boolean isBoss() {
            return isBoss;
        }

        public void setBoss(boolean isBoss) {
            this.isBoss = isBoss;
        }

        public boolean isCollect() {
            return isCollect;
        }

        public void setCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSecondImg() {
            return secondImg;
        }

        public void setSecondImg(String secondImg) {
            this.secondImg = secondImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCollects() {
            return collects;
        }

        public void setCollects(String collects) {
            this.collects = collects;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAuthorKey() {
            return authorKey;
        }

        public void setAuthorKey(String authorKey) {
            this.authorKey = authorKey;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getAuthorImgUrl() {
            return authorImgUrl;
        }

        public void setAuthorImgUrl(String authorImgUrl) {
            this.authorImgUrl = authorImgUrl;
        }

        public String getCircleName() {
            return circleName;
        }

        public void setCircleName(String circleName) {
            this.circleName = circleName;
        }

        public String getClassNum() {
            return classNum;
        }

        public void setClassNum(String classNum) {
            this.classNum = classNum;
        }

        public String getObserverType() {
            return observerType;
        }

        public void setObserverType(String observerType) {
            this.observerType = observerType;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getOriginMpKey() {
            return originMpKey;
        }

        public void setOriginMpKey(String originMpKey) {
            this.originMpKey = originMpKey;
        }

        public String getOriginMpName() {
            return originMpName;
        }

        public void setOriginMpName(String originMpName) {
            this.originMpName = originMpName;
        }

        public List<Lables> getLabel() {
            return label;
        }

        public void setLabel(List<Lables> label) {
            this.label = label;
        }

        public List<Lables> getLabels() {
            return labels;
        }

        public void setLabels(List<Lables> labels) {
            this.labels = labels;
        }

        public List<Lables> getTags() {
            return tags;
        }

        public void setTags(List<Lables> tags) {
            this.tags = tags;
        }

        public List<DirectoriesBean> getDirectories() {
            return directories;
        }

        public void setDirectories(List<DirectoriesBean> directories) {
            this.directories = directories;
        }
    }

    /**
     * One label: its key, the key of its category, a title and a url, all null until set.
     */
    public static class Lables implements Serializable {

        private String key;
        private String categoryKey;
        private String title;
        private String url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getCategoryKey() {
            return categoryKey;
        }

        public void setCategoryKey(String categoryKey) {
            this.categoryKey = categoryKey;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
