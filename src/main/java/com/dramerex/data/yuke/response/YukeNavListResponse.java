/*
 * Carries the course home page's tab list as the server returns it, with a success flag and a
 * message. Each NavInfo pairs a key string with a title string. Both classes are declared
 * Serializable.
 */
package com.dramerex.data.yuke.response;

import java.io.Serializable;
import java.util.List;

/**
 * The tabs of the course home page.
 */
public class YukeNavListResponse implements Serializable {

    private boolean result;
    private String message;
    /**
     * One NavInfo per tab, in the order received; null until set.
     */
    private List<NavInfo> data;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<NavInfo> getData() {
        return data;
    }

    public void setData(List<NavInfo> data) {
        this.data = data;
    }

    public static class NavInfo implements Serializable {

        /**
         * Plain strings with no checks: a null or empty key or title is kept as given.
         */
        private String key;
        private String title;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
