/*
 * Same fields as YukeLectureMoreRequest but without page, and the path adds /index after the id.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class YukeLectureRequest extends BasicRequest {
    private String deviceid;
    @PathOnly
    private long id;
    private String unionid;

    @Override
    public String $getHttpRequestPath() {
        // With id 42 the path ends /42/index; id is a long, so an unset id gives /0/index.
        return UrlConfig.yukeTeacherUrl + "/" + id + "/index";
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
