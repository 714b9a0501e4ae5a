/*
 * Builds the path for one file's details as the directory file URL, a slash and the id; without
 * setFileId the id stays 0, giving "/0".
 */
package com.dramerex.data.subject.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class FileDetailsRequest extends BasicRequest {

    @PathOnly
    private int fileId;

    @Override
    public String $getHttpRequestPath() {
        return UrlConfig.directoryFileUrl +"/"+ fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }
}
