/*
 * Carries one page of orchard articles as a list of OrchardOfficialDtoBean.messageBean items, next
 * to a result flag and a message.
 */
package com.dramerex.data.orchard.response;

import java.util.List;

/**
 * A page of an orchard's articles; data and message follow result.
 */
public class OrchardMoreArticalResponse {

    private String message;
    private List<OrchardOfficialDtoBean.messageBean> data;
    /**
     * result is a plain boolean that is false when never set, and data and message are null in the
     * same case.
     */
    private boolean result;

    public List<OrchardOfficialDtoBean.messageBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(List<OrchardOfficialDtoBean.messageBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
