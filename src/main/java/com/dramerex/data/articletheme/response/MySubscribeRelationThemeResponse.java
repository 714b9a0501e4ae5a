/*
 * Groups two views of themes: relationThemeList wraps a full ArticleThemeListResponse with its own
 * count, while themeList is a bare list of ArticleThemeInfo. Each is stored and returned as given,
 * so either can be null apart from the other.
 */
package com.dramerex.data.articletheme.response;

import java.io.Serializable;
import java.util.List;

public class MySubscribeRelationThemeResponse implements Serializable {


    /**
     * Reaching the entries takes two steps, getRelationThemeList().getData(), and each step can
     * return null.
     */
    private ArticleThemeListResponse relationThemeList;
    /**
     * Unlike relationThemeList, this list has no count of its own beside it.
     */
    private List<ArticleThemeListResponse.ArticleThemeInfo> themeList;

    public ArticleThemeListResponse getRelationThemeList() {
        return relationThemeList;
    }

    public List<ArticleThemeListResponse.ArticleThemeInfo> getThemeList() {
        return themeList;
    }

    public void setRelationThemeList(ArticleThemeListResponse relationThemeList) {
        this.relationThemeList = relationThemeList;
    }

    public void setThemeList(List<ArticleThemeListResponse.ArticleThemeInfo> themeList) {
        this.themeList = themeList;
    }



}
