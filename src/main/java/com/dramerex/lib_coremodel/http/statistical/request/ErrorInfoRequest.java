/*
 * Request that sends a list of ErrorBugResponse to a path chosen by the caller.
 */
package com.dramerex.lib_coremodel.http.statistical.request;

import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.bean.data.response.ErrorBugResponse;

import java.util.List;

public class ErrorInfoRequest extends BasicRequest {

    private List<ErrorBugResponse> data;

    private String requestPath;

    @Override
    public String $getHttpRequestPath() {
        // Returns whatever setRequestPath stored, which is null if it was never called.
        return requestPath;
    }

    public void setData(List<ErrorBugResponse> data) {
        this.data = data;
    }

    @Override
    public Object $getObject() {
        // Returns the data list itself rather than this request, so $getObject exposes the list
        // and not the request's own fields.
        return this.data;
    }

    public void setRequestPath(String requestPath) {
        this.requestPath = requestPath;
    }
}
