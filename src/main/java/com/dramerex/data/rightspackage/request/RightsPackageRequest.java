/*
 * Request whose path is UrlConfig.cardbagRecordUrl followed by the user id. The id is read from
 * the UserManager singleton each time the path is built, so it reflects whichever user is held at
 * that moment.
 */
package com.dramerex.data.rightspackage.request;

import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * 功能描述：获取可以领取的权益包
 */
public class RightsPackageRequest extends BasicRequest {


    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.cardbagRecordUrl+ UserManager.getInstance().getUserId();
    }
}
