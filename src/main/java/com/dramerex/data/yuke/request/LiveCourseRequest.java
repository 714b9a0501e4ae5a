/*
 * Request whose path is the yuke type URL, then the typekey, then /index.
 */
package com.dramerex.data.yuke.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class LiveCourseRequest extends BasicRequest {
    private String typekey;

    @Override
    public String $getHttpRequestPath() {
        // With typekey live the path ends live/index; an unset typekey puts the text null into the
        // path.
        return UrlConfig.yukeTypeUrl + typekey + "/index";
    }

    public void setTypekey(String typekey) {
        this.typekey = typekey;
    }
}
