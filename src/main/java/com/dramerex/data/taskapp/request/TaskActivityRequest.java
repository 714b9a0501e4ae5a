package com.dramerex.data.taskapp.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;

/**
 * A read of the task centre at url: a page of activities (page set), or one activity's details,
 * task list or the user's join state.
 */
public class TaskActivityRequest extends BasicRequest {

    @PathOnly
    private final String url;

    private Integer page;

    public TaskActivityRequest(String url) {
        this.url = url;
    }

    @Override
    public String $getHttpRequestPath() {
        return url;
    }

    public void setPage(Integer page) {
        this.page = page;
    }
}
