/*
 * Holds a list of per-day calendar entries; getData returns the exact list setData stored, or null
 * before any set.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

public class CalendarLiveListResponse implements Serializable {
    private List<ClendarListResponse> data;

    public List<ClendarListResponse> getData() {
        return data;
    }

    public void setData(List<ClendarListResponse> data) {
        this.data = data;
    }

}
