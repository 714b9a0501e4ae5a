/*
 * Wraps one page of tickets as a list of TicketsInfoBean. The list is null until setData runs, so
 * callers must check it before iterating.
 */
package com.dramerex.data.mine.response;

import com.dramerex.data.activity.response.TicketsInfoBean;
import java.io.Serializable;
import java.util.List;

/**
 * One page of the signed-in user's activity tickets.
 */
public class MineTicketsResponse implements Serializable {

    private List<TicketsInfoBean> data;

    public List<TicketsInfoBean> getData() {
        return data;
    }

    public void setData(List<TicketsInfoBean> data) {
        this.data = data;
    }
}
