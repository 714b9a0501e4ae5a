package com.dramerex.data.yuke.response;

import java.io.Serializable;

/**
 * The answer to liking a course question.
 */
public class QuestionPraiseResponse implements Serializable {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
