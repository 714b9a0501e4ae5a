/*
 * Serializable group of theme entries with an int id, a title, a flag for showing more, and the
 * list of LiveThemeInfoResponse items. Every member is a plain accessor, and the list is stored as
 * given.
 */
package com.dramerex.data.newlive.response;

import java.io.Serializable;
import java.util.List;

public class LiveThemeClassyfyResponse implements Serializable {
    private int id;
    private String title;
    /**
     * The field is named isShowMore, but its accessors are isShowMore and setShowMore, and it
     * defaults to false.
     */
    private boolean isShowMore;

    /**
     * The themes list stays null until setThemes is called, and nothing here relates the list's
     * size to isShowMore.
     */
    private List<LiveThemeInfoResponse> themes;

    public int getId() {
        return id;
    }

    public List<LiveThemeInfoResponse> getThemes() {
        return themes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public void setThemes(List<LiveThemeInfoResponse> themes) {
        this.themes = themes;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
