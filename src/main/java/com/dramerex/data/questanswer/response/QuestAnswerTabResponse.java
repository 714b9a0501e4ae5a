package com.dramerex.data.questanswer.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a question list and the number of questions in all.
 */
public class QuestAnswerTabResponse implements Serializable {
    private int count;
    private List<QuestAnswerInfo> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<QuestAnswerInfo> getData() {
        return data;
    }

    public void setData(List<QuestAnswerInfo> data) {
        this.data = data;
    }
}
