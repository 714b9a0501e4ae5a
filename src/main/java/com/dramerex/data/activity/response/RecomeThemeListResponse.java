/*
 * Holder whose only content is the list of recommended themes.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

/**
 * The themes recommended beside a theme.
 */
public class RecomeThemeListResponse implements Serializable {

    /**
     * Null until set; setData stores the list it is given.
     */
    private List<ActivityThemeInfo> data;

    public List<ActivityThemeInfo> getData() {
        return data;
    }

    public void setData(List<ActivityThemeInfo> data) {
        this.data = data;
    }
}
