/*
 * Returns UrlConfig.activitySubscribeSubjectUrl on its own. SubscribeThemeOnlyRequest uses the
 * same base but appends an id and query string to it.
 */
package com.dramerex.data.activity.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class UserSubscribeListRequest extends BasicRequest {

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.activitySubscribeSubjectUrl;
    }
}
