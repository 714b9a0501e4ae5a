/*
 * A plain Serializable holder. Each field has a matching getter and setter with no checks or
 * conversion, and Tags is a nested holder of two strings. Fields stay at their defaults until set:
 * 0 for id and null for every other field. The list getters return the stored list itself, not a
 * copy.
 */
package beans;

import java.io.Serializable;
import java.util.List;

/**
 * A course with its lesson groups, teachers and tags, as the course detail request returns it and
 * as the play screen hands it on to its catalogue. playVideo is the id of the lesson to start with.
 */
public class CourseDetialBean implements Serializable {
    /**
     * A primitive int, so a course that was never set reads as id 0 rather than null.
     */
    private int id;
    private String name;
    private String imgUrl;
    /**
     * Held as text, not a number, so a caller must compare it as a string.
     */
    private String playVideo;
    /**
     * May be null when never set; callers have to check before iterating.
     */
    private List<YukeGroupBean> groups;
    private List<YuKeTeacherBean> teachers;
    private List<Tags> tags;
    /**
     * A boxed Long, so it can be null. Unboxing it into a long when it is absent throws
     * NullPointerException.
     */
    private Long item_create_time;
    private String phone;
    private String qrCode;
    /**
     * The share fields are four independent strings; none of them is derived from another or from
     * the course name.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareMiniAppUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPlayVideo() {
        return playVideo;
    }

    public void setPlayVideo(String playVideo) {
        this.playVideo = playVideo;
    }

    /**
     * The stored list is returned as is, so adding or removing through it changes this bean.
     */
    public List<YukeGroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<YukeGroupBean> groups) {
        this.groups = groups;
    }

    public List<YuKeTeacherBean> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<YuKeTeacherBean> teachers) {
        this.teachers = teachers;
    }

    public List<Tags> getTags() {
        return tags;
    }

    public void setTags(List<Tags> tags) {
        this.tags = tags;
    }

    /**
     * Returns null when no time was set.
     */
    public Long getItem_create_time() {
        return item_create_time;
    }

    public void setItem_create_time(Long item_create_time) {
        this.item_create_time = item_create_time;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareMiniAppUrl() {
        return shareMiniAppUrl;
    }

    public void setShareMiniAppUrl(String shareMiniAppUrl) {
        this.shareMiniAppUrl = shareMiniAppUrl;
    }

    /** One tag of the course: its title and its key. */
    public static class Tags implements Serializable {
        /**
         * Tags is also Serializable, so a course with its tags can be serialized as a whole.
         */
        private String globalTagTitle;
        private String globalTagKey;

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public void setGlobalTagTitle(String globalTagTitle) {
            this.globalTagTitle = globalTagTitle;
        }

        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public void setGlobalTagKey(String globalTagKey) {
            this.globalTagKey = globalTagKey;
        }
    }
}
