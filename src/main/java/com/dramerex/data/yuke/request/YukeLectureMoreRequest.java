/*
 * Paged request whose path is the teacher URL, a slash and the numeric id, while deviceid, unionid
 * and page are carried as fields.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class YukeLectureMoreRequest extends BasicRequest {
    private String deviceid;
    @PathOnly
    private long id;
    /**
     * Starts at 1 rather than 0, so a request built without setPage carries page 1.
     */
    private int page = 1;
    private String unionid;

    @Override
    public String $getHttpRequestPath() {
        // With id 42 the path is yukeTeacherUrl plus /42; an unset id gives /0.
        return UrlConfig.yukeTeacherUrl + "/" + id;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
