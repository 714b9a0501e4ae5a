package com.dramerex.data.bossmember.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the member interviews; count is the total over all pages.
 */
public class BossInterviewResponse implements Serializable {

    private int count;
    private List<CommonArticleBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommonArticleBean> getData() {
        return data;
    }

    public void setData(List<CommonArticleBean> data) {
        this.data = data;
    }
}
