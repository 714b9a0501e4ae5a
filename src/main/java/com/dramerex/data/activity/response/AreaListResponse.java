/*
 * Holds a message, a version string and a list of CityEntity entries, each stored and returned as
 * given with no copying. The version is kept as text, so any comparison between versions is left
 * to the caller.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;
import java.util.List;

public class AreaListResponse implements Serializable {

    private String message;
    private String version;
    private List<CityEntity> data;


    public List<CityEntity> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public void setData(List<CityEntity> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
