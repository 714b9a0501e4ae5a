/*
 * Requests one page of the user's own lives. The path is UrlConfig.zhiboUserLiveUrl with "list"
 * appended directly and no slash added here, so the base must end in a slash for "list" to form a
 * separate segment.
 */
package com.dramerex.data.newlive.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：我的直播（已报名、已订阅），分页；status 为空时不按状态过滤
 */
public class MineLiveListRequest extends BasicRequest {
    private int page;
    private int size;
    private String status;
    /**
     * A primitive boolean, so it is false unless set and, unlike status, can never be null.
     */
    private boolean comingRemind;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.zhiboUserLiveUrl + "list";
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Named getComingRemind rather than isComingRemind, though it returns a boolean.
     */
    public boolean getComingRemind() {
        return comingRemind;
    }

    public void setComingRemind(boolean comingRemind) {
        this.comingRemind = comingRemind;
    }
}
