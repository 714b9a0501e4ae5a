/*
 * Holds one page of activity entries together with paging details: a count, a size, a token string
 * and a hasMore flag. Each field is set and read on its own. Nothing here checks that count or
 * size match the length of the data list, which stays null until setData is called.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class ActivityHomeRecomeResponse implements Serializable {


    private int count;
    private String token;
    private int size;
    private boolean hasMore;

    private List<ActivityInfoBean> data;

    public int getCount() {
        return count;
    }

    public List<ActivityInfoBean> getData() {
        return data;
    }

    public int getSize() {
        return size;
    }

    public String getToken() {
        return token;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(List<ActivityInfoBean> data) {
        this.data = data;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
