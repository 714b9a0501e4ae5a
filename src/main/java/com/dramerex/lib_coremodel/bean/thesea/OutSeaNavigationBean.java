package com.dramerex.lib_coremodel.bean.thesea;

import java.io.Serializable;

/**
 * A navigation entry of the column page: its id (empty for the "all" tab) and title.
 */
public class OutSeaNavigationBean implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
