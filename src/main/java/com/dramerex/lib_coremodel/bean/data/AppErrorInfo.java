/*
 * Serializable holder for an error's image resource, title and content.
 */
package com.dramerex.lib_coremodel.bean.data;

import java.io.Serializable;

public class AppErrorInfo implements Serializable {

    /**
     * Starts at -1 instead of int's default 0, so an instance whose image was never set reports
     * -1.
     */
    private int    imgResource = -1;
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public int getImgResource() {
        return imgResource;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
