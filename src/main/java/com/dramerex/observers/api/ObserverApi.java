/*
 * Single shared facade that turns each call into a typed request object: it fills the request from
 * the arguments, then hands it with the caller's HttpCallBack to ApiRequests, choosing get,
 * postString or postForm per endpoint. The only field is the lazily created instance, so no
 * request state carries over between calls, and callers reach every method through getInstance.
 * Every method is void; results arrive through the callback, whose generic type names what the
 * response is parsed into. Several listing methods fix the page size themselves, so their callers
 * choose only the page number.
 */
package com.dramerex.observers.api;

import android.text.TextUtils;

import com.dramerex.data.main.response.HomeVideoResponse;
import com.dramerex.data.observers.request.AskQuestionRequest;
import com.dramerex.data.observers.request.CenterActivityRequest;
import com.dramerex.data.observers.request.ConsultClassifyRequest;
import com.dramerex.data.observers.request.MyQuestionRequest;
import com.dramerex.data.observers.request.NoticeDetailsRequest;
import com.dramerex.data.observers.request.ObserverCenterRequest;
import com.dramerex.data.observers.request.ObserverExposureFansRequest;
import com.dramerex.data.observers.request.ObserverExposureRequest;
import com.dramerex.data.observers.request.ObserversCenterVideoRequest;
import com.dramerex.data.observers.request.ObserversCreatValueListRequest;
import com.dramerex.data.observers.request.ObserversGoodsRequest;
import com.dramerex.data.observers.request.ObserversHomeRequest;
import com.dramerex.data.observers.request.ObserversInformationRequest;
import com.dramerex.data.observers.request.ObserversInspireRequest;
import com.dramerex.data.observers.request.ObserversListRequest;
import com.dramerex.data.observers.request.ObserversLiveRequest;
import com.dramerex.data.observers.request.ObserversMessageMineRequest;
import com.dramerex.data.observers.request.ObserversMessageRequest;
import com.dramerex.data.observers.request.ObserversMetalListRequest;
import com.dramerex.data.observers.request.ObserversNavigesRequest;
import com.dramerex.data.observers.request.ObserversPushRequest;
import com.dramerex.data.observers.request.ObserversQuestionRequest;
import com.dramerex.data.observers.request.ObserversRightsRequest;
import com.dramerex.data.observers.request.ObserversServiceRequest;
import com.dramerex.data.observers.request.ObserversSheetRequest;
import com.dramerex.data.observers.request.ObserversVideoListRequest;
import com.dramerex.data.observers.request.ObserversWeeklyDataRequest;
import com.dramerex.data.observers.request.PostReplyQuestionRequest;
import com.dramerex.data.observers.request.ReplyQuestionDetailsRequest;
import com.dramerex.data.observers.request.ReplyQuestionListRequest;
import com.dramerex.data.observers.response.AssistantMessageBean;
import com.dramerex.data.observers.response.ConsultClassifyResponse;
import com.dramerex.data.observers.response.CreatValueResponse;
import com.dramerex.data.observers.response.ExposureDataBean;
import com.dramerex.data.observers.response.ExposureResponse;
import com.dramerex.data.observers.response.ObserverCenterResponse;
import com.dramerex.data.observers.response.ObserverCreateValueResponse;
import com.dramerex.data.observers.response.ObserverListResponse;
import com.dramerex.data.observers.response.ObserverNagivesResponse;
import com.dramerex.data.observers.response.ObserversCardBagResponse;
import com.dramerex.data.observers.response.ObserversHomeResponse;
import com.dramerex.data.observers.response.ObserversInformationResponse;
import com.dramerex.data.observers.response.ObserversLiveResponse;
import com.dramerex.data.observers.response.ObserversMessageResponse;
import com.dramerex.data.observers.response.ObserversOldServiceData;
import com.dramerex.data.observers.response.ObserversQuestionResponse;
import com.dramerex.data.observers.response.ObserversServiceData;
import com.dramerex.data.observers.response.ObserversVideoResponse;
import com.dramerex.data.observers.response.ObserversWeeklyResponse;
import com.dramerex.data.observers.response.ReplyQuestionResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

public class ObserverApi extends BaseApi {

    /**
     * Created on the first getInstance call and reused for every call after that.
     */
    private static ObserverApi instance;

    /**
     * Private so getInstance is the only way to obtain an object, keeping one shared instance.
     */
    private ObserverApi() {

    }

    public static ObserverApi getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check, made
        // under the class lock, stops two threads that both saw null from each creating an object.
        if (instance == null) {
            synchronized (ObserverApi.class) {
                if (instance == null) {
                    instance = new ObserverApi();
                }
            }
        }

        return instance;
    }

    /**
     * Paged video list keyed by uGid; unlike most listing methods here, the caller supplies the
     * page size as well as the page.
     */
    public void getVideoList(String uGid, int pageNum, int pageSize, HttpCallBack<ObserversVideoResponse> callback){
        ObserversVideoListRequest boardDetailRequest = new ObserversVideoListRequest();
        boardDetailRequest.setKey(uGid);
        boardDetailRequest.setPage(pageNum);
        boardDetailRequest.setSize(pageSize);
        ApiRequests.get(boardDetailRequest,callback);
    }
    /**提问*/
    public void askQuestion(String uGid, String content, List<String> images,  HttpCallBack<String> callback) {
        // Sends the question text and image list under uGid through postString, so the callback
        // receives a raw String and any parsing is left to the caller.
        AskQuestionRequest request = new AskQuestionRequest();
        request.setKey(uGid);
        request.setContent(content);
        request.setImages(images);
        ApiRequests.postString(request, callback);
    }

    /**
     * 获取推送消息设置
     */
    public void getPushSettings(HttpCallBack<String> callback) {
        // No fields are set before sending, so the form post carries only what the request class
        // supplies itself.
        ObserversPushRequest request = new ObserversPushRequest();
        ApiRequests.postForm(request, callback);
    }

    /**回复问题*/
    public void postReplyQuestion(int id, String questionUid, String content, JumpUrlBean jumpUrl, List<String> imageUrl, HttpCallBack<String> callback) {
        PostReplyQuestionRequest request = new PostReplyQuestionRequest();
        request.setAnswerId(questionUid);
        request.setQuestionId(id);
        request.setAnswer(content);
        request.setImages(imageUrl);
        // Tracking fields are optional: a null jumpUrl skips all three, and each of origin_spm,
        // origin and utm is copied only when non-empty, leaving that request field untouched
        // otherwise. For example, a jumpUrl with utm set and the other two empty adds only utm.
        if (jumpUrl != null){
            String origin_spm = jumpUrl.getOrigin_spm();
            if (!TextUtils.isEmpty(origin_spm)){
                request.setSpm(origin_spm);
            }
            String origin = jumpUrl.getOrigin();
            if (!TextUtils.isEmpty(origin)){
                request.setOrigin(origin);
            }
            String utm = jumpUrl.getUtm();
            if (!TextUtils.isEmpty(utm)){
                request.setUtm(utm);
            }
        }
        // Sent with postString like askQuestion, so the reply outcome also comes back as a String.
        ApiRequests.postString(request, callback);
    }

    /**
     * 获取激励弹窗数据
     */
    public void getInspire(int id, HttpCallBack<CreatValueResponse> callback) {
        // Posted as a form like getPushSettings, with only the id set; the callback is typed to
        // CreatValueResponse.
        ObserversInspireRequest request = new ObserversInspireRequest();
        request.setId(id);
        ApiRequests.postForm(request, callback);
    }

    /**
     * 后台管理-问题分类
     */
    public void getConsultClassify(HttpCallBack<List<ConsultClassifyResponse>> callback) {
        // No parameters are set, and the whole category list arrives in one callback with no
        // paging.
        ConsultClassifyRequest request = new ConsultClassifyRequest();
        ApiRequests.get(request, callback);
    }

    /**我的积分的任务列表*/

    public void getCreateValueList(int pageNum, String uGid, HttpCallBack<ObserverCreateValueResponse> callback) {
        // The page number is assigned to the public page field directly while uGid goes through
        // setId; no size is set here, so page length depends on the request class or the server.
        ObserversCreatValueListRequest observersCreatValueListRequest = new ObserversCreatValueListRequest();
        observersCreatValueListRequest.page = pageNum;
        observersCreatValueListRequest.setId(uGid);
        ApiRequests.get(observersCreatValueListRequest,callback);
    }
    /**我的勋章*/

    public void getMedalList(String uGid, HttpCallBack<List<ObserversHomeResponse.MedalBean>> callback) {
        // Medals arrive as a plain list of MedalBean, the same type nested in
        // ObserversHomeResponse, with no paging.
        ObserversMetalListRequest observersMetalListRequest = new ObserversMetalListRequest();
        observersMetalListRequest.setKey(uGid);
        ApiRequests.get(observersMetalListRequest,callback);
    }
    /**
     * 从提问箱列表中查看提到过的问题
     */
    public void getMyQuestions(String uGid, HttpCallBack<List<ReplyQuestionResponse.ReplyQuestionBean>> callback) {
        // Only uGid is sent, so the questions come back in a single list with no page or size.
        MyQuestionRequest request = new MyQuestionRequest();
        request.setuGid(uGid);
        ApiRequests.get(request, callback);
    }

    /**系统通知详情*/
    public void getNoticeDetails(String id, HttpCallBack<AssistantMessageBean> callback) {
        // The notice id is a String here, unlike the int ids taken by getInspire and
        // getReplyQuestionDetails.
        NoticeDetailsRequest request = new NoticeDetailsRequest();
        request.setId(id);
        ApiRequests.get(request, callback);
    }
    /**活动中心的活动列表*/
    public void getCenterActivities(int pageNum,HttpCallBack<List<ObserverCenterResponse.ActiveListBean>> callback) {
        CenterActivityRequest centerActivityRequest = new CenterActivityRequest();
        centerActivityRequest.setGroupId(pageNum);
        ApiRequests.get(centerActivityRequest,callback);
    }

    /**媒体通任务中心*/
    public void getObserverCenter(String uGid, HttpCallBack<ObserverCenterResponse> callback) {
        // Loads the task center keyed by uGid; its TaskBean entries are the type
        // TaskActionListener receives on item and reward clicks.
        ObserverCenterRequest observerCenterRequest = new ObserverCenterRequest();
        observerCenterRequest.setKey(uGid);
        ApiRequests.get(observerCenterRequest,callback);
    }

    /**获取媒体通曝光*/
    public void getExposure(String key, HttpCallBack<ExposureResponse> callback) {
        // Returns overall exposure for the key as a single ExposureResponse rather than a list.
        ObserverExposureRequest observerExposureRequest = new ObserverExposureRequest();
        observerExposureRequest.setKey(key);
        ApiRequests.get(observerExposureRequest,callback);
    }
    /**粉丝曝光*/

    public void getExposureFans(String key, String type, String source, HttpCallBack<List<ExposureDataBean>> callback) {
        // The type and source strings are passed through without any checks, and the result is a
        // list of ExposureDataBean rather than a single response object.
        ObserverExposureFansRequest observerExposureFansRequest = new ObserverExposureFansRequest();
        observerExposureFansRequest.setKey(key);
        observerExposureFansRequest.setType(type);
        observerExposureFansRequest.setSource(source);

        ApiRequests.get(observerExposureFansRequest,callback);
    }

    /**
     * 根据ID获取记者回复的问题详情
     */
    public void getReplyQuestionDetails(int id, String key, HttpCallBack<ReplyQuestionResponse.ReplyQuestionBean> callback) {
        // Both the numeric id and the key are sent, and the result is a single ReplyQuestionBean,
        // the same element type getMyQuestions returns in a list.
        ReplyQuestionDetailsRequest request = new ReplyQuestionDetailsRequest();
        request.setId(id);
        request.setKey(key);
        ApiRequests.get(request, callback);
    }

    /**
     * 媒体通_周报
     */
    public void getWeeklyData(String key, String beginTime, String endTime, HttpCallBack<ObserversWeeklyResponse> callback) {
        // Begin and end times are forwarded as the Strings given; no parsing, format check or
        // check that begin precedes end happens here.
        ObserversWeeklyDataRequest request = new ObserversWeeklyDataRequest();
        request.setKey(key);
        request.setBeginTime(beginTime);
        request.setEndTime(endTime);
        ApiRequests.get(request, callback);
    }

    /**
     * 媒体通报表列表
     */
    public void getSheets(String uGid, int page, HttpCallBack<ObserversInformationResponse> callback) {
        // Page size is fixed at 20, so a caller can only pick which page of 20 to load.
        ObserversSheetRequest request = new ObserversSheetRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(20);
        ApiRequests.get(request, callback);
    }

    /**
     * 媒体通卡包列表接口
     */
    public void getCardBags(String uGid, int page, int status, HttpCallBack<List<ObserversCardBagResponse>> callback) {
        // The status argument travels through setSort, so the card filter is sent as the request's
        // sort value; size is again fixed at 20.
        ObserversRightsRequest request = new ObserversRightsRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(20);
        request.setSort(status);
        ApiRequests.get(request, callback);
    }

    /**
     * 媒体通栏目提问箱（媒体通已提问）
     */
    public void getQuestions(String uGid, int page, HttpCallBack<ObserversQuestionResponse> callback) {
        // Same paging pattern as getSheets: uGid and page from the caller, size fixed at 20.
        ObserversQuestionRequest request = new ObserversQuestionRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(20);
        ApiRequests.get(request, callback);
    }

    /**
     * 掘金计划的服务数据
     */
    public void getGoods(int page, String uGid, String providerId, HttpCallBack<ObserversServiceData> callback) {
        // providerId is sent alongside uGid, with page size fixed at 20; the result is parsed as
        // ObserversServiceData.
        ObserversGoodsRequest request = new ObserversGoodsRequest();
        request.setPage(page);
        request.setSize(20);
        request.setuGid(uGid);
        request.setProviderId(providerId);
        ApiRequests.get(request, callback);
    }

    /**
     * 媒体通服务列表
     */
    public void getOldServices(int page, String uGid, HttpCallBack<ObserversOldServiceData> callback) {
        // Same shape as getGoods without providerId, but built from a different request class and
        // parsed as ObserversOldServiceData.
        ObserversServiceRequest request = new ObserversServiceRequest();
        request.setPage(page);
        request.setSize(20);
        request.setuGid(uGid);
        ApiRequests.get(request, callback);
    }
    /**
     *媒体通首页信息
     */
    public void getHome(String uGid, HttpCallBack<ObserversHomeResponse> callback) {
        // Home data needs only uGid; no paging fields are set.
        ObserversHomeRequest request = new ObserversHomeRequest();
        request.setuGid(uGid);
        ApiRequests.get(request, callback);
    }

    /**
     * 媒体通栏目信息
     */
    public void getInformation(String uGid, int page, int type, HttpCallBack<ObserversInformationResponse> callback) {
        // The type argument is sent through setSort with size fixed at 20, and the result shares
        // ObserversInformationResponse with getSheets.
        ObserversInformationRequest request = new ObserversInformationRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(20);
        request.setSort(type);
        ApiRequests.get(request, callback);
    }
    /**
     * 媒体通列表
     */
    public void getObserverList(String uGid, int page, HttpCallBack<ObserverListResponse> callback) {
        ObserversListRequest observersListRequest = new ObserversListRequest();
        observersListRequest.setType(uGid);
        observersListRequest.setPage(page);
        observersListRequest.setSize(20);
        ApiRequests.get(observersListRequest,callback);
    }

    /**
     * 媒体通直播
     */
    public void getLive(String uGid, int page, int sort, HttpCallBack<ObserversLiveResponse> callback) {
        // The sort value is forwarded unchanged alongside a fixed page size of 20.
        ObserversLiveRequest request = new ObserversLiveRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(20);
        request.setSort(sort);
        ApiRequests.get(request, callback);
    }

    /**
     * 媒体通栏目助手的全部消息
     */
    public void getMessages(String uGid, int page, String tag, int size, HttpCallBack<ObserversMessageResponse> callback) {
        // Unlike the fixed-size listings, the caller picks the size here, and the tag string goes
        // with it; the response type is shared with getMineMessages.
        ObserversMessageRequest request = new ObserversMessageRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(size);
        request.setTag(tag);
        ApiRequests.get(request, callback);
    }

    /**
     * 个人中心栏目助手
     */

    public void getMineMessages(String uGid, int page, int size, String type, HttpCallBack<ObserversMessageResponse> callback) {
        // Shares the response type with getMessages but uses a different request class and sends a
        // type string where getMessages sends a tag.
        ObserversMessageMineRequest observersMessageMineRequest = new ObserversMessageMineRequest();
        observersMessageMineRequest.setuGid(uGid);
        observersMessageMineRequest.setPage(page);
        observersMessageMineRequest.setSize(size);
        observersMessageMineRequest.setType(type);
        ApiRequests.get(observersMessageMineRequest,callback);
    }



    public void getNavigation(HttpCallBack<List<ObserverNagivesResponse>> callback) {
        // No parameters are set; navigation entries come back as a plain list.
        ObserversNavigesRequest observersNavigesRequest = new ObserversNavigesRequest();
        ApiRequests.get(observersNavigesRequest,callback);
    }
    /**
     * 媒体通_栏目视频
     */
    public void getCenterVideos(String uGid, int page, HttpCallBack<HomeVideoResponse> callback) {
        // Column videos are parsed into HomeVideoResponse from the main data package, with page
        // size fixed at 20.
        ObserversCenterVideoRequest request = new ObserversCenterVideoRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(20);
        ApiRequests.get(request, callback);
    }

    /**
     * 记者回复问题列表
     */
    public void getReplyQuestions(String uGid, int page, String type, String status, HttpCallBack<ReplyQuestionResponse> callback) {
        // The only listing here whose size is fixed at 15 rather than 20; type and status are both
        // sent as Strings exactly as given.
        ReplyQuestionListRequest request = new ReplyQuestionListRequest();
        request.setuGid(uGid);
        request.setPage(page);
        request.setSize(15);
        request.setType(type);
        request.setStatus(status);
        ApiRequests.get(request, callback);
    }

}
