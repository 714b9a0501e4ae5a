/*
 * Carries one activity as flat fields plus a list of LabelsBean, each a key with a display title.
 * activityStatus and userStatus are plain Strings that callers compare, not this class, so any
 * value, including null, can arrive.
 */
package com.dramerex.data.taskapp.response;

import java.io.Serializable;
import java.util.List;

/**
 * An activity of the task centre, with the user's part in it (HAS_INVOLVED, HAS_FINISH) and its
 * own state (HAS_ENDED when over).
 */
public class TaskActivityBean implements Serializable {

    private int id;
    private String title;
    private String coverImg;
    /**
     * activityStatus and userStatus are kept apart, so an activity can be over while the user's
     * part in it is still recorded; nothing here reconciles the two.
     */
    private String activityStatus;
    private String userStatus;
    /**
     * labels stays null until set, and getLabels returns that same list rather than a copy.
     */
    private List<LabelsBean> labels;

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

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public static class LabelsBean implements Serializable {

        private String key;
        private String title;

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
    }
}
