/*
 * Holds the detail data of one video as plain fields with getters and setters and no logic, so
 * each getter returns what its setter last stored, or null, zero or false if the setter was never
 * called. Nested static types give the shape of sub-objects: profile-like OrchardInfo and
 * ObserverBean, ShareBean share data, LabelsBean labels and TagsBean tags. VideoIntroduceResponse
 * reuses ShareBean, OrchardInfo and ObserverBean, so a change to any of them alters both classes,
 * and recommendList nests VideoIntroduceResponse items inside this one.
 */
package com.dramerex.data.video.response;

import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.lib_coremodel.bean.LikeCountBean;
import com.dramerex.lib_coremodel.bean.data.response.DirectoriesBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs Serializable on every non-null object reached from an instance, so each
 * nested type implements it too. Writing an instance fails if a referenced LikeCountBean,
 * DirectoriesBean or FocusInfoResponse object does not support it.
 */
public class VideoDetaislResponse implements Serializable {

    /**
     * Shares the LikeCountBean type with likeCount, so both counters have one shape; a null here
     * only means no value was set.
     */
    private LikeCountBean collectCount;
    private String coverUrl;
    private String description;
    /**
     * The int duration and the durationFormat string are stored independently; nothing here
     * derives one from the other, so setting one leaves the other unchanged.
     */
    private int duration;
    private String durationFormat;
    /**
     * Field, getter and setter keep the name guoyuan although the type is OrchardInfo, so
     * field-name-based mapping reads and writes it as guoyuan.
     */
    private OrchardInfo guoyuan;
    /**
     * width and height are separate ints; isVertical is its own flag and is never computed from
     * them here, so the two can disagree.
     */
    private int height;
    private LikeCountBean likeCount;
    private int noLoginDuration;
    private ObserverBean observer;
    /**
     * publishTime and the time string are also independent; neither is derived from the other in
     * this class.
     */
    private long publishTime;
    private ShareBean share;
    private String time;
    private String title;
    private String vid;
    private int width;
    /**
     * List getters return the stored list itself, not a copy, so changing a returned list changes
     * this object. A list that was never set stays null rather than empty, so callers must check
     * for null before iterating.
     */
    private List<DirectoriesBean> directories;
    private List<LabelsBean> labels;
    private List<TagsBean> tags;
    /**
     * Elements are VideoIntroduceResponse, the same type VideoRecomeResponse carries in videoList,
     * and each element can itself hold this class's ObserverBean, OrchardInfo and ShareBean.
     */
    private List<VideoIntroduceResponse> recommendList;
    /**
     * No entry is chosen here; each VideoPlayInfo carries its own defaultPlayUrl flag, and nothing
     * checks that exactly one entry in the list has it set.
     */
    private List<VideoPlayInfo> playInfoList;

    /**
     * The field is named isVertical while its accessors are isVertical() and setVertical(), so
     * bean-property tools see a property named vertical but field-based mapping sees isVertical;
     * it defaults to false until set.
     */
    private boolean isVertical;

    public LikeCountBean getCollectCount() {
        return collectCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public List<DirectoriesBean> getDirectories() {
        return directories;
    }

    public int getDuration() {
        return duration;
    }

    public String getDurationFormat() {
        return durationFormat;
    }

    public OrchardInfo getGuoyuan() {
        return guoyuan;
    }

    public int getHeight() {
        return height;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public LikeCountBean getLikeCount() {
        return likeCount;
    }

    public int getNoLoginDuration() {
        return noLoginDuration;
    }

    public ObserverBean getObserver() {
        return observer;
    }

    public List<VideoPlayInfo> getPlayInfoList() {
        return playInfoList;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public List<VideoIntroduceResponse> getRecommendList() {
        return recommendList;
    }

    public ShareBean getShare() {
        return share;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getVid() {
        return vid;
    }

    public int getWidth() {
        return width;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setCollectCount(LikeCountBean collectCount) {
        this.collectCount = collectCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectories(List<DirectoriesBean> directories) {
        this.directories = directories;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDurationFormat(String durationFormat) {
        this.durationFormat = durationFormat;
    }

    public void setGuoyuan(OrchardInfo guoyuan) {
        this.guoyuan = guoyuan;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public void setLikeCount(LikeCountBean likeCount) {
        this.likeCount = likeCount;
    }

    public void setNoLoginDuration(int noLoginDuration) {
        this.noLoginDuration = noLoginDuration;
    }

    public void setObserver(ObserverBean observer) {
        this.observer = observer;
    }

    public void setPlayInfoList(List<VideoPlayInfo> playInfoList) {
        this.playInfoList = playInfoList;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setRecommendList(List<VideoIntroduceResponse> recommendList) {
        this.recommendList = recommendList;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Has the same name, url, description and FocusInfoResponse fields as ObserverBean but is a
     * separate type, so values must be copied field by field between the two; it has imgUrl and
     * code where ObserverBean has avatar and key.
     */
    public static class OrchardInfo implements Serializable {

        private String name;
        private String url;
        private String imgUrl;
        private String description;
        private String code;
        private FocusInfoResponse focusInfoResponse;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public FocusInfoResponse getFocusInfoResponse() {
            return focusInfoResponse;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFocusInfoResponse(FocusInfoResponse focusInfoResponse) {
            this.focusInfoResponse = focusInfoResponse;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Same five fields as VideoIntroduceResponse.LabelsBeanX but a different class, so a
     * List<LabelsBean> cannot be assigned to a List<LabelsBeanX> and entries must be copied one
     * field at a time.
     */
    public static class LabelsBean implements Serializable {

        private String key;
        private String title;
        /**
         * Only stored as a double; nothing in this class sorts labels by it, so the list keeps the
         * order in which it was set.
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

    /**
     * Its tags list uses the same TagsBean type as the outer tags field but is a separate list, so
     * setting one does not change the other.
     */
    public static class ObserverBean implements Serializable {

        private String name;
        private String url;
        private String avatar;
        private FocusInfoResponse focusInfoResponse;
        private String description;
        private String key;
        private String observerType;
        private List<TagsBean> tags;

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public FocusInfoResponse getFocusInfoResponse() {
            return focusInfoResponse;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getObserverType() {
            return observerType;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public String getUrl() {
            return url;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFocusInfoResponse(FocusInfoResponse focusInfoResponse) {
            this.focusInfoResponse = focusInfoResponse;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObserverType(String observerType) {
            this.observerType = observerType;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Also the type of VideoIntroduceResponse's share field, so a field added or renamed here
     * changes the data of both classes.
     */
    public static class ShareBean implements Serializable {

        private String img;
        private String title;
        private String desc;
        private String url;
        private String miniAppUrl;

        public String getDesc() {
            return desc;
        }

        public String getImg() {
            return img;
        }

        public String getMiniAppUrl() {
            return miniAppUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setMiniAppUrl(String miniAppUrl) {
            this.miniAppUrl = miniAppUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Names its tag fields globalTagKey and globalTagTitle, while VideoIntroduceResponse.TagBean
     * uses tagKey and tagTitle. Only categoryKey and categoryTitle match by name, so copying one
     * into the other by field name leaves the tag key and title null.
     */
    public static class TagsBean implements Serializable {

        private String globalTagKey;
        private String globalTagTitle;
        private String categoryKey;
        private String categoryTitle;

        public String getCategoryKey() {
            return categoryKey;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public void setCategoryKey(String categoryKey) {
            this.categoryKey = categoryKey;
        }

        public void setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
        }

        public void setGlobalTagKey(String globalTagKey) {
            this.globalTagKey = globalTagKey;
        }

        public void setGlobalTagTitle(String globalTagTitle) {
            this.globalTagTitle = globalTagTitle;
        }
    }

}
