/*
 * Bean that describes a file by name, size and resource code and returns the fixed fileAuthUrl
 * path; the file content itself is not held here.
 */
package com.dramerex.lib_coremodel.bean.data.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class PostImageFileRequest extends BasicRequest {
    /**文件名字*/
    private String fileName;
    /**文件大小*/
    private long fileSize;
    /**资源业务标识*/
    private String resourceCode;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.fileAuthUrl;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The size is a long, so values beyond the int range fit, and it reads 0 when never set; this
     * class does not fix a unit for it.
     */
    public long getFileSize() {
        return fileSize;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
