package com.dramerex.lib_coremodel.bean.data.response.operational;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a channel tab's content list; count is the server's total.
 */
public class OperationalDetailListResponse implements Serializable {
    private int count;
    private List<OperationalHomeResponse.ArticleBean.DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OperationalHomeResponse.ArticleBean.DataBean> getData() {
        return data;
    }

    public void setData(List<OperationalHomeResponse.ArticleBean.DataBean> data) {
        this.data = data;
    }
}
