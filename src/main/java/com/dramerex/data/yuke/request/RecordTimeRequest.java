/*
 * Request that reports a lesson id and a seconds count, together with code, device id and unionid,
 * to UrlConfig.yukeRecordPlayUrl.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class RecordTimeRequest extends BasicRequest {
    private String code;
    private String deviceid;
    private int lessonid;
    /**
     * Plain int with no range check; it is 0 when never set, and negative values are kept as
     * given.
     */
    private int second;
    private String unionid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeRecordPlayUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setLessonid(int lessonid) {
        this.lessonid = lessonid;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
