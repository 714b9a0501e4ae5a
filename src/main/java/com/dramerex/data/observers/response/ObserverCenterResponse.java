/*
 * Describes one observer's center page: profile fields and counters at the top level, plus lists
 * of activities, groups and identities and a LevelInfoDto that nests inspire entries and task
 * groups, down to TaskBean and its CustomizeInfo. Most accessors simply return or store a field.
 * Several getters guard against missing data by returning "" for empty strings or a fresh empty
 * object or list for null. These fallbacks are built on each call and, except in
 * TaskGroup.getList, not written back, so edits made to a returned fallback are lost. Every nested
 * class implements Serializable, so the whole tree can pass through Java serialization with the
 * outer object.
 */
package com.dramerex.data.observers.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ObserverCenterResponse implements Serializable
{

    /**
     * May be null; getActiveList returns it without a fallback, unlike getTaskGroupList in
     * LevelInfoDto.
     */
    private List<ActiveListBean> activeList;
    private String avatar;
    private int contentCount;
    private String description;
    private int fansCount;
    private long gid;
    private List<GroupListBean> groupList;
    private List<IdentitysBean> identitys;
    private String key;
    /**
     * May be null, and callers reach task groups through it, so they must check it before calling
     * getTaskGroupList.
     */
    private LevelInfoDto levelInfo;
    private String name;
    //公告信息
    private String noticeContent;
    //公告ID
    private int noticeId;
    /**
     * Held as long, while its up-prefixed counterpart upReadCount is an int.
     */
    private long readCount;
    /**
     * The up-prefixed counters are stored as given, with no check against the matching totals.
     */
    private int upContentCount;
    private int upFansCount;
    private int upReadCount;

    public List<ActiveListBean> getActiveList() {
        return activeList;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getContentCount() {
        return contentCount;
    }

    public String getDescription() {
        return description;
    }

    public int getFansCount() {
        return fansCount;
    }

    public long getGid() {
        return gid;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public List<IdentitysBean> getIdentitys() {
        return identitys;
    }

    public String getKey() {
        return key;
    }

    public LevelInfoDto getLevelInfo() {
        return levelInfo;
    }

    public String getName() {
        return name;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public long getReadCount() {
        return readCount;
    }

    public int getUpContentCount() {
        return upContentCount;
    }

    public int getUpFansCount() {
        return upFansCount;
    }

    public int getUpReadCount() {
        return upReadCount;
    }

    public void setActiveList(List<ActiveListBean> activeList) {
        this.activeList = activeList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public void setIdentitys(List<IdentitysBean> identitys) {
        this.identitys = identitys;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevelInfo(LevelInfoDto levelInfo) {
        this.levelInfo = levelInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setReadCount(long readCount) {
        this.readCount = readCount;
    }

    public void setUpContentCount(int upContentCount) {
        this.upContentCount = upContentCount;
    }

    public void setUpFansCount(int upFansCount) {
        this.upFansCount = upFansCount;
    }

    public void setUpReadCount(int upReadCount) {
        this.upReadCount = upReadCount;
    }

    /**
     * Activity entry for the center page; its two boolean fields isTop and top are separate
     * values.
     */
    public static class ActiveListBean implements Serializable
    {
        //按钮名称
        private String buttonName;
        //活动图片
        private String imgUrl;
        /**
         * Read by isIsTop() and set by setIsTop(boolean); it is distinct from top, so setting one
         * leaves the other unchanged.
         */
        private boolean isTop;
        //跳转链接
        private String linkUrl;
        //副标题
        private String subtitle;
        //主标题
        private String title;
        /**
         * Backs isTop() and setTop(boolean). isTop() reads this field, not the field named isTop,
         * so after setIsTop(true) alone isTop() still returns false.
         */
        private boolean top;

        public String getButtonName() {
            return buttonName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsTop() {
            return isTop;
        }

        public boolean isTop() {
            return top;
        }

        public void setButtonName(String buttonName) {
            this.buttonName = buttonName;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsTop(boolean isTop) {
            this.isTop = isTop;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

    }

    /**
     * Group entry made of an int id and a name, both returned as stored.
     */
    public static class GroupListBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * Identity entry whose String fields are returned as stored, null included.
     */
    public static class IdentitysBean implements Serializable
    {
        private String description;
        /**
         * Declared Object, so callers must check its runtime type with instanceof before using it
         * as a number or a string.
         */
        private Object sortIndex;
        private String title;
        private String type;
        private String url;

        public String getDescription() {
            return description;
        }

        public Object getSortIndex() {
            return sortIndex;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSortIndex(Object sortIndex) {
            this.sortIndex = sortIndex;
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

    }

    /**
     * Level data: the current and next level with their scores, a rate, links, inspire entries and
     * task groups.
     */
    public static class LevelInfoDto implements Serializable
    {
        /**
         * Has no null fallback, unlike taskGroupList, so null is returned as stored.
         */
        private List<InspireInfo> inspireList;
        private String level;
        private int levelScore;
        private String levelTitle;
        private String levelUrl;
        private String nextLevel;
        private int nextLevelScore;
        /**
         * Stored as an int with no range check.
         */
        private int rate;
        //查看更多跳转链接
        private String scoreUrl;
        private List<TaskGroup> taskGroupList;
        private int todayScore;

        public List<InspireInfo> getInspireList() {
            return inspireList;
        }

        public String getLevel() {
            return level;
        }

        public int getLevelScore() {
            return levelScore;
        }

        public String getLevelTitle() {
            return levelTitle;
        }

        public String getLevelUrl() {
            return levelUrl;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public int getNextLevelScore() {
            return nextLevelScore;
        }

        public int getRate() {
            return rate;
        }

        public String getScoreUrl() {
            return scoreUrl;
        }

        public List<TaskGroup> getTaskGroupList() {
            // The fallback list is new on each call and not saved, so adding to it leaves the
            // field null and a second call returns another empty list.
            return taskGroupList==null?new ArrayList<>():taskGroupList;
        }

        public int getTodayScore() {
            return todayScore;
        }

        public void setInspireList(List<InspireInfo> inspireList) {
            this.inspireList = inspireList;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setLevelScore(int levelScore) {
            this.levelScore = levelScore;
        }

        public void setLevelTitle(String levelTitle) {
            this.levelTitle = levelTitle;
        }

        public void setLevelUrl(String levelUrl) {
            this.levelUrl = levelUrl;
        }

        public void setNextLevel(String nextLevel) {
            this.nextLevel = nextLevel;
        }

        public void setNextLevelScore(int nextLevelScore) {
            this.nextLevelScore = nextLevelScore;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setScoreUrl(String scoreUrl) {
            this.scoreUrl = scoreUrl;
        }

        public void setTaskGroupList(List<TaskGroup> taskGroupList) {
            this.taskGroupList = taskGroupList;
        }

        public void setTodayScore(int todayScore) {
            this.todayScore = todayScore;
        }

    }

    /**
     * Inspire entry with an id, title, image, level name and an int status that this class does
     * not interpret.
     */
    public static class InspireInfo implements Serializable
    {
        private String description;

        private int id;
        // 图片路径

        private String imgUrl;

        private String levelName;

        private int status;

        private String title;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLevelName() {
            return levelName;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * A named group of TaskBean entries.
     */
    public static class TaskGroup implements Serializable
    {
        //标题
        private String groupName;
        private List<TaskBean> list;

        public String getGroupName() {
            // Returns "" when groupName is null or empty.
            return TextUtils.isEmpty(groupName)?"":groupName;
        }

        /**
         * Returns a new ArrayList copy on each call, so callers may sort or edit it without
         * touching the stored list, though the TaskBean objects inside are shared.
         */
        public ArrayList<TaskBean> getList() {
            if(list==null)
            {
                // Stores the empty list so that later calls find a non-null list; this is the only
                // getter here that writes its fallback back.
                list = new ArrayList<>();
            }
            return new ArrayList<>(list);
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * Stores the given list itself, not a copy, so later changes the caller makes to it show
         * up in the copies getList returns.
         */
        public void setList(List<TaskBean> list) {
            this.list = list;
        }
        
    }

    /**
     * One task: action data, completion counts, limit settings, score, links and timing.
     */
    public static class TaskBean implements Serializable
    {
        private String action;
        private int actionCount;

        private String actionType;

        private String button;

        private int completeCount;

        private int completeCountRound;

        private CustomizeInfo customize;

        private String description;

        private String detail;

        private String icon;

        private int id;

        /**
         * Has no getter and is read only through isLimitTimes().
         */
        private int isLimitCount;

        private int limitCount;

        private int score;

        private String taskUrl;

        /**
         * A long like timeDifferent; this class fixes no unit for it.
         */
        private long timeCount;
        //结束时间减去当前时间
        private long timeDifferent;
        private String timeLimitType;

        private String title;

        public String getAction() {
            return action;
        }

        public int getActionCount() {
            return actionCount;
        }

        public String getActionType() {
            return actionType;
        }

        public String getButton() {
            return button;
        }

        public int getCompleteCount() {
            return completeCount;
        }

        public int getCompleteCountRound() {
            return completeCountRound;
        }

        public CustomizeInfo getCustomize() {
            // Returns a new CustomizeInfo when none is set. That object is not stored, so setters
            // called on it are lost; its appLink and type read null, while its two guarded getters
            // give "".
            return customize==null?new CustomizeInfo():customize;
        }

        public String getDescription() {
            // Returns "" for a null or empty description.
            return TextUtils.isEmpty(description)?"":description;
        }

        public String getDetail() {
            return detail;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getScore() {
            return score;
        }

        public String getTaskUrl() {
            return taskUrl;
        }

        public long getTimeCount() {
            return timeCount;
        }

        public long getTimeDifferent() {
            return timeDifferent;
        }

        public String getTimeLimitType() {
            return timeLimitType;
        }

        public String getTitle() {
            return title;
        }

        /**
         * True only when isLimitCount is 0, which is also its value when it was never set; after
         * setIsLimitCount(1), for example, this returns false.
         */
        public boolean isLimitTimes() {
            return isLimitCount == 0;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setActionCount(int actionCount) {
            this.actionCount = actionCount;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setCompleteCount(int completeCount) {
            this.completeCount = completeCount;
        }

        public void setCompleteCountRound(int completeCountRound) {
            this.completeCountRound = completeCountRound;
        }

        public void setCustomize(CustomizeInfo customize) {
            this.customize = customize;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsLimitCount(int isLimitCount) {
            this.isLimitCount = isLimitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTaskUrl(String taskUrl) {
            this.taskUrl = taskUrl;
        }

        public void setTimeCount(long timeCount) {
            this.timeCount = timeCount;
        }

        public void setTimeDifferent(long timeDifferent) {
            this.timeDifferent = timeDifferent;
        }

        public void setTimeLimitType(String timeLimitType) {
            this.timeLimitType = timeLimitType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }


    /**
     * Custom task data reached through TaskBean.getCustomize().
     */
    public static class CustomizeInfo implements Serializable
    {

        //android 的链接
        private String appLink;

        //描述
        private String descption;
        //图片

        private String imgUrl;
        //  自定义任务类型

        private String type;
        public String getAppLink() {
            return appLink;
        }

        public String getDescption() {
            // The field and its accessors keep the spelling descption; returns "" for null or
            // empty.
            return TextUtils.isEmpty(descption)?"":descption;
        }

        public String getImgUrl() {
            // Returns "" for a null or empty imgUrl.
            return TextUtils.isEmpty(imgUrl)?"":imgUrl;
        }

        public String getType() {
            return type;
        }

        public void setAppLink(String appLink) {
            this.appLink = appLink;
        }

        public void setDescption(String descption) {
            this.descption = descption;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
