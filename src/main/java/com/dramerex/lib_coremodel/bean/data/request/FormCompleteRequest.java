/*
 * Takes a form id as a string and targets UrlConfig.formCompleteUrl; an unset id stays null.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

/**
 * Whether the user has completed a form.
 */
public class FormCompleteRequest extends BasicRequest {
    private String id;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.formCompleteUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
