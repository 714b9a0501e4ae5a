package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * Whether the user has completed the form asked about.
 */
public class FormCompleteResponse implements Serializable {
    private boolean complete;

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
