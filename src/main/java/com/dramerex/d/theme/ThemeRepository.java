/*
 * Builds theme-related request objects from caller arguments and hands each one to ApiRequests.get
 * together with the caller's HttpCallBack, so results arrive through that callback rather than as
 * return values. Each load method creates a fresh request, fills only the fields it needs and
 * sends it at once. Nothing is cached or kept between calls. Callers reach the methods through the
 * single instance from getInstance. Page sizes are fixed inside the methods: 50 for subscribed
 * themes, and 10 for recommended themes and for detail tabs.
 */
package com.dramerex.d.theme;

import android.text.TextUtils;

import com.dramerex.data.articletheme.request.HomeRecomeThemeRequest;
import com.dramerex.data.articletheme.request.HotArticleThemeRequest;
import com.dramerex.data.articletheme.request.MySuscribeRelationThemeRequest;
import com.dramerex.data.articletheme.request.RelationThemeRequest;
import com.dramerex.data.articletheme.request.ThemeDetailsRequest;
import com.dramerex.data.articletheme.request.ThemeDetailsTabRequest;
import com.dramerex.data.articletheme.request.ThemeSquareClassifyRequest;
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse;
import com.dramerex.data.articletheme.response.ArticleThemeListResponse;
import com.dramerex.data.articletheme.response.DetailsTabResponse;
import com.dramerex.data.articletheme.response.MySubscribeRelationThemeResponse;
import com.dramerex.data.articletheme.response.RecomeThemeResponse;
import com.dramerex.data.articletheme.response.ThemeSquareClassifyResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

public class ThemeRepository {

    private static ThemeRepository instance;

    private ThemeRepository() {

    }


    /**
     * Creates the instance on the first call. The second null check inside the class lock stops a
     * thread that waited on the lock from building another instance after a different thread has
     * already built one.
     */
    public static ThemeRepository getInstance() {
        if (instance == null) {
            synchronized (ThemeRepository.class) {
                if (instance == null) {
                    instance = new ThemeRepository();
                }
            }
        }
        return instance;
    }


    public void loadHotArticles(int themeID, int page, String keyword, HttpCallBack<ArticleThemeListResponse> httpCallBack) {
        HotArticleThemeRequest hotArticleThemeRequest = new HotArticleThemeRequest();
        hotArticleThemeRequest.setPage(themeID);
        hotArticleThemeRequest.setSize(page);
        // The type is set only for a non-empty keyword. For a null or empty keyword the field is
        // left unset.
        if (!TextUtils.isEmpty(keyword)) {
            hotArticleThemeRequest.setType(keyword);
        }
        ApiRequests.get(hotArticleThemeRequest, httpCallBack);

    }

    public void loadSubscribedThemes(String keyword, int themeID, HttpCallBack<MySubscribeRelationThemeResponse> httpCallBack) {
        MySuscribeRelationThemeRequest mySuscribeRelationThemeRequest = new MySuscribeRelationThemeRequest();
        // The keyword string is sent unchanged as the theme id list, and the page size is fixed at
        // 50.
        mySuscribeRelationThemeRequest.setThemeIdList(keyword);
        mySuscribeRelationThemeRequest.setPage(themeID);
        mySuscribeRelationThemeRequest.setSize(50);
        ApiRequests.get(mySuscribeRelationThemeRequest, httpCallBack);
    }

    public void loadRecommendThemes(String keyword, int themeID, HttpCallBack<RecomeThemeResponse> httpCallBack) {
        HomeRecomeThemeRequest homeRecomeThemeRequest = new HomeRecomeThemeRequest();
        // Same shape as loadSubscribedThemes, but with a page size of 10 and a recommendation
        // response type.
        homeRecomeThemeRequest.setThemeIdList(keyword);
        homeRecomeThemeRequest.setPage(themeID);
        homeRecomeThemeRequest.setSize(10);
        ApiRequests.get(homeRecomeThemeRequest, httpCallBack);
    }

    /**
     * Unlike the other loaders, the callback is typed to a bare list of article info items rather
     * than to a response wrapper.
     */
    public void loadRelatedArticles(int pageNum, String keyword, HttpCallBack<List<ArticleThemeListResponse.ArticleThemeInfo>> httpCallBack) {
        RelationThemeRequest relationThemeRequest = new RelationThemeRequest();
        relationThemeRequest.setThemeId(pageNum);
        relationThemeRequest.setIds(keyword);
        ApiRequests.get(relationThemeRequest, httpCallBack);
    }

    /**
     * Requests one theme's details and sets only the theme id on the request.
     */
    public void loadThemeDetails(int pageNum, HttpCallBack<ArtThemeDetailsResponse> httpCallBack) {
        ThemeDetailsRequest themeDetailsRequest = new ThemeDetailsRequest();
        themeDetailsRequest.setThemeId(pageNum);
        ApiRequests.get(themeDetailsRequest, httpCallBack);
    }


    /**
     * Pages through one tab of one theme. The theme id and tab id pick the list, page picks the
     * page, and the size is fixed at 10 items per page.
     */
    public void loadThemeDetailsTab(int themeID, int tabID, int page, HttpCallBack<DetailsTabResponse> httpCallBack) {
        ThemeDetailsTabRequest themeDetailsTabRequest = new ThemeDetailsTabRequest();
        themeDetailsTabRequest.setThemeId(themeID);
        themeDetailsTabRequest.setTabId(tabID);
        themeDetailsTabRequest.setPage(page);
        themeDetailsTabRequest.setSize(10);
        ApiRequests.get(themeDetailsTabRequest, httpCallBack);
    }


    /**
     * Here themeID is a String, and it is sent unchanged as the request's id list.
     */
    public void loadThemeSquareClassify(String themeID, HttpCallBack<ThemeSquareClassifyResponse> httpCallBack) {
        ThemeSquareClassifyRequest themeSquareClassifyRequest = new ThemeSquareClassifyRequest();
        themeSquareClassifyRequest.setIdList(themeID);
        ApiRequests.get(themeSquareClassifyRequest, httpCallBack);
    }

}
