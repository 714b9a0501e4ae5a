package com.dramerex.data.message.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the subjects under a tag.
 */
public class SubjectListResponse implements Serializable {

    private List<SpecialResponse> data;

    public List<SpecialResponse> getData() {
        return data;
    }

    public void setData(List<SpecialResponse> data) {
        this.data = data;
    }
}
