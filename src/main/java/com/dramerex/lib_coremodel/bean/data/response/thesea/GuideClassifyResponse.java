package com.dramerex.lib_coremodel.bean.data.response.thesea;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the guides of a category, with the count of all of them.
 */
public class GuideClassifyResponse implements Serializable {
    private int count;
    private List<GuideInfoBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GuideInfoBean> getData() {
        return data;
    }

    public void setData(List<GuideInfoBean> data) {
        this.data = data;
    }
}
