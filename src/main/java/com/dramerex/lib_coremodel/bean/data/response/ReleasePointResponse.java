package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * The answer to posting a topic entry: status "SUCCESS", or "WARN" with a message to show.
 */
public class ReleasePointResponse implements Serializable {
    private String status;
    private String message;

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
