/*
 * Always requests UrlConfig.solutionNavigationUrl. The path field is stored and read back but does
 * not affect the returned path.
 */
package com.dramerex.data.services.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class SearchServiceRequest extends BasicRequest {

    private String path;


    @Override
    public String $getHttpRequestPath() {

        return UrlConfig.solutionNavigationUrl;
    }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }

}
