/*
 * Holds a reply listing questions, with a success flag and a message beside the list. Each
 * QuestionBean carries an id, text, answer and praise counts, a time, the author's name and
 * avatar, a link and whether it is praised. The reply and its nested QuestionBean both implement
 * Serializable, and every field they declare directly is a String, boolean or List.
 */
package com.dramerex.data.yuke.response;

import java.io.Serializable;
import java.util.List;

public class CourseQuestionResponse implements Serializable {

    private boolean result;
    private String message;
    private List<QuestionBean> data;

    /**
     * Returns the same result field as isResult, so both names report one flag.
     */
    public boolean isSuccess() {
        return result;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<QuestionBean> getData() {
        return data;
    }

    public void setData(List<QuestionBean> data) {
        this.data = data;
    }

    public static class QuestionBean  implements Serializable{

        private String id;
        private String content;
        /**
         * The answer and praise counts are kept as strings, so any arithmetic needs parsing first,
         * and Integer.parseInt would throw on null or non-numeric text.
         */
        private String answerCount;
        private String praiseCount;
        /**
         * The time is kept as raw text, and nothing here parses or formats it.
         */
        private String time;
        private String username;
        private String userAvatar;
        /**
         * The accessors are isPraise and setPraise, so a JavaBeans property name derived from them
         * reads praise, while the field itself is named isPraise.
         */
        private boolean isPraise;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(String answerCount) {
            this.answerCount = answerCount;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public boolean isPraise() {
            return isPraise;
        }

        public void setPraise(boolean praise) {
            isPraise = praise;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
