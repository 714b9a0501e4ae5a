/*
 * Addresses one subject's activity list, with id marked @PathOnly and size, page and tabId held as
 * plain fields.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class ThemeDetailsActivityRequest extends BasicRequest {
    @PathOnly
    private int id;

    private int size;
    private int page;
    private String tabId;


    /**
     * Only id enters the path. For example, id 7 gives activitySubjectUrl + "/7/active", and an
     * unset id gives "/0/active". size, page and tabId are not appended here.
     */
    @Override
    public String $getHttpRequestPath() {
        return  UrlConfig.activitySubjectUrl+"/"+id+"/active";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
