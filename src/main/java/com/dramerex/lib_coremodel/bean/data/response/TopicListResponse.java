/*
 * Holds one page of topics as TopicInfo rows beside an int total that reads 0 when unset.
 */
package com.dramerex.lib_coremodel.bean.data.response;

import com.dramerex.lib_coremodel.bean.discovery.TopicInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of topics and the number of topics in all.
 */
public class TopicListResponse implements Serializable {
    private int count;
    /**
     * The rows are TopicInfo from the discovery package, so a change to that class changes what
     * this page holds.
     */
    private List<TopicInfo> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<TopicInfo> getData() {
        return data;
    }

    public void setData(List<TopicInfo> data) {
        this.data = data;
    }
}
