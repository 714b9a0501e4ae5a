package com.dramerex.data.activity.response;

import java.io.Serializable;

/**
 * A city of the area list.
 */
public class CityEntity implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
