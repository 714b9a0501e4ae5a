package com.dramerex.data.activity.response;

import java.io.Serializable;

/**
 * A tab of a theme page; its id filters the theme's activities.
 */
public class ThemeTabBean implements Serializable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
