/*
 * Builds one request object per orchard endpoint and hands it, with the caller's callback, to
 * ApiRequests.get, so results come back only through that callback. Callers reach the methods
 * through the lazily created shared instance from getInstance. Each method fills in a code and,
 * for paged lists, a page or offset and sometimes a fixed page size. The manager keeps no state
 * between calls besides that instance.
 */
package com.dramerex.orchard.api;

import com.dramerex.data.orchard.request.OrchardFocusRequest;
import com.dramerex.data.orchard.request.OrchardMoreArticleRequest;
import com.dramerex.data.orchard.request.OrchardMoreSubjectRequest;
import com.dramerex.data.orchard.request.OrchardMoreTopicRequest;
import com.dramerex.data.orchard.request.OrchardRecomListRequest;
import com.dramerex.data.orchard.request.OrchardServiceDetailsRequest;
import com.dramerex.data.orchard.request.OrchardServiceProductRequest;
import com.dramerex.data.orchard.response.OrchardFocusResponse;
import com.dramerex.data.orchard.response.OrchardMoreArticalResponse;
import com.dramerex.data.orchard.response.OrchardMoreSubjectResponse;
import com.dramerex.data.orchard.response.OrchardMoreTopicResponse;
import com.dramerex.data.orchard.response.OrchardRecomListResponse;
import com.dramerex.data.orchard.response.OrchardServiceDetailsResponse;
import com.dramerex.data.orchard.response.OrchardServiceProductResponse;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;

/**
 * The constructor is private, so getInstance is the only way to obtain an instance.
 */
public class OrchardRequestManager {

    private static OrchardRequestManager instance = null;

    private OrchardRequestManager() {
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static OrchardRequestManager getInstance() {
        if (instance == null) {
            synchronized (OrchardRequestManager.class) {
                if (instance == null) {
                    instance = new OrchardRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取推荐列表
     *
     * @param code
     * @param callBack
     */
    public void fetchRecommendList(String code, HttpCallBack<OrchardRecomListResponse> callBack) {
        // Only the code is sent; no paging parameters are set for the recommended list.
        OrchardRecomListRequest request = new OrchardRecomListRequest();
        request.setCode(code);
        ApiRequests.get(request, callBack);
    }


    /**
     * pageIndex is passed unchanged as the offset and the count is fixed at 20, the same pairing
     * fetchMoreTopics uses.
     */
    public void fetchMoreSubjects(int pageIndex, String code, HttpCallBack<OrchardMoreSubjectResponse> httpCallBack) {
        OrchardMoreSubjectRequest request = new OrchardMoreSubjectRequest();
        request.setCode(code);
        request.setOffset(pageIndex);
        request.setNum(20);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 获取更多文章
     *
     * @param code
     * @param key
     * @param page
     * @param httpCallBack
     */
    public void fetchMoreArticles(String code, String key, int page, HttpCallBack<OrchardMoreArticalResponse> httpCallBack) {
        OrchardMoreArticleRequest request = new OrchardMoreArticleRequest();
        request.setCode(code);
        request.setKey(key);
        // Unlike the subject and topic lists, paging here uses a page number, and no size is set.
        request.setPage(page);
        ApiRequests.get(request, httpCallBack);
    }


    /**
     * 平台详细信息
     *
     * @param code
     * @param callBack
     */
    public void fetchServiceDetails(String code, HttpCallBack<OrchardServiceDetailsResponse> callBack) {
        OrchardServiceDetailsRequest request = new OrchardServiceDetailsRequest();
        request.setCode(code);
        ApiRequests.get(request, callBack);
    }

    /**
     * 平台服务商
     *
     * @param code
     * @param providerId
     * @param page
     * @param callBack
     */
    public void fetchServiceProducts(String code, String providerId, int page, HttpCallBack<OrchardServiceProductResponse> callBack) {
        OrchardServiceProductRequest request = new OrchardServiceProductRequest();
        request.setCode(code);
        request.setProviderId(providerId);
        request.setPage(page);
        // Results are requested 12 at a time for the given provider and page.
        request.setSize(12);
        ApiRequests.get(request, callBack);
    }


    /**
     * 服务商焦点图
     *
     * @param naturereportId
     * @param callBack
     */
    public void fetchFocus(String naturereportId, HttpCallBack<OrchardFocusResponse> callBack) {
        OrchardFocusRequest request = new OrchardFocusRequest();
        // The naturereportId argument is sent in the request's code field, as fetchMoreTopics also
        // does.
        request.setCode(naturereportId);
        ApiRequests.get(request, callBack);
    }


    public void fetchMoreTopics(int pageIndex, String naturereportId, HttpCallBack<OrchardMoreTopicResponse> httpCallBack) {
        OrchardMoreTopicRequest request = new OrchardMoreTopicRequest();
        request.setCode(naturereportId);
        request.setOffset(pageIndex);
        request.setNum(20);
        ApiRequests.get(request, httpCallBack);
    }
}
