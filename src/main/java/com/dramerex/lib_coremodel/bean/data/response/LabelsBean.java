package com.dramerex.lib_coremodel.bean.data.response;

import java.io.Serializable;

/**
 * A label of a user: its key names the role ("observer", "adviser").
 */
public class LabelsBean implements Serializable {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
