package com.dramerex.data.activity.response;

import java.io.Serializable;

/**
 * A city offered as a quick choice in the activity filter.
 */
public class HotCityResponse implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
