/*
 * Holds a Serializable two-level classification of themes: a list of ClassiFicationBean entries,
 * each with child ChildClassifyBean entries that carry their own theme lists, plus hot theme lists
 * at both the top and the first level. All classes are plain beans with no logic, so the lists
 * stay null until set and nothing checks that the levels agree.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing fields or methods changes the derived one and
 * breaks reading bytes written before.
 */
public class ThemeSquareClassifyResponse implements Serializable {
    private List<ClassiFicationBean> classificationList;
    private List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList;

    public List<ClassiFicationBean> getClassificationList() {
        return this.classificationList;
    }

    public List<ArticleThemeListResponse.ArticleThemeInfo> getHotThemeList() {
        return this.hotThemeList;
    }

    public void setClassificationList(List<ClassiFicationBean> classificationList) {
        this.classificationList = classificationList;
    }

    public void setHotThemeList(List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList) {
        this.hotThemeList = hotThemeList;
    }

    /**
     * Its hotThemeList is separate from the top-level one; the two are set independently.
     */
    public static class ClassiFicationBean implements Serializable {
        private List<ChildClassifyBean> childList;
        private List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList;
        private int id;
        private String name;

        public List<ChildClassifyBean> getChildList() {
            return this.childList;
        }

        public List<ArticleThemeListResponse.ArticleThemeInfo> getHotThemeList() {
            return this.hotThemeList;
        }

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public void setChildList(List<ChildClassifyBean> childList) {
            this.childList = childList;
        }

        public void setHotThemeList(List<ArticleThemeListResponse.ArticleThemeInfo> hotThemeList) {
            this.hotThemeList = hotThemeList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ChildClassifyBean implements Serializable {
        private int id;
        private String name;
        /**
         * parentId and parentName are stored values set separately from the containing
         * ClassiFicationBean, and nothing here checks that they match that parent's id and name;
         * parentId reads 0 if never set.
         */
        private int parentId;
        private String parentName;
        private List<ArticleThemeListResponse.ArticleThemeInfo> themeList;

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public int getParentId() {
            return this.parentId;
        }

        public String getParentName() {
            return this.parentName;
        }

        public List<ArticleThemeListResponse.ArticleThemeInfo> getThemeList() {
            return this.themeList;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setThemeList(List<ArticleThemeListResponse.ArticleThemeInfo> themeList) {
            this.themeList = themeList;
        }
    }
}
