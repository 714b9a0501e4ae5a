/*
 * Request whose path is UrlConfig.formFormUrl followed by formId, which is marked @PathOnly. For
 * formId 12 the path ends in 12, and an unset formId gives 0.
 */
package com.dramerex.data.platform.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class FormRequest extends BasicRequest {
    @PathOnly
   private  int formId;

    public int getFormId() {
        return formId;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.formFormUrl+formId;
    }
}
