/*
 * Holds a tag name and the list of articles under it. Each Articles entry keeps its id, title,
 * author, cover and time as given, with time as unparsed text.
 */
package com.dramerex.data.services.response;

import java.io.Serializable;
import java.util.List;

/**
 * The articles under a tag.
 */
public class TagMessageResponse implements Serializable {

    private String name;
    /**
     * Null until setArticles is called, so check for null before iterating.
     */
    private List<Articles> articles;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Articles> getArticles() {
        return articles;
    }

    public void setArticles(List<Articles> articles) {
        this.articles = articles;
    }

    /**
     * A static nested class, so entries exist without a TagMessageResponse, and the list only
     * holds references to them.
     */
    public static class Articles implements Serializable {

        private int id;
        private String title;
        private String author;
        /**
         * Cover is a plain string, and nothing here checks that it is a valid link.
         */
        private String cover;
        /**
         * Kept as text, so no date parsing or time-zone handling happens here.
         */
        private String time;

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

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
