/*
 * Holds a related question's id, title, answer count and view count as plain values.
 */
package com.dramerex.data.questanswer.response;

import java.io.Serializable;

/**
 * Another question shown under a question's details: its title, answer count and views.
 */
public class QuestAnswerOther implements Serializable {
    private int id;
    private String title;
    /**
     * Defaults to 0, so an unset count reads as no answers.
     */
    private int answerNumber;
    /**
     * View count, which is also 0 when not set.
     */
    private int pv;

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

    public int getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(int answerNumber) {
        this.answerNumber = answerNumber;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }
}
