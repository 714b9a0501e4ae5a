package com.dramerex.data.bossmember.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Request whose path is UrlConfig.bossContentUrl with the numeric id appended directly; the
 * PathOnly id sits beside a plain columnId field.
 */
public class IntelliGenceDetailsRequest extends BasicRequest {
    private String columnId;
    @PathOnly
    private int id;

    @Override
    public String $getHttpRequestPath() {
        // No separator is inserted, so id 42 gives bossContentUrl immediately followed by "42",
        // and an id never set gives a path ending in "0".
        return UrlConfig.bossContentUrl + this.id;
    }

    public String getColumnId() {
        return this.columnId;
    }

    public int getId() {
        return this.id;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setId(int id) {
        this.id = id;
    }
}
