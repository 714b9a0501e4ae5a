/*
 * Serializable pairing of a date string with a list of HistoryData entries.
 */
package com.dramerex.module_personal.data.response;

import java.io.Serializable;
import java.util.List;

public class HistoryResponse implements Serializable {

    private String date;
    /**
     * Returned as stored and may be null; no empty-list substitute is made.
     */
    private List<HistoryData> data;

    public List<HistoryData> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public void setData(List<HistoryData> data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
