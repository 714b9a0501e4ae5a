/*
 * Pairs a type string and a subscribe flag with a data value typed as Object. Nothing here ties
 * type to the class of data, so readers must check data with instanceof before casting it.
 */
package com.dramerex.data.activity.response;

import java.io.Serializable;

public class HomePageRecomeBean implements Serializable {


    private String type;
    private boolean beSubscribe;
    private Object data;

    public String getType() {
        return type;
    }

    public boolean isBeSubscribe() {
        return beSubscribe;
    }

    public Object getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setBeSubscribe(boolean beSubscribe) {
        this.beSubscribe = beSubscribe;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
