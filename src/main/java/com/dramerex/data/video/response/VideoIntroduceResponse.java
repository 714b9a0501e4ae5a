/*
 * Holds one video summary as plain fields with getters and setters and no logic; lists of it
 * appear in VideoDetaislResponse.recommendList and VideoRecomeResponse.videoList. The share,
 * guoyuan and observer fields reuse VideoDetaislResponse's nested types, while labels and tags use
 * this class's own LabelsBeanX and TagBean. Moving data from a detail response therefore means
 * direct assignment for the first three and field-by-field copying for the other two. Unset
 * references stay null, numbers zero and flags false.
 */
package com.dramerex.data.video.response;

import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse;
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Like its nested types it implements Serializable; serializing an instance also needs the
 * collection, like and comment response objects it holds to support it.
 */
public class VideoIntroduceResponse implements Serializable {

    private String url;
    private String description;
    private String title;
    private int width;
    private String vid;
    private String coverUrl;
    private long publishTime;
    /**
     * id is separate from vid; nothing here fills one from the other, so each must be set on its
     * own.
     */
    private String id;
    private int height;
    private String durationFormat;
    private int duration;
    /**
     * These three use VideoDetaislResponse's nested types, so values from a detail response can be
     * assigned here as they are, and the same objects are then shared by both.
     */
    private VideoDetaislResponse.ShareBean share;
    private VideoDetaislResponse.OrchardInfo guoyuan;
    private VideoDetaislResponse.ObserverBean observer;
    /**
     * Collection, like and comment results have no counterpart in VideoDetaislResponse; each stays
     * null until its setter is called.
     */
    private CollectionResultResponse collectionResultResponse;
    private GiveLikeResponse giveLikeResponse;
    private SubjectCommentResponse commentResponse;
    /**
     * LabelsBeanX mirrors VideoDetaislResponse.LabelsBean field for field but is a different type,
     * so a list of one cannot be assigned to this field.
     */
    private List<LabelsBeanX> labels;
    /**
     * TagBean names its tag fields tagKey and tagTitle, unlike VideoDetaislResponse.TagsBean, so
     * the two tag lists cannot be exchanged without mapping.
     */
    private List<TagBean> tags;
    /**
     * Same VideoPlayInfo type as the detail response, so its play list can be assigned here
     * directly and is then shared, not copied.
     */
    private List<VideoPlayInfo> playInfoList;

    /**
     * The four boolean fields here all start with is while their accessors are isShow()/setShow()
     * and the like. Bean-property tools therefore see show, vertical, top and init, whereas
     * field-based mapping sees isShow, isVertical, isTop and isInit; all default to false.
     */
    private boolean isShow;

    /**
     * A plain string with no link to observer or guoyuan; nothing here fills it from their name
     * fields.
     */
    private String authorName;

    private boolean isVertical;

    private boolean isTop;

    private boolean isInit;

    public String getAuthorName() {
        return authorName;
    }

    public CollectionResultResponse getCollectionResultResponse() {
        return collectionResultResponse;
    }

    public SubjectCommentResponse getCommentResponse() {
        return commentResponse;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public GiveLikeResponse getGiveLikeResponse() {
        return giveLikeResponse;
    }

    public VideoDetaislResponse.OrchardInfo getGuoyuan() {
        return guoyuan;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public List<LabelsBeanX> getLabels() {
        return labels;
    }

    public VideoDetaislResponse.ObserverBean getObserver() {
        return observer;
    }

    /**
     * Like the other list getters, returns the stored list itself, so changes made through it
     * reach this object, and returns null if no list was set.
     */
    public List<VideoPlayInfo> getPlayInfoList() {
        return playInfoList;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public VideoDetaislResponse.ShareBean getShare() {
        return share;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public int getWidth() {
        return width;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isTop() {
        return isTop;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCollectionResultResponse(CollectionResultResponse collectionResultResponse) {
        this.collectionResultResponse = collectionResultResponse;
    }

    public void setCommentResponse(SubjectCommentResponse commentResponse) {
        this.commentResponse = commentResponse;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public void setGiveLikeResponse(GiveLikeResponse giveLikeResponse) {
        this.giveLikeResponse = giveLikeResponse;
    }

    public void setGuoyuan(VideoDetaislResponse.OrchardInfo guoyuan) {
        this.guoyuan = guoyuan;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public void setLabels(List<LabelsBeanX> labels) {
        this.labels = labels;
    }

    public void setObserver(VideoDetaislResponse.ObserverBean observer) {
        this.observer = observer;
    }

    public void setPlayInfoList(List<VideoPlayInfo> playInfoList) {
        this.playInfoList = playInfoList;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setShare(VideoDetaislResponse.ShareBean share) {
        this.share = share;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    public static class LabelsBeanX implements Serializable {

        private String key;
        private String title;
        /**
         * Only stored; no code here orders labels by this value.
         */
        private double sortIndex;
        private String url;
        private String description;

        public String getDescription() {
            return description;
        }

        public String getKey() {
            return key;
        }

        public double getSortIndex() {
            return sortIndex;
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

        public void setSortIndex(double sortIndex) {
            this.sortIndex = sortIndex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class TagBean implements Serializable {

        private String tagKey;
        private String categoryKey;
        private String categoryTitle;
        private String tagTitle;

        public String getCategoryKey() {
            return categoryKey;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public String getTagKey() {
            return tagKey;
        }

        public String getTagTitle() {
            return tagTitle;
        }

        public void setCategoryKey(String categoryKey) {
            this.categoryKey = categoryKey;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        public void setTagKey(String tagKey) {
            this.tagKey = tagKey;
        }

        public void setTagTitle(String tagTitle) {
            this.tagTitle = tagTitle;
        }
    }


}
