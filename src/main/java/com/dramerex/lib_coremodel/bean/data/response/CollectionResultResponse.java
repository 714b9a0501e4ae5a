package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * Whether the user has collected the item asked about.
 */
public class CollectionResultResponse implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
