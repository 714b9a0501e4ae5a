/*
 * Holds one page of super topics as a bare list; unlike the other page types it carries no total
 * count.
 */
package com.dramerex.lib_coremodel.bean.data.response.discovery;

import com.dramerex.lib_coremodel.bean.discovery.DiscoverySupretopicBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the super topic list.
 */
public class DiscoverySupertopicResponse implements Serializable {
    private List<DiscoverySupretopicBean> data;

    public List<DiscoverySupretopicBean> getData() {
        return data;
    }

    public void setData(List<DiscoverySupretopicBean> data) {
        this.data = data;
    }
}
