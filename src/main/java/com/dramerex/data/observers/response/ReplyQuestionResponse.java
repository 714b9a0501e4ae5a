/*
 * Models a page of questions put to an observer: count plus data, where each ReplyQuestionBean is
 * one question with its asker, text, images, status and the thread of MessagesBean replies under
 * it. ObserverInfo describes an observer and is used by both the question and each reply.
 * ObserversQuestionResponse reuses ReplyQuestionBean by extending it, so a field added or renamed
 * here shows up on both pages. Every type only stores what it is given and returns the same
 * references it holds.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

/**
 * A page of questions put to an observer, with the number still waiting for a reply.
 */
public class ReplyQuestionResponse implements Serializable {

    /**
     * Under the class comment, count is the number still waiting for a reply, not the size of
     * data, so the two are read independently.
     */
    private int count;
    private List<ReplyQuestionBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ReplyQuestionBean> getData() {
        return data;
    }

    public void setData(List<ReplyQuestionBean> data) {
        this.data = data;
    }

    public static class ReplyQuestionBean implements Serializable {

        /**
         * id is an int and postGid is a long; they are separate identifiers, and neither is
         * derived from the other here.
         */
        private int id;
        private long postGid;
        private String content;
        private String userName;
        private String userAvatar;
        /**
         * The creation time appears twice: as text in gmtCreate and as a long in createTime. Each
         * has its own setter and nothing keeps them in step, so a reader of one does not see a
         * change made through the other.
         */
        private String gmtCreate;
        private long createTime;
        /**
         * status is a free string on both the question and each reply, and it is compared by
         * callers, not by anything here. reason and replyRemind beside it stay null when never
         * set.
         */
        private String status;
        private String reason;
        private String replyRemind;
        /**
         * images is a list of strings and is null rather than empty when never set, so a loop over
         * it needs a null check; the same holds for messages.
         */
        private List<String> images;
        /**
         * observer is an ObserverInfo, the same type each reply uses for its own observer field.
         */
        private ObserverInfo observer;
        private List<MessagesBean> messages;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getPostGid() {
            return postGid;
        }

        public void setPostGid(long postGid) {
            this.postGid = postGid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getReplyRemind() {
            return replyRemind;
        }

        public void setReplyRemind(String replyRemind) {
            this.replyRemind = replyRemind;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public ObserverInfo getObserver() {
            return observer;
        }

        public void setObserver(ObserverInfo observer) {
            this.observer = observer;
        }

        public List<MessagesBean> getMessages() {
            return messages;
        }

        public void setMessages(List<MessagesBean> messages) {
            this.messages = messages;
        }

        /**
         * One entry of the reply thread under a question. It repeats the question's id, content,
         * author name, time text, status, reason, images and observer fields. It has no postGid,
         * createTime, userAvatar or replyRemind.
         */
        public static class MessagesBean implements Serializable {

            private int id;
            private String content;
            private String userName;
            private String gmtCreate;
            private String status;
            /**
             * Why the reply was not passed, when it was rejected.
             */
            private String reason;
            private List<String> images;
            private ObserverInfo observer;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public ObserverInfo getObserver() {
                return observer;
            }

            public void setObserver(ObserverInfo observer) {
                this.observer = observer;
            }
        }
    }

    /**
     * ObserverInfo sits directly in the response rather than inside ReplyQuestionBean, so both
     * ReplyQuestionBean and MessagesBean can refer to it. Its id, name, key and avatar are only
     * stored and returned.
     */
    public static class ObserverInfo implements Serializable {

        private int id;
        private String name;
        private String key;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
