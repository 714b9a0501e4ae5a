package com.dramerex.lib_coremodel.bean.data.response.discovery;

import com.dramerex.lib_coremodel.bean.discovery.DiscoveryCardBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of discovery cards, with the total number of cards on the server.
 */
public class DiscoveryCardResponse implements Serializable {

    private int count;
    private List<DiscoveryCardBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DiscoveryCardBean> getData() {
        return data;
    }

    public void setData(List<DiscoveryCardBean> data) {
        this.data = data;
    }
}
