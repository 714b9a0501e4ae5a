/*
 * Holds the server's reply to posting a course question: a success flag and a message, each filled
 * through its setter.
 */
package com.dramerex.data.yuke.response;

import java.io.Serializable;

/**
 * The answer to asking a course question.
 */
public class QuestionResponse implements Serializable {

    /**
     * Success flag of the post; message holds the text sent with it.
     */
    private boolean result;
    private String message;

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
}
