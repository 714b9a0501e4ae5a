/*
 * Wraps the search endpoints behind one lazily created instance: each method builds a request
 * object, or takes the caller's, and passes it with the callback to ApiRequests.get, so results
 * arrive only through that callback.
 */
package com.dramerex.search.service;

import com.dramerex.data.search.request.SearchAllResult;
import com.dramerex.data.search.request.SearchHotRequest;
import com.dramerex.data.search.request.SearchHotWindRequest;
import com.dramerex.data.search.request.SearchProductTagRequest;
import com.dramerex.data.search.request.SearchTypeRequest;
import com.dramerex.data.search.request.SearchWordRequest;
import com.dramerex.data.search.response.SearchContenAllResponse;
import com.dramerex.data.search.response.SearchContentResponse;
import com.dramerex.data.search.response.SearchHotResponse;
import com.dramerex.data.search.response.SearchProductTagResponse;
import com.dramerex.data.search.response.SearchWindHotResponse;
import com.dramerex.data.search.response.SearchWordResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页相关的网络接口
 */
public class SearchService extends BaseApi {

    /**
     * The private constructor means getInstance is the only way to obtain the service.
     */
    private  SearchService(){}
    private static SearchService instance;
    public static SearchService getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SearchService.class) {
                if (instance == null) {
                    instance = new SearchService();
                }
            }
        }
        return instance;
    }

    /**
     * 获取热门搜索词
     * @param callback 回调
     */
    public void searchHot(HttpCallBack<SearchHotResponse> callback) {
        ApiRequests.get(new SearchHotRequest(),callback);
    }

    /**
     * 获取热搜词
     * @param callback 回调
     */
    public void searchWindHot(HttpCallBack<SearchWindHotResponse> callback) {
        ApiRequests.get(new SearchHotWindRequest(),callback);
    }

    /**
     * 按产品标签搜索
     * @param callback 回调
     */
    public void searchProductTag(String tag, String enProductTag, String tagType, String type, HttpCallBack<ArrayList<SearchProductTagResponse>> callback) {
        // The four strings are passed to the request in the order received.
        ApiRequests.get(new SearchProductTagRequest(tag,enProductTag,tagType,type),callback);
    }

    /**
     * 搜索
     * @param callback 回调
     */
    public void searchAll(String keyword, HttpCallBack<List<SearchContenAllResponse>> callback) {
        ApiRequests.get(new SearchAllResult(keyword),callback);
    }

    /**
     * 搜索
     * @param callback 回调
     */
    public void searchType(SearchTypeRequest request, HttpCallBack<SearchContentResponse> callback) {
        // Unlike the other methods, the caller builds the request, so paging, page size and sort
        // are chosen there; SearchListFragment, for one, asks for 20 articles per page.
        ApiRequests.get(request,callback);
    }

    /**
     * 获取搜索词
     * @param callback 回调
     */
    public void searchWord(HttpCallBack<List<SearchWordResponse>> callback) {
        ApiRequests.get(new SearchWordRequest(),callback);
    }

}
