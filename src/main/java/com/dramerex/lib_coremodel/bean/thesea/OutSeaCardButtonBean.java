package com.dramerex.lib_coremodel.bean.thesea;

import java.io.Serializable;

/**
 * The button of an overseas card; its type ("LINK" opens a page) decides its style.
 */
public class OutSeaCardButtonBean implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
