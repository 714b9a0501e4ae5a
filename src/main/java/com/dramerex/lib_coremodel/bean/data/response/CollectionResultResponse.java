package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * Whether the user has collected the item asked about, and how many have.
 */
public class CollectionResultResponse implements Serializable {
    private boolean result;
    private int count;
    /** The id of the content asked about; set by the caller, not sent by the server. */
    private int contentId;
    /** The form that asks the reader to subscribe after collecting, if any. */
    private String formId;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
