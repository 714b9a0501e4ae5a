/*
 * Models one activity's detail page as nested Serializable beans that only store and return what
 * they are given. The page object owns the enrolled users, the introduction parts, the detail
 * sections and a ShareBean. A DetailContent may in turn hold a TaskListResponse, so for the whole
 * object to pass through Java serialization that type has to be serializable too.
 */
package com.dramerex.data.taskapp.response;

import java.io.Serializable;
import java.util.List;

/**
 * One activity of the task centre: its header (cover, title, description, end time, enrolled
 * users), its introduction, its detail sections (RICH_TEXT, or TASK for the task list) and what a
 * share of it shows.
 */
public class TaskDetailsResponse implements Serializable {
    private String title;
    private String description;
    private String backgroundImg;
    /**
     * activityStatus is an unchecked String, the same kind of value TaskActivityBean carries.
     */
    private String activityStatus;
    /**
     * endTime is kept as the text received, not as a date; nothing here parses it or compares it
     * with the current time.
     */
    private String endTime;
    /**
     * Nothing ties enrollNumber to enrollUsers.size(), so a header that shows both must not derive
     * one from the other.
     */
    private int enrollNumber;
    /**
     * enrollUsers, introduceContent and detailContent stay null until set, and their getters
     * return the stored lists themselves, not copies.
     */
    private List<EnrollUsersBean> enrollUsers;
    private List<IntroduceContentBean> introduceContent;
    private List<DetailContent> detailContent;
    /**
     * share is null until set, so code that builds a share card from it must check it first.
     */
    private ShareBean share;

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

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(int enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public List<EnrollUsersBean> getEnrollUsers() {
        return enrollUsers;
    }

    public void setEnrollUsers(List<EnrollUsersBean> enrollUsers) {
        this.enrollUsers = enrollUsers;
    }

    public List<IntroduceContentBean> getIntroduceContent() {
        return introduceContent;
    }

    public void setIntroduceContent(List<IntroduceContentBean> introduceContent) {
        this.introduceContent = introduceContent;
    }

    public List<DetailContent> getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(List<DetailContent> detailContent) {
        this.detailContent = detailContent;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /** A user who joined: avatar and name. */
    public static class EnrollUsersBean implements Serializable {
        /**
         * head holds the avatar address as a String; either field may be null.
         */
        private String head;
        private String name;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /** A part of the introduction: a title over HTML content. */
    public static class IntroduceContentBean implements Serializable {
        private String title;
        /**
         * content is stored untouched, and any escaping or rendering of the HTML is up to the
         * caller.
         */
        private String content;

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
    }

    /**
     * A section of the details page: RICH_TEXT shows content (HTML); TASK shows the task list, which
     * the page fetches separately and attaches as taskListResponse.
     */
    public static class DetailContent implements Serializable {
        /**
         * type is not checked against the two named kinds; any string, or null, is stored.
         */
        private String type;
        private String title;
        private String subTitle;
        private String content;
        /**
         * Until it is attached this is null, so a TASK section can be seen with no list and has to
         * be drawn that way.
         */
        private TaskListResponse taskListResponse;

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

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public TaskListResponse getTaskListResponse() {
            return taskListResponse;
        }

        /**
         * Replaces any list attached earlier; attaching twice keeps only the last one.
         */
        public void setTaskListResponse(TaskListResponse taskListResponse) {
            this.taskListResponse = taskListResponse;
        }
    }

    /** What a share of the activity shows. */
    public static class ShareBean implements Serializable {
        /**
         * All four strings are independent and may be null.
         */
        private String title;
        private String description;
        private String imgUrl;
        private String linkUrl;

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

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
