package com.dramerex.data.questanswer.response;

import java.io.Serializable;

/**
 * The answer to publishing a question: status "SUCCESS" or "WARN", a message to show and the id of
 * the new question.
 */
public class QuestPublishResponse implements Serializable {
    private int id;
    private String status;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
