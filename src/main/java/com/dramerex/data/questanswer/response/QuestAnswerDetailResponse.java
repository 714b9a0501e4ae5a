/*
 * Holds the detail view of one question: its own text, counters, tags and images, plus a list of
 * answers. Each answer is a nested QuestAnswer that carries its own counters in a UserCountBean.
 * Other types in this package reuse the nested classes: QuestAnswerInfo embeds one QuestAnswer,
 * and both QuestAnswerInfo and QuestSearchKeyResponse hold QuestTagBean lists, so changing a
 * nested type changes those too. Every member is a plain field with a getter and setter and no
 * logic, so the object is filled and read only through these accessors.
 */
package com.dramerex.data.questanswer.response;

import java.io.Serializable;
import java.util.List;

/**
 *  @功能描述:问题详情返回类
 */
public class QuestAnswerDetailResponse implements Serializable {

    /**
     * content and title are stored as given, with no length, empty or format checks anywhere in
     * this class.
     */
    private String content;
    private String createTime;
    /**
     * createTime and createTimeStr are separate fields set on their own. Nothing here derives one
     * from the other, so code filling this object must set each one it needs.
     */
    private String createTimeStr;
    private String gid;
    /**
     * The int fields id, pv and subscribeNumber default to 0 when never set, so a reader cannot
     * tell an unset value from a real zero.
     */
    private int id;
    private int pv;                 // 浏览量
    private String status;
    private int subscribeNumber;    // 收藏数
    /**
     * The list fields tags, imgUrls and answers stay null until their setters run, so readers must
     * handle null as well as an empty list.
     */
    private List<QuestTagBean> tags;    // 关联话题
    private String title;
    private String userName;
    private List<String> imgUrls;

    /**
     * Each element is a nested QuestAnswer, which carries a questionId and its own UserCountBean,
     * so per-answer counts live inside the answer rather than on this object.
     */
    private List<QuestAnswer> answers;


    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getGid() {
        return gid;
    }

    public int getId() {
        return id;
    }

    public int getPv() {
        return pv;
    }

    public String getStatus() {
        return status;
    }

    public int getSubscribeNumber() {
        return subscribeNumber;
    }

    public List<QuestTagBean> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscribeNumber(int subscribeNumber) {
        this.subscribeNumber = subscribeNumber;
    }

    /**
     * The setter keeps the caller's list reference without copying it, so later changes to that
     * list show through getTags. setImgUrls and setAnswers behave the same way.
     */
    public void setTags(List<QuestTagBean> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public List<QuestAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<QuestAnswer> answers) {
        this.answers = answers;
    }

    /**
     * Holds one answer: its text, creation time text, author name and head image, image list,
     * questionId, observerKey and a UserCountBean. The same type is embedded as the single answer
     * of a QuestAnswerInfo list item.
     */
    public static class QuestAnswer implements Serializable{

        private String content;
        private String createTimeStr;
        private String gid;
        private int id;
        private String userHead;
        private String userName;
        private List<String> imgUrls;
        /**
         * questionId is an int like id, so an unset value reads as 0.
         */
        private int questionId;
        private String observerKey;
        /**
         * userCount stays null until setUserCount runs, so reading any like, hate or comment count
         * needs a null check first.
         */
        private UserCountBean userCount;

        public String getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getGid() {
            return gid;
        }

        public int getId() {
            return id;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public String getObserverKey() {
            return observerKey;
        }

        public int getQuestionId() {
            return questionId;
        }



        public UserCountBean getUserCount() {
            return userCount;
        }

        public String getUserHead() {
            return userHead;
        }

        public String getUserName() {
            return userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTimeStr(String createTimeStr) {
            this.createTimeStr = createTimeStr;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

        public void setObserverKey(String observerKey) {
            this.observerKey = observerKey;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public void setUserCount(UserCountBean userCount) {
            this.userCount = userCount;
        }

        public void setUserHead(String userHead) {
            this.userHead = userHead;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * Holds two boolean flags and four int counters for one item, identified by id, key and type.
     * Every counter reads 0 until it is set.
     */
    public static class UserCountBean implements Serializable {
        /**
         * The fields keep the is prefix, but the accessors are isLike()/setLike and
         * isHate()/setHate. Under the JavaBeans naming convention the properties are therefore
         * like and hate, not isLike and isHate.
         */
        private boolean isLike;
        private boolean isHate;
        private int id;
        private String key;
        private int likeCount;              //赞数
        private int hateCount;              //踩数
        private int commentNumber;          //评论数
        private int subscribeNumber;        //收藏数
        private String type;


        public int getCommentNumber() {
            return commentNumber;
        }

        public int getHateCount() {
            return hateCount;
        }

        public int getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getSubscribeNumber() {
            return subscribeNumber;
        }

        public String getType() {
            return type;
        }

        public boolean isHate() {
            return isHate;
        }

        public boolean isLike() {
            return isLike;
        }

        public void setCommentNumber(int commentNumber) {
            this.commentNumber = commentNumber;
        }

        public void setHate(boolean hate) {
            isHate = hate;
        }

        public void setHateCount(int hateCount) {
            this.hateCount = hateCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLike(boolean like) {
            isLike = like;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setSubscribeNumber(int subscribeNumber) {
            this.subscribeNumber = subscribeNumber;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * One topic reference made of a key, a title and a numeric id. The detail response, list items
     * and search results in this package all share this type.
     */
    public static class QuestTagBean implements Serializable {
        private String globalTagKey; // 话题key
        private String globalTagTitle;
        private int id;


        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public int getId() {
            return id;
        }

        public void setGlobalTagKey(String globalTagKey) {
            this.globalTagKey = globalTagKey;
        }

        public void setGlobalTagTitle(String globalTagTitle) {
            this.globalTagTitle = globalTagTitle;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
