/*
 * One entry in question lists: a question's id, title, status, creation time text, counters and
 * tags, together with one embedded QuestAnswer. It imports QuestAnswer and QuestTagBean from
 * QuestAnswerDetailResponse, so changes to those nested types reach this list item as well. It has
 * only setters and getters, with no logic.
 */
package com.dramerex.data.questanswer.response;

import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse.QuestAnswer;
import com.dramerex.data.questanswer.response.QuestAnswerDetailResponse.QuestTagBean;

import java.io.Serializable;
import java.util.List;

/**
 *  @功能描述: 问一问列表item
 */
public class QuestAnswerInfo implements Serializable {

    /**
     * answer stays null until setAnswer runs, so code rendering a list entry must handle an entry
     * without an answer.
     */
    private QuestAnswer answer;
    /**
     * childCount is an int that defaults to 0. It is set independently of answer, and nothing here
     * ties its value to whether answer is present.
     */
    private int childCount;
    private String createTimeStr;
    private int id;
    private int pv;
    private String status;
    private int subscribeCount;
    private String title;
    private List<QuestTagBean> tags;


    public void setAnswer(QuestAnswer answer) {
        this.answer = answer;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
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

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(List<QuestTagBean> tags) {
        this.tags = tags;
    }

    public QuestAnswer getAnswer() {
        return answer;
    }

    public int getChildCount() {
        return childCount;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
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

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public String getTitle() {
        return title;
    }

    public List<QuestTagBean> getTags() {
        return tags;
    }



}
