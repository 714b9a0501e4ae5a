package com.dramerex.module_personal.data.response;

import java.io.Serializable;

/**
 * The state of the user's company verification: init, pass or notPass.
 */
public class VerifyStateResponse implements Serializable {

    private String status;
    private String content;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
