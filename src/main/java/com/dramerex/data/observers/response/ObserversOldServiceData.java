/*
 * Wraps the observer's services in a single data list of ObserverServiceResponse items, with no
 * count or paging fields.
 */
package com.dramerex.data.observers.response;

import java.io.Serializable;
import java.util.List;

/**
 * The observer's services in the older form.
 */
public class ObserversOldServiceData implements Serializable {

    private List<ObserverServiceResponse> data;

    public List<ObserverServiceResponse> getData() {
        return data;
    }

    public void setData(List<ObserverServiceResponse> data) {
        this.data = data;
    }
}
