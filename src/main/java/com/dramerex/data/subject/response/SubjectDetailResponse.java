/*
 * Holds one subject page as a tree of plain beans. The top object carries page-wide text and share
 * fields and three lists. Each ColumnsBean may hold a page of articles, two lists of Ads, a list
 * of recommend links and a further list of ColumnsBean, so columns nest to any depth. Every class
 * here only stores what its setters receive and hands back the same references from its getters,
 * with no checks, copies or defaults beyond Java's own 0, false and null. All nested types
 * implement Serializable like the outer one, so the whole tree can go through Java serialization
 * as long as the lists put in are serializable too.
 */
package com.dramerex.data.subject.response;

import java.io.Serializable;
import java.util.List;

/**
 * A subject page: its header, share card, tags, the columns shown as tabs or sections, and the
 * related subjects.
 */
public class SubjectDetailResponse implements Serializable {

    /**
     * id is an int, while an article's id in DataBean is a long, so the two kinds of id are not
     * interchangeable without a range check.
     */
    private int id;
    private String key;
    private String title;
    private String description;
    private String coverUrl;
    /**
     * templateType is a free String; nothing in this class limits it to known values, so code that
     * picks a layout from it has to cope with any value, null included.
     */
    private String templateType;
    private String shareTitle;
    /**
     * The four share fields are independent strings; any may be null when not set, and nothing
     * here falls back to title, description or coverUrl.
     */
    private String shareDescription;
    private String shareUrl;
    private String shareImage;
    /**
     * tags, columns and relatedSubjects stay null until their setters run, so a reader must check
     * for null as well as for an empty list.
     */
    private List<TagsBean> tags;
    private List<ColumnsBean> columns;
    private List<RelatedSubjectsBean> relatedSubjects;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes tags changes
     * this object.
     */
    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns) {
        this.columns = columns;
    }

    public List<RelatedSubjectsBean> getRelatedSubjects() {
        return relatedSubjects;
    }

    public void setRelatedSubjects(List<RelatedSubjectsBean> relatedSubjects) {
        this.relatedSubjects = relatedSubjects;
    }

    /**
     * Pairs a tag key with its display title; neither is checked, and duplicates in tags are kept
     * as given.
     */
    public static class TagsBean implements Serializable {

        private String tagKey;
        private String tagTitle;

        public String getTagKey() {
            return tagKey;
        }

        public void setTagKey(String tagKey) {
            this.tagKey = tagKey;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        public void setTagTitle(String tagTitle) {
            this.tagTitle = tagTitle;
        }
    }

    /**
     * One column of the page. Its type string is not restricted here, and which of articles, ads,
     * textImageRecommends, columnRecommends or columns carries data is left to the reader; any of
     * them may be null when the column has none.
     */
    public static class ColumnsBean implements Serializable {

        private int id;
        private String title;
        private String type;
        private String content;
        private String moreAppUrl;
        /**
         * isShow is false when never set. Its accessors are isShow() and setShow(), so code that
         * maps by JavaBeans accessors sees a property named show, while code that maps by field
         * sees isShow.
         */
        private boolean isShow;
        /**
         * articles is a single ArticlesBean, not a list: one count together with one list of
         * DataBean.
         */
        private ArticlesBean articles;
        /**
         * ads and textImageRecommends share the Ads type, which is declared on the outer class, so
         * a change to Ads changes both lists at once.
         */
        private List<Ads> ads;
        private List<Ads> textImageRecommends;
        private List<ColumnRecommends> columnRecommends;
        /**
         * Child columns of the same type, so a walk over all columns must recurse and handle a
         * null list at each level; a leaf column simply has null or empty columns.
         */
        private List<ColumnsBean> columns;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMoreAppUrl() {
            return moreAppUrl;
        }

        public void setMoreAppUrl(String moreAppUrl) {
            this.moreAppUrl = moreAppUrl;
        }

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean isShow) {
            this.isShow = isShow;
        }

        public ArticlesBean getArticles() {
            return articles;
        }

        public void setArticles(ArticlesBean articles) {
            this.articles = articles;
        }

        public List<Ads> getAds() {
            return ads;
        }

        public void setAds(List<Ads> ads) {
            this.ads = ads;
        }

        public List<Ads> getTextImageRecommends() {
            return textImageRecommends;
        }

        public void setTextImageRecommends(List<Ads> textImageRecommends) {
            this.textImageRecommends = textImageRecommends;
        }

        public List<ColumnRecommends> getColumnRecommends() {
            return columnRecommends;
        }

        public void setColumnRecommends(List<ColumnRecommends> columnRecommends) {
            this.columnRecommends = columnRecommends;
        }

        /**
         * Returns the child list itself, so editing it changes this column's children.
         */
        public List<ColumnsBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnsBean> columns) {
            this.columns = columns;
        }

        /**
         * count and data are set separately and nothing here ties count to data.size(), so with
         * count 42 and ten items in data both values are kept as given.
         */
        public static class ArticlesBean implements Serializable {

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
             * One article. Its id is a long, and createTime and url are kept as the Strings
             * received; nothing here parses the time or checks the address.
             */
            public static class DataBean implements Serializable {

                private long id;
                private String title;
                private String description;
                private String coverImage;
                private String authorName;
                private String createTime;
                private String url;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getCoverImage() {
                    return coverImage;
                }

                public void setCoverImage(String coverImage) {
                    this.coverImage = coverImage;
                }

                public String getAuthorName() {
                    return authorName;
                }

                public void setAuthorName(String authorName) {
                    this.authorName = authorName;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * Four independent strings for one card; any may be null, and no field is derived from
     * another.
     */
    public static class Ads implements Serializable {

        private String title;
        private String description;
        private String imageUrl;
        private String appUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }
    }

    /**
     * One recommend link. isHot is false when never set, and its accessors isHot() and setHot()
     * follow the same pattern as isShow.
     */
    public static class ColumnRecommends implements Serializable {

        private String title;
        private String appUrl;
        private boolean isHot;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public boolean isHot() {
            return isHot;
        }

        public void setHot(boolean isHot) {
            this.isHot = isHot;
        }
    }

    /**
     * A related subject is reached through its stored url only; unlike the page itself it carries
     * no id or key to build an address from.
     */
    public static class RelatedSubjectsBean implements Serializable {

        private String title;
        private String description;
        private String coverUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
