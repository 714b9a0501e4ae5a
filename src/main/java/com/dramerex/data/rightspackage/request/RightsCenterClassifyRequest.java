/*
 * Requests the rights-centre categories from a fixed UrlConfig path, and gid is the only value it
 * carries.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：权益中心分类
 */
public class RightsCenterClassifyRequest extends BasicRequest {

    /**
     * Null unless setGid is called.
     */
    private String gid;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.cardCenterClassifyUrl;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
