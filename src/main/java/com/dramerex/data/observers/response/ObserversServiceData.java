package com.dramerex.data.observers.response;

import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The products an observer offers.
 */
public class ObserversServiceData implements Serializable {

    private List<OrchardServiceDetailsResponse.DataList> data;

    public List<OrchardServiceDetailsResponse.DataList> getData() {
        return data;
    }

    public void setData(List<OrchardServiceDetailsResponse.DataList> data) {
        this.data = data;
    }
}
