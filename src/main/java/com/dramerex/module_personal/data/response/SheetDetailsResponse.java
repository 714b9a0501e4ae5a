/*
 * Serializable detail of a sheet: its own metadata strings and collect state, observer fields,
 * share texts in the wechat* strings, a page of DataBaseResponse.DataBean items, two NewsFile
 * lists, observer TagInfo tags and Tag entries. Each getter returns its field as stored, so every
 * list and page may be null and callers must check. Java serialization also writes the nested
 * lists, so the TagInfo and DataBean elements must be serializable at runtime or writing throws
 * NotSerializableException.
 */
package com.dramerex.module_personal.data.response;

import com.dramerex.lib_coremodel.bean.TagInfo;

import java.io.Serializable;
import java.util.List;

public class SheetDetailsResponse  implements Serializable {

    /**
     * A boolean here, while NewsFile keeps its own collect as a String, so the two cannot be
     * compared directly.
     */
    private boolean collect;
    /**
     * Ints read 0 when absent, which cannot be told apart from a real value of 0.
     */
    private int collects,id,observerId;
    /**
     * All strings start null; createTime and modifiedTime are kept as text and are not parsed
     * here.
     */
    private String content,createTime,modifiedTime,name,observerCode,observerContent,observerFromUrl,observerImgUrl,observerName,observerTitle,observerType,wechatDescription,wechatImgUrl,wechatTitle,wechatUrl;

    private SheetPage page;
    /**
     * Both lists hold NewsFile entries and share the same shape; either may be null.
     */
    private List<NewsFile> likeFileList,newsFileList;
    /**
     * Uses TagInfo from the core model, while tags below uses the nested Tag class, so the two tag
     * lists have different element types.
     */
    private List<TagInfo> observerTags;
    private List<Tag> tags;

    public int getCollects() {
        return collects;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored reference with no empty-list fallback, unlike
     * BossUserinfoResponse.getPermissions.
     */
    public List<NewsFile> getLikeFileList() {
        return likeFileList;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getName() {
        return name;
    }

    public List<NewsFile> getNewsFileList() {
        return newsFileList;
    }

    public String getObserverCode() {
        return observerCode;
    }

    public String getObserverContent() {
        return observerContent;
    }

    public String getObserverFromUrl() {
        return observerFromUrl;
    }

    public int getObserverId() {
        return observerId;
    }

    public String getObserverImgUrl() {
        return observerImgUrl;
    }

    public String getObserverName() {
        return observerName;
    }

    public List<TagInfo> getObserverTags() {
        return observerTags;
    }

    public String getObserverTitle() {
        return observerTitle;
    }

    public String getObserverType() {
        return observerType;
    }

    /**
     * Null when the response had no page; callers must check before reading count or data.
     */
    public SheetPage getPage() {
        return page;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getWechatDescription() {
        return wechatDescription;
    }

    public String getWechatImgUrl() {
        return wechatImgUrl;
    }

    public String getWechatTitle() {
        return wechatTitle;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setCollects(int collects) {
        this.collects = collects;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLikeFileList(List<NewsFile> likeFileList) {
        this.likeFileList = likeFileList;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsFileList(List<NewsFile> newsFileList) {
        this.newsFileList = newsFileList;
    }

    public void setObserverCode(String observerCode) {
        this.observerCode = observerCode;
    }

    public void setObserverContent(String observerContent) {
        this.observerContent = observerContent;
    }

    public void setObserverFromUrl(String observerFromUrl) {
        this.observerFromUrl = observerFromUrl;
    }

    public void setObserverId(int observerId) {
        this.observerId = observerId;
    }

    public void setObserverImgUrl(String observerImgUrl) {
        this.observerImgUrl = observerImgUrl;
    }

    public void setObserverName(String observerName) {
        this.observerName = observerName;
    }

    public void setObserverTags(List<TagInfo> observerTags) {
        this.observerTags = observerTags;
    }

    public void setObserverTitle(String observerTitle) {
        this.observerTitle = observerTitle;
    }

    public void setObserverType(String observerType) {
        this.observerType = observerType;
    }

    public void setPage(SheetPage page) {
        this.page = page;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setWechatDescription(String wechatDescription) {
        this.wechatDescription = wechatDescription;
    }

    public void setWechatImgUrl(String wechatImgUrl) {
        this.wechatImgUrl = wechatImgUrl;
    }

    public void setWechatTitle(String wechatTitle) {
        this.wechatTitle = wechatTitle;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    /**
     * One page of items: count is an int and data a list of DataBaseResponse.DataBean, reusing the
     * element type of the DataBase listing.
     */
    public static class SheetPage implements Serializable{

        /**
         * Held apart from data, so it need not equal data.size(); nothing here keeps the two in
         * step.
         */
        private int count;
        private List<DataBaseResponse.DataBean> data;

        public int getCount() {
            return count;
        }

        public List<DataBaseResponse.DataBean> getData() {
            return data;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<DataBaseResponse.DataBean> data) {
            this.data = data;
        }

    }

    /**
     * Tag described by three strings: categoryKey, key and title; each starts null.
     */
    public static class Tag implements Serializable{

        private String categoryKey;
        private String key;
        private String title;

        public String getCategoryKey() {
            return categoryKey;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setCategoryKey(String categoryKey) {
            this.categoryKey = categoryKey;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * File entry used by both likeFileList and newsFileList. id, downNum and childCount are ints,
     * while count, createTimeLong and collect are strings, so callers must parse those themselves.
     */
    public static class NewsFile implements Serializable{

        private int id,downNum,childCount;
        /**
         * createTimeLong is a String despite its name; no conversion to a number happens here.
         */
        private String name,fileType,count,type,createTime,createTimeLong;
        private String collect;
        /**
         * Element type comes from DataBaseResponse, spelled Lables there; it is returned as stored
         * and may be null.
         */
        private List<DataBaseResponse.Lables> labels;

        public int getChildCount() {
            return childCount;
        }

        public String getCollect() {
            return collect;
        }

        public String getCount() {
            return count;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the raw string, so a caller wanting a number must parse it and handle a null or
         * badly formed value.
         */
        public String getCreateTimeLong() {
            return createTimeLong;
        }

        public int getDownNum() {
            return downNum;
        }

        public String getFileType() {
            return fileType;
        }

        public int getId() {
            return id;
        }

        public List<DataBaseResponse.Lables> getLabels() {
            return labels;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setChildCount(int childCount) {
            this.childCount = childCount;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeLong(String createTimeLong) {
            this.createTimeLong = createTimeLong;
        }

        public void setDownNum(int downNum) {
            this.downNum = downNum;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabels(List<DataBaseResponse.Lables> labels) {
            this.labels = labels;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
