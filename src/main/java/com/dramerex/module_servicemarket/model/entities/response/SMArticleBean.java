/*
 * Holds one article as the server sends it: an id, a title, an image address, a time and the link
 * the article opens. Each field has a plain getter and setter. The time stays a string exactly as
 * received, with nothing here parsing it. Being Serializable, the bean can travel as an intent or
 * bundle extra.
 */
package com.dramerex.module_servicemarket.model.entities.response;

import java.io.Serializable;

/**
 * An article of a store page.
 */
public class SMArticleBean implements Serializable {

    private int id;
    private String title;
    private String imgUrl;
    private String time;
    private String url;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
