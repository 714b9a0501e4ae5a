package com.dramerex.data.orchard.response;

import beans.OrchardDetialBean;

/**
 * An orchard's detail page: its header and the content blocks; data and message follow result.
 */
public class OrchardRecomListResponse {

    private String message;
    private OrchardDetialBean data;
    private boolean result;

    public OrchardDetialBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(OrchardDetialBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
