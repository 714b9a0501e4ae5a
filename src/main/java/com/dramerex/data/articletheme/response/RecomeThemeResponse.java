/*
 * Holds a Serializable tree of theme and module data: three top-level lists, the middle one made
 * of ArticleModuleInfo entries that can each carry their own theme lists, a single theme and a
 * ChildModuleInfo. ChildModuleInfo in turn wraps a title, a list of ModuleData and a MoreInfo
 * title and url pair. Every class is a plain getter and setter bean with no logic. Nothing ties
 * the nested lists to the top-level ones, and every field keeps its Java default (null, 0 or
 * false) until its setter runs.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping fields or methods changes it and makes bytes written by the old shape unreadable.
 * Serializing an instance also needs every reachable object, including the list implementations
 * and ArticleThemeListResponse.ArticleThemeInfo, to be Serializable.
 */
public class RecomeThemeResponse implements Serializable {
    /**
     * Null until setHotThemeList runs; the getter hands back this same reference without copying,
     * so a caller that edits the returned list edits the response.
     */
    private List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList;
    /**
     * Entries are the ArticleModuleInfo type declared below, each of which can hold further lists
     * of its own.
     */
    private List<ArticleModuleInfo> list;
    /**
     * Same element type as hotThemeList, but the two lists are set separately and nothing here
     * keeps them apart or in sync.
     */
    private List<ArticleThemeListResponse.ArticleThemeInfo> themeList;

    public List<ArticleThemeListResponse.ArticleThemeInfo> getHotThemeList() {
        return this.hotThemeList;
    }

    public List<ArticleModuleInfo> getList() {
        return this.list;
    }

    public List<ArticleThemeListResponse.ArticleThemeInfo> getThemeList() {
        return this.themeList;
    }

    public void setHotThemeList(List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList) {
        this.hotThemeList = hotThemeList;
    }

    public void setList(List<ArticleModuleInfo> list) {
        this.list = list;
    }

    public void setThemeList(List<ArticleThemeListResponse.ArticleThemeInfo> themeList) {
        this.themeList = themeList;
    }

    /**
     * Each field is independent: no method reads type or status to decide which other fields
     * matter, so a reader has to null-check any reference field it uses.
     */
    public static class ArticleModuleInfo implements Serializable {
        private String address;
        private String authorName;
        /**
         * Like the other int fields in this class, reads 0 when never set, which can't be told
         * apart from a real 0.
         */
        private int backupNumber;
        private String cancelId;
        private String description;
        private int displayNumber;
        private int duration;
        private List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList;
        private int id;
        private String imgUrl;
        /**
         * Defaults to false; the getter follows the bean convention and is named isNoSubscribe.
         */
        private boolean noSubscribe;
        private List<ArticleThemeListResponse.ArticleThemeInfo> mineFocusList;
        /**
         * Null until setModule runs; when set, it opens a second level of nesting through
         * ChildModuleInfo.getData.
         */
        private ChildModuleInfo module;
        private String publishTime;
        /**
         * An int here, while ModuleData.status is a String, so copying a status between the two
         * classes needs an explicit conversion.
         */
        private int status;
        private String statusBgColor;
        private String statusText;
        /**
         * A single theme held apart from the hotThemeList and mineFocusList entries; setting one
         * of these never changes the others.
         */
        private ArticleThemeListResponse.ArticleThemeInfo theme;
        private String title;
        private String type;
        private String url;

        public String getAddress() {
            return this.address;
        }

        public String getAuthorName() {
            return this.authorName;
        }

        public List<ArticleThemeListResponse.ArticleThemeInfo> getHotThemeList() {
            return this.hotThemeList;
        }

        public int getId() {
            return this.id;
        }

        public ChildModuleInfo getModule() {
            return this.module;
        }

        public String getStatusBgColor() {
            return this.statusBgColor;
        }

        public String getStatusText() {
            return this.statusText;
        }

        public String getTitle() {
            return this.title;
        }

        public String getType() {
            return this.type;
        }

        public String getUrl() {
            return this.url;
        }

        public boolean isNoSubscribe() {
            return this.noSubscribe;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setHotThemeList(List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList) {
            this.hotThemeList = hotThemeList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModule(ChildModuleInfo module) {
            this.module = module;
        }

        public void setNoSubscribe(boolean noSubscribe) {
            this.noSubscribe = noSubscribe;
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

        public ArticleThemeListResponse.ArticleThemeInfo getTheme() {
            return this.theme;
        }

        public void setTheme(ArticleThemeListResponse.ArticleThemeInfo theme) {
            this.theme = theme;
        }

        public List<ArticleThemeListResponse.ArticleThemeInfo> getMineFocusList() {
            return this.mineFocusList;
        }

        public void setMineFocusList(List<ArticleThemeListResponse.ArticleThemeInfo> mineFocusList) {
            this.mineFocusList = mineFocusList;
        }

        public String getPublishTime() {
            return this.publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getDuration() {
            return this.duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getDescription() {
            return this.description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDisplayNumber() {
            return this.displayNumber;
        }

        public void setDisplayNumber(int displayNumber) {
            this.displayNumber = displayNumber;
        }

        public int getBackupNumber() {
            return this.backupNumber;
        }

        public void setBackupNumber(int backupNumber) {
            this.backupNumber = backupNumber;
        }

        public String getCancelId() {
            return this.cancelId;
        }

        public void setCancelId(String cancelId) {
            this.cancelId = cancelId;
        }
    }

    /**
     * Within this file it is reached only through ArticleModuleInfo.module; data and more are both
     * null until set.
     */
    public static class ChildModuleInfo implements Serializable {
        private List<ModuleData> data;
        private MoreInfo more;
        private String title;

        public List<ModuleData> getData() {
            return this.data;
        }

        public MoreInfo getMore() {
            return this.more;
        }

        public String getTitle() {
            return this.title;
        }

        public void setData(List<ModuleData> data) {
            this.data = data;
        }

        public void setMore(MoreInfo more) {
            this.more = more;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Shares many field names with ArticleModuleInfo but is a separate class with no link to it,
     * so moving values between the two takes per-field code.
     */
    public static class ModuleData implements Serializable {
        private int backupNumber;
        private String cancelId;
        private String description;
        private int displayNumber;
        private int id;
        private String imgUrl;
        /**
         * The field keeps the is prefix while its accessors drop it, so the bean property is
         * noSubscribe but the field is isNoSubscribe; check which one a payload key has to match.
         */
        private boolean isNoSubscribe;
        private String name;
        /**
         * A String here, unlike the int status in ArticleModuleInfo.
         */
        private String status;
        private String statusBgColor;
        private String statusText;
        private ArticleThemeListResponse.ArticleThemeInfo theme;

        public int getBackupNumber() {
            return this.backupNumber;
        }

        public String getCancelId() {
            return this.cancelId;
        }

        public String getDescription() {
            return this.description;
        }

        public int getDisplayNumber() {
            return this.displayNumber;
        }

        public int getId() {
            return this.id;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getName() {
            return this.name;
        }

        public String getStatus() {
            return this.status;
        }

        public String getStatusBgColor() {
            return this.statusBgColor;
        }

        public String getStatusText() {
            return this.statusText;
        }

        public ArticleThemeListResponse.ArticleThemeInfo getTheme() {
            return this.theme;
        }

        public boolean isNoSubscribe() {
            return this.isNoSubscribe;
        }

        public void setBackupNumber(int backupNumber) {
            this.backupNumber = backupNumber;
        }

        public void setCancelId(String cancelId) {
            this.cancelId = cancelId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayNumber(int displayNumber) {
            this.displayNumber = displayNumber;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNoSubscribe(boolean isNoSubscribe) {
            this.isNoSubscribe = isNoSubscribe;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusBgColor(String statusBgColor) {
            this.statusBgColor = statusBgColor;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setTheme(ArticleThemeListResponse.ArticleThemeInfo theme) {
            this.theme = theme;
        }
    }

    /**
     * A bare title and url pair, both null until set; only ChildModuleInfo.more refers to it.
     */
    public static class MoreInfo implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return this.title;
        }

        public String getUrl() {
            return this.url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
