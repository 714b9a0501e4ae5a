package com.dramerex.data.platform.response.bean;

import java.io.Serializable;

/**
 * A heading of a platform's directory: its level (一级, 二级), title and place in the list.
 */
public class DirectoryInfo implements Serializable {

    private String type;
    private String title;
    private int position;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
