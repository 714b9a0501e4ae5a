/*
 * Holds the question-and-answer home page data: a list of tabs and a list of QuestBanner entries.
 * Each tab has a key, a title, a total count and its own list of QuestAnswerInfo items. Every type
 * here is a plain holder with getters and setters and no logic. Both lists start as null and keep
 * the reference they are given.
 */
package com.dramerex.data.questanswer.response;

import java.io.Serializable;
import java.util.List;

public class QuestAnswerHomeResponse implements Serializable {


    private List<QuestTab> tabList; // 数据
    /**
     * tagList is typed as List<QuestBanner>. Each element pairs a topic key and title with an
     * image URL and counters, and getTagList returns that same type.
     */
    private List<QuestBanner> tagList;


    public List<QuestTab> getTabList() {
        return tabList;
    }

    public List<QuestBanner> getTagList() {
        return tagList;
    }

    public void setTabList(List<QuestTab> tabList) {
        this.tabList = tabList;
    }

    public void setTagList(List<QuestBanner> tagList) {
        this.tagList = tagList;
    }

    public static class QuestTab implements Serializable {

        /**
         * count is set separately from data. Nothing here keeps count equal to data.size(), so a
         * reader that needs the total must use count.
         */
        private int count;      // 总数
        private String key;     // 标识
        private String title;


        /**
         * data stays null until setData runs, and it keeps the caller's list without copying it.
         */
        private List<QuestAnswerInfo> data;
        public int getCount() {
            return count;
        }

        public List<QuestAnswerInfo> getData() {
            return data;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setData(List<QuestAnswerInfo> data) {
            this.data = data;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Pairs a topic's key and title with an image URL and three int counters: answerNumber, pv and
     * questionNumber. Each counter reads 0 until set.
     */
    public static class QuestBanner implements Serializable {

        private int answerNumber;
        private String globalTagKey;
        private String globalTagTitle;
        private int id;
        private String imgUrl;
        private int pv;
        private int questionNumber;

        public int getAnswerNumber() {
            return answerNumber;
        }

        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getPv() {
            return pv;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }

        public void setAnswerNumber(int answerNumber) {
            this.answerNumber = answerNumber;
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

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public void setQuestionNumber(int questionNumber) {
            this.questionNumber = questionNumber;
        }
    }
}
