package com.dramerex.data.rightspackage.response;

import java.io.Serializable;

/**
 * A category of the rights centre: its key and its title.
 */
public class RightsClassifyResponse implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
