package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the questions put to an observer.
 */
public class ObserversQuestionResponse implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One question, with the observer's answers.
     */
    public static class DataBean extends ReplyQuestionResponse.ReplyQuestionBean {
    }
}
