package com.dramerex.data.newlive.response;

import java.io.Serializable;

/**
 * A replay of a live session: its title and its video id.
 */
public class LivePlackInfo implements Serializable {

    private String title;
    private String vid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
