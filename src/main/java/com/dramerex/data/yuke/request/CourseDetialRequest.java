package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Course detail of a course id, posted with the course key and the user's unionid and name.
 */
public class CourseDetialRequest extends BasicRequest {
    private String code;
    private int courseid;
    private String unionid;
    private String name;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.yukeIndexUrl + "/course";
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
