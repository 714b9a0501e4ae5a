package com.dramerex.lib_coremodel.bean.channel;

import java.io.Serializable;

/**
 * A channel in the order the user saves: its id and type (CUSTOM for one the user added).
 */
public class ChannelIdType implements Serializable {
    private String id;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
