/*
 * Singleton facade for the user's personal-area network calls. Each method builds one request
 * object, sets its paging and filter fields, and hands it to ApiRequests, which reports the result
 * to the given HttpCallBack; nothing is returned or cached here. Post deletion, post listing and
 * coupon exchange are sent as form posts, and the two post calls also attach the openid, device
 * and login token from UserManager; every other call is a GET.
 */
package com.dramerex.mine.api;

import android.text.TextUtils;

import com.dramerex.data.mine.request.BeObserverRequest;
import com.dramerex.data.mine.request.DeleteMinePostRequest;
import com.dramerex.data.mine.request.ExchangeCouponseRequest;
import com.dramerex.data.mine.request.MineCorseRequest;
import com.dramerex.data.mine.request.MineDynamicRequest;
import com.dramerex.data.mine.request.MineFocusRequest;
import com.dramerex.data.mine.request.MinePostRequest;
import com.dramerex.data.mine.request.MineRightsOrderRequest;
import com.dramerex.data.mine.request.MineTicketsRequest;
import com.dramerex.data.mine.request.MyPlatformOrderRequest;
import com.dramerex.data.mine.request.ReplyMineRequest;
import com.dramerex.data.mine.response.CommentReplyResponse;
import com.dramerex.data.mine.response.ExchangeCouponseResponse;
import com.dramerex.data.mine.response.MineCourseResponse;
import com.dramerex.data.mine.response.MineFocusResponse;
import com.dramerex.data.mine.response.MinePostResponse;
import com.dramerex.data.mine.response.MineTicketsResponse;
import com.dramerex.data.mine.response.MyPlatformOrderResponse;
import com.dramerex.data.mine.response.ReplyResponse;
import com.dramerex.data.mine.response.RightsOrderResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.CommentReplyRequest;
import com.dramerex.lib_coremodel.bean.data.response.discovery.DiscoveryCardResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.util.List;

public class MineApi extends BaseApi {
    private static MineApi instance;

    private MineApi() {
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static MineApi getInstance() {
        if (instance == null) {
            synchronized (MineApi.class) {
                if (instance == null) {
                    instance = new MineApi();
                }
            }
        }
        return instance;
    }

    /**
     * Reads openid, device and login token from UserManager on every call rather than caching
     * them, so the request reflects the login held at that moment.
     */
    public void deletePost(int postId, HttpCallBack<String> callBack) {
        DeleteMinePostRequest mDeleteMinePostRequest = new DeleteMinePostRequest();
        String openid = UserManager.getInstance().getOpenid();
        String device = UserManager.getInstance().getDevice();
        String loginToken = UserManager.getInstance().getLoginToken();
        mDeleteMinePostRequest.setDevice(device);
        mDeleteMinePostRequest.setLoginToken(loginToken);
        mDeleteMinePostRequest.setOpenid(openid);
        mDeleteMinePostRequest.setPostId(postId);
        ApiRequests.postForm(mDeleteMinePostRequest, callBack);
    }

    /**
     * utm and origin are copied only when jumpUrlBean is non-null and the value is non-empty, so
     * an empty value leaves the field unset rather than sending it blank.
     */
    public void exchangeCoupon(String code, String no, String verifyCode, JumpUrlBean jumpUrlBean, HttpCallBack<ExchangeCouponseResponse> callBack) {
        ExchangeCouponseRequest mExchangeCoupon = new ExchangeCouponseRequest();
        mExchangeCoupon.setCode(code);
        mExchangeCoupon.setNo(no);
        mExchangeCoupon.setVerify(verifyCode);
        if (jumpUrlBean != null) {
            String utm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                mExchangeCoupon.setUtm(utm);
            }

            String origin = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                mExchangeCoupon.setOrigin(origin);
            }
        }

        ApiRequests.postForm(mExchangeCoupon, callBack);
    }

    /**
     * Comment replies are fetched 15 per page, with the page passed through unchanged.
     */
    public void getCommentReplies(int page, String type, HttpCallBack<CommentReplyResponse> callBack) {
        CommentReplyRequest mCommentReplyRequest = new CommentReplyRequest();
        mCommentReplyRequest.setPage(page);
        mCommentReplyRequest.setSize(15);
        mCommentReplyRequest.setType(type);
        ApiRequests.get(mCommentReplyRequest, callBack);
    }

    /**
     * courseType is passed to setUrl rather than to a type field.
     */
    public void getCourses(String courseType, HttpCallBack<MineCourseResponse> callBack) {
        MineCorseRequest mMineCorseRequest = new MineCorseRequest();
        mMineCorseRequest.setUrl(courseType);
        ApiRequests.get(mMineCorseRequest, callBack);
    }

    /**
     * Dynamics, tickets, platform orders and rights orders all use a page size of 10.
     */
    public void getDynamics(int page, HttpCallBack<DiscoveryCardResponse> callBack) {
        MineDynamicRequest mMineDynamicRequest = new MineDynamicRequest();
        mMineDynamicRequest.setPage(page);
        mMineDynamicRequest.setSize(10);
        ApiRequests.get(mMineDynamicRequest, callBack);
    }

    public void getFocus(String type, HttpCallBack<List<MineFocusResponse>> callBack) {
        MineFocusRequest mMineFocusRequest = new MineFocusRequest();
        mMineFocusRequest.setType(type);
        ApiRequests.get(mMineFocusRequest, callBack);
    }

    /**
     * Same request as getFocus, with the smallType field also set.
     */
    public void getFocusBySubType(String type, String smallType, HttpCallBack<List<MineFocusResponse>> callBack) {
        MineFocusRequest mMineFocusRequest = new MineFocusRequest();
        mMineFocusRequest.setType(type);
        mMineFocusRequest.setSmallType(smallType);
        ApiRequests.get(mMineFocusRequest, callBack);
    }

    public void getTickets(int page, HttpCallBack<MineTicketsResponse> callBack) {
        MineTicketsRequest mMineCardRequest = new MineTicketsRequest();
        mMineCardRequest.setPage(page);
        mMineCardRequest.setSize(10);
        ApiRequests.get(mMineCardRequest, callBack);
    }

    /**
     * source is sent in the request's type field.
     */
    public void getPlatformOrders(int page, String source, HttpCallBack<MyPlatformOrderResponse> callBack) {
        MyPlatformOrderRequest mMyPlatformOrderRequest = new MyPlatformOrderRequest();
        mMyPlatformOrderRequest.setSize(10);
        mMyPlatformOrderRequest.setPage(page);
        mMyPlatformOrderRequest.setType(source);
        ApiRequests.get(mMyPlatformOrderRequest, callBack);
    }

    /**
     * status is a boxed Integer passed as is, so null reaches the request unchanged; the version
     * segment from UrlConfig is attached on every call.
     */
    public void getRightsOrders(int page, Integer status, HttpCallBack<RightsOrderResponse> callBack) {
        MineRightsOrderRequest mMineRightsOrderRequest = new MineRightsOrderRequest();
        mMineRightsOrderRequest.setSize(10);
        mMineRightsOrderRequest.setPage(page);
        mMineRightsOrderRequest.setStatus(status);
        mMineRightsOrderRequest.setVersion(UrlConfig.versionSegment);
        ApiRequests.get(mMineRightsOrderRequest, callBack);
    }

    /**
     * Same 15-item paging as getCommentReplies, but using ReplyMineRequest.
     */
    public void getReplies(int page, String type, HttpCallBack<ReplyResponse> callBack) {
        ReplyMineRequest mReplyMineRequest = new ReplyMineRequest();
        mReplyMineRequest.setPage(page);
        mReplyMineRequest.setSize(15);
        mReplyMineRequest.setType(type);
        ApiRequests.get(mReplyMineRequest, callBack);
    }

    /**
     * Extends getReplies with source and subType on the same request type.
     */
    public void getRepliesBySource(String source, int page, String type, String subType, HttpCallBack<ReplyResponse> callBack) {
        ReplyMineRequest mReplyMineRequest = new ReplyMineRequest();
        mReplyMineRequest.setPage(page);
        mReplyMineRequest.setSize(15);
        mReplyMineRequest.setType(type);
        mReplyMineRequest.setSource(source);
        mReplyMineRequest.setSubType(subType);
        ApiRequests.get(mReplyMineRequest, callBack);
    }

    /**
     * The page argument is stored as the last post id, not as a page number, and the request goes
     * out as a form post carrying the user's identity fields.
     */
    public void getPosts(int page, HttpCallBack<MinePostResponse> callBack) {
        MinePostRequest mMinePostRequest = new MinePostRequest();
        String openid = UserManager.getInstance().getOpenid();
        String device = UserManager.getInstance().getDevice();
        String loginToken = UserManager.getInstance().getLoginToken();
        mMinePostRequest.setDevice(device);
        mMinePostRequest.setLoginToken(loginToken);
        mMinePostRequest.setOpenid(openid);
        mMinePostRequest.setLastPostId(page);

        ApiRequests.postForm(mMinePostRequest, callBack);
    }

    /**
     * No fields are set, so the request type alone determines what is asked.
     */
    public void getBeObserver(HttpCallBack<Boolean> callBack) {
        BeObserverRequest beObserverRequest = new BeObserverRequest();
        ApiRequests.get(beObserverRequest, callBack);
    }
}
