/*
 * Holds a task list result: the activity status, overall total and finished counts, and a list of
 * task entries. Each entry keeps its own total and finished counts, and getCompleteMessage builds
 * the text for finishing that task once more from them. Its two subscribe getters turn null or
 * empty values into an empty string, so callers never get null from them. The outer counts are
 * stored on their own and are not computed from the entries.
 */
package com.dramerex.data.taskapp.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class TaskListResponse implements Serializable {
    private String activityStatus;
    /**
     * These counts are stored as given, and nothing here checks them against the size of taskList
     * or against the counts of each task.
     */
    private int allCount;
    private int finishCount;
    /**
     * Returned as stored, so it is null when never set.
     */
    private List<TaskListBean> taskList;

    public String getActivityStatus() {
        return activityStatus;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public List<TaskListBean> getTaskList() {
        return taskList;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setTaskList(List<TaskListBean> taskList) {
        this.taskList = taskList;
    }

    public static class TaskListBean implements Serializable {
        private String actionType;
        /**
         * allCount and finishCount count the rounds of this one task and are the inputs of
         * getCompleteMessage.
         */
        private int allCount;
        private String coverImg;
        private String description;
        private int finishCount;
        private int id;
        private String nextContent;
        private String nextContentSubscribeKey;
        private String nextContentSubscribeType;
        private long nextTime;
        private String remark;
        private String title;
        private String userTaskStatus;

        public String getActionType() {
            return actionType;
        }

        public int getAllCount() {
            return allCount;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getDescription() {
            return description;
        }

        public int getFinishCount() {
            return finishCount;
        }

        /** The toast for finishing this task once more: its progress while some rounds remain. */
        public String getCompleteMessage() {
            // The finish about to happen is counted as finishCount + 1. With finishCount 1 and
            // allCount 3, 2 < 3 is true and gives "任务完成2/3". With finishCount 2 and allCount 3, 3
            // < 3 is false and only "任务完成" is shown. The same plain text appears whenever allCount
            // is 0 or 1 and finishCount is not negative.
            return finishCount + 1 < allCount ? "任务完成" + (finishCount + 1) + "/" + allCount : "任务完成";
        }

        public int getId() {
            return id;
        }

        public String getNextContent() {
            return nextContent;
        }

        public String getNextContentSubscribeKey() {
            // TextUtils.isEmpty is true for both null and "", so this returns "" in place of null
            // and never exposes a null field; getNextContentSubscribeType works the same way.
            return TextUtils.isEmpty(nextContentSubscribeKey) ? "" : nextContentSubscribeKey;
        }

        public String getNextContentSubscribeType() {
            return TextUtils.isEmpty(nextContentSubscribeType) ? "" : nextContentSubscribeType;
        }

        public long getNextTime() {
            return nextTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getTitle() {
            return title;
        }

        public String getUserTaskStatus() {
            return userTaskStatus;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setAllCount(int allCount) {
            this.allCount = allCount;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFinishCount(int finishCount) {
            this.finishCount = finishCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNextContent(String nextContent) {
            this.nextContent = nextContent;
        }

        /**
         * The setter stores null or an empty value as given; only the getter maps them to "".
         */
        public void setNextContentSubscribeKey(String nextContentSubscribeKey) {
            this.nextContentSubscribeKey = nextContentSubscribeKey;
        }

        public void setNextContentSubscribeType(String nextContentSubscribeType) {
            this.nextContentSubscribeType = nextContentSubscribeType;
        }

        public void setNextTime(long nextTime) {
            this.nextTime = nextTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserTaskStatus(String userTaskStatus) {
            this.userTaskStatus = userTaskStatus;
        }
    }

}
