/*
 * Bean for uploading an image into a form: it holds the file as a String, a numeric form id and a
 * resource code, and always returns the fixed form upload path. Unlike PostImageFileRequest, it
 * does not override $getObject.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostFormImageRequest extends BasicRequest {
    /**文件*/
    private String file;
    /**表单ID*/
    private int formId;
    /**资源业务标识*/
    private String resourceCode;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.formUploadUrl;
    }

    public String getFile() {
        return file;
    }

    /**
     * Reads 0 when formId was never set.
     */
    public int getFormId() {
        return formId;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setFormId(int formId) {
        this.formId = formId;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }
}
