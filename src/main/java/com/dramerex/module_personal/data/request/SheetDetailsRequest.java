/*
 * Request for one page of a sheet: its id, page and size fields go with the path from
 * UrlConfig.directorySheetUrl.
 */
package com.dramerex.module_personal.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * One page of a sheet's contents, by sheet id.
 */
public class SheetDetailsRequest extends BasicRequest {

    /**
     * All three are ints and stay 0 until set.
     */
    private int id;
    private int page;
    private int size;

    /**
     * Every request of this type uses this one path, whatever its field values.
     */
    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.directorySheetUrl;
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
}
