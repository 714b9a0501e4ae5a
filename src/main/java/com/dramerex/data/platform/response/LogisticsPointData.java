/*
 * Pairs an untyped content value with a showType string; the fields are package-private, so code
 * in this package can set them directly without the setters.
 */
package com.dramerex.data.platform.response;

public class LogisticsPointData {
    Object content;
    String showType;

    public Object getContent() {
        return this.content;
    }

    public String getShowType() {
        return this.showType;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
