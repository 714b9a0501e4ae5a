/*
 * Paged request for one tab of one channel within an operation. Three PathOnly fields,
 * operationKey, id and tabId, build the path in that order, and size and page are plain fields
 * kept out of it. All three path fields need setting before the path is read, because defaults put
 * "null" and 0 into the URL.
 */
package com.dramerex.lib_coremodel.bean.data.request.operational;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class OperationalChannelListRequest extends BasicRequest {

    @PathOnly
    private String operationKey;
    @PathOnly
    private int id;
    private int size;
    private int page;
    @PathOnly
    private int tabId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.operationUrl + "/" + operationKey + "/channel/" + id + "/tab/" + tabId;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public int getId() {
        return id;
    }

    public int getSize() {
        return size;
    }

    public int getPage() {
        return page;
    }

    public int getTabId() {
        return tabId;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
