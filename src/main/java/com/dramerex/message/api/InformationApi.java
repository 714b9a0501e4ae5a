package com.dramerex.message.api;

import com.dramerex.data.main.response.HomeVideoResponse;
import com.dramerex.data.main.request.IndexInformationListRequest;
import com.dramerex.data.main.response.MessageConfigResponse;
import com.dramerex.data.message.request.HomeVideoRequest;
import com.dramerex.data.message.request.MessageConfigRequest;
import com.dramerex.data.message.request.MessageSubjectListRequest;
import com.dramerex.data.message.request.PostReportRequest;
import com.dramerex.data.message.request.RankingMessageRequest;
import com.dramerex.data.message.response.IndexInformationResponse;
import com.dramerex.data.message.response.RankingMessageResponse;
import com.dramerex.data.message.response.SubjectListResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;

/**
 * Requests of the information (news) pages: rankings, channel configuration, subject lists, the
 * video tab and reports on an item. Results arrive only through the callback.
 */
public class InformationApi extends BaseApi {

    private static InformationApi instance;

    private InformationApi() {
    }

    public static InformationApi getInstance() {
        if (instance == null) {
            synchronized (InformationApi.class) {
                if (instance == null) {
                    instance = new InformationApi();
                }
            }
        }
        return instance;
    }

    /** 排行榜: one page of the ranking of a content type over a period or list key. */
    public void getRankingMessages(String type, String period, int page, int size, HttpCallBack<RankingMessageResponse> callback) {
        RankingMessageRequest request = new RankingMessageRequest();
        request.setType(type);
        request.setPeriod(period);
        request.setPage(page);
        request.setSize(size);
        ApiRequests.get(request, callback);
    }

    /** 资讯: one page of a feed (subId: the channel, pageKey: the feed's key), token from the last page. */
    public void getIndexInformation(int page, String subId, String pageKey, String token, HttpCallBack<IndexInformationResponse> callback) {
        IndexInformationListRequest request = new IndexInformationListRequest();
        request.setPage(page);
        request.setSubId(subId);
        request.setPageKey(pageKey);
        request.setToken(token);
        ApiRequests.get(request, callback);
    }

    /** 资讯频道配置 */
    public void getMessageConfig(int id, HttpCallBack<MessageConfigResponse> callback) {
        MessageConfigRequest request = new MessageConfigRequest();
        request.setId(id);
        ApiRequests.get(request, callback);
    }

    /** 专题列表: 20 a page. */
    public void getSubjectList(String tag, int page, HttpCallBack<SubjectListResponse> callback) {
        MessageSubjectListRequest request = new MessageSubjectListRequest();
        request.setTag(tag);
        request.setPage(page);
        request.setSize(20);
        ApiRequests.get(request, callback);
    }

    /** 视频: 20 a page. */
    public void getHomeVideos(int page, HttpCallBack<HomeVideoResponse> callback) {
        HomeVideoRequest request = new HomeVideoRequest();
        request.setPage(page);
        request.setSize(20);
        ApiRequests.get(request, callback);
    }

    /** 举报: the reason's text against an item of the given type. */
    public void report(String reason, int itemId, int itemType, HttpCallBack<HttpResponse<String>> callback) {
        PostReportRequest request = new PostReportRequest();
        request.setTipOffReason(reason);
        request.setItemId(itemId);
        request.setItemType(itemType);
        ApiRequests.postString(request, callback);
    }
}
