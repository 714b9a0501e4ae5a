/*
 * Builds the path that finishes one task of one activity and also holds subscribe and value fields
 * that stay out of that path. The @PathOnly fields are exactly the ones joined into the path, and
 * $getObject returns the request itself, where the join and award requests return an empty string.
 */
package com.dramerex.data.taskapp.request;

import com.dramerex.lib_common.http.PathOnly;
import com.dramerex.lib_common.http.ok3.entity.BasicRequest;
import com.dramerex.lib_coremodel.link.UrlConfig;

public class FinshTaskRequest extends BasicRequest {
    @PathOnly
    private int id;
    private String subscribeKey;
    private String subscribeType;
    @PathOnly
    private int taskId;
    private String value;
    @PathOnly
    private String spm;
    @PathOnly
    private String origin;
    @PathOnly
    private String utm;

    @Override
    public String $getHttpRequestPath() {
        // With id 7, taskId 3, spm "a", origin "b" and utm "c", this gives the base URL followed
        // by "7/task/3?spm=a&origin=b&utm=c". Strings left unset appear as the text null.
        return UrlConfig.welfareUserActivityUrl + id + "/task/" + taskId + "?spm=" + spm + "&origin=" + origin + "&utm=" + utm;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public String getSubscribeType() {
        return subscribeType;
    }

    public String getValue() {
        return value;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }

    public void setSubscribeType(String subscribeType) {
        this.subscribeType = subscribeType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setUtm(String utm) {
        this.utm = utm;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public Object $getObject() {
        return this;
    }
}
