/*
 * Builds request objects for community circle features and hands each one to ApiRequests.postForm
 * together with the caller's callback. The features are likes, circle ads, banners, circle
 * details, pinned posts, topics, circle lists, post pages, joining and circle chat. Results come
 * back only through the HttpCallBack, never as return values. Callers reach one shared instance
 * through getInstance. Most methods copy the device, login token and openid from UserManager at
 * call time, so each request carries whichever user is current then. getCircleAds and getTopPosts
 * send only the circle id.
 */
package com.dramerex.community.api;

import beans.AdCircleBean;
import beans.TopPostBean;

import com.dramerex.data.common.request.BannerRequest;
import com.dramerex.data.common.response.BannerResponseBean;
import com.dramerex.data.community.request.CircleADRequest;
import com.dramerex.data.community.request.CircleDetailRequest;
import com.dramerex.data.community.request.CirclePostTalkRequest;
import com.dramerex.data.community.request.CircleTopPostRequest;
import com.dramerex.data.community.request.CircleTopicRequest;
import com.dramerex.data.community.request.ClickGoodRequest;
import com.dramerex.data.community.request.JoinCircleRequest;
import com.dramerex.data.community.request.MoreCircleRequest;
import com.dramerex.data.community.request.MyCircleReuest;
import com.dramerex.data.community.request.PostListRequest;
import com.dramerex.data.community.request.TopicDetailRequest;
import com.dramerex.data.community.request.TopicListRequest;
import com.dramerex.data.community.response.CircleDetailResponse;
import com.dramerex.data.community.response.CircleTalkResponseBean;
import com.dramerex.data.community.response.CircleTopicResponseBean;
import com.dramerex.data.community.response.GoodResponse;
import com.dramerex.data.community.response.JoinCircleResponse;
import com.dramerex.data.community.response.MoreCircleResponseBean;
import com.dramerex.data.community.response.MyCircleResponseBean;
import com.dramerex.data.community.response.PostListResponBean;
import com.dramerex.data.community.response.TopicDetailResponBean;
import com.dramerex.data.community.response.TopicListResponBean;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

public class CircleApi {

    /**
     * Single shared instance, created lazily by the first getInstance call and never replaced
     * afterwards.
     */
    private static CircleApi instance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private CircleApi() {
    }

    public static CircleApi getInstance() {
        // The outer null check skips locking once the instance exists. The inner check repeats it
        // under the class lock, so that two threads that both saw null do not each construct an
        // instance.
        if (instance == null) {
            synchronized (CircleApi.class) {
                if (instance == null) {
                    instance = new CircleApi();
                }
            }
        }

        return instance;
    }


    /**
     * Sends the item id and the caller's type string unchanged, plus the current user's
     * credentials. The outcome of the like arrives as a GoodResponse.
     */
    public void clickGood(int itemId, String type, HttpCallBack<GoodResponse> callBack) {
        ClickGoodRequest request = new ClickGoodRequest();
        request.setDevice(UserManager.getInstance().getDevice());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenid());
        request.setItemId(itemId);
        request.setType(type);
        ApiRequests.postForm(request, callBack);
    }

    public void getCircleAds(int circleId, HttpCallBack<List<AdCircleBean>> callBack) {
        CircleADRequest request = new CircleADRequest();
        // Concatenating with an empty string turns the int id into its decimal text, so 42 becomes
        // "42", because the request stores the circle id as a String.
        request.setCircleId(circleId + "");
        ApiRequests.postForm(request, callBack);
    }

    /**
     * 获取圈子列表的banner
     */
    public void getBanner(HttpCallBack<BannerResponseBean> callBack) {
        BannerRequest request = new BannerRequest();
        // The fixed type "circle" asks for the banners of the circle list page, while the user
        // fields come from UserManager as in the other calls.
        request.setBannerType("circle");
        request.setOpenid(UserManager.getInstance().getOpenid());
        request.setDevice(UserManager.getInstance().getDevice());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        ApiRequests.postForm(request, callBack);
    }

    public void getCircleDetail(int circleId, HttpCallBack<CircleDetailResponse> callBack) {
        CircleDetailRequest request = new CircleDetailRequest();
        request.setCircleId(circleId + "");
        request.setDevice(UserManager.getInstance().getDevice());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenid());
        ApiRequests.postForm(request, callBack);
    }

    /**
     * Like getCircleAds, this sets only the circle id and no user credentials, and the callback
     * expects a plain list of TopPostBean.
     */
    public void getTopPosts(int circleId, HttpCallBack<List<TopPostBean>> callBack) {
        CircleTopPostRequest request = new CircleTopPostRequest();
        request.setCircleId(circleId + "");
        ApiRequests.postForm(request, callBack);
    }

    public void getCircleTopics(HttpCallBack<CircleTopicResponseBean> callBack) {
        CircleTopicRequest request = new CircleTopicRequest();
        request.setDevice(UserManager.getInstance().getDevice());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenid());
        ApiRequests.postForm(request, callBack);
    }


    /**
     * 获取更多圈子列表
     */
    public void getMoreCircles(HttpCallBack<MoreCircleResponseBean> callback) {
        MoreCircleRequest request = new MoreCircleRequest();
        request.setDevice(UserManager.getInstance().getDevice());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenid());
        ApiRequests.postForm(request, callback);
    }

    /**
     * 获取我的圈子接口
     */
    public void getMyCircles(HttpCallBack<MyCircleResponseBean> callback) {

        MyCircleReuest reuest =new MyCircleReuest();
        reuest.setOpenid(UserManager.getInstance().getOpenid());
        reuest.setDevice(UserManager.getInstance().getDevice());
        reuest.setLoginToken(UserManager.getInstance().getLoginToken());
        ApiRequests.postForm(reuest, callback);

    }


    /**
     * 获取圈子文章接口
     */
    public void getPostList(int circleId, String lastId, int postType, int hasAd, int lastAdId, HttpCallBack<PostListResponBean> callback) {
        // String.valueOf gives the same decimal text as the concatenation used elsewhere. lastId
        // is already a String and goes to postLastId untouched. hasAd, lastAdId and postType pass
        // through as the caller gave them.
        PostListRequest request = new PostListRequest();
        request.setCircleId(String.valueOf(circleId));
        request.setDevice(UserManager.getInstance().getDevice());
        request.setHasAd(hasAd);
        request.setLastAdId(lastAdId);
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenid());
        request.setPostType(postType);
        request.setPostLastId(lastId);
        ApiRequests.postForm(request, callback);
    }

    /**
     * 话题详情
     */
    public void getTopicDetail(String topicId, HttpCallBack<TopicDetailResponBean> callback) {
        // The three credentials are read into locals first because TopicDetailRequest takes them
        // through its constructor rather than setters.
        String openId = UserManager.getInstance().getOpenid();
        String device = UserManager.getInstance().getDevice();
        String loginToken = UserManager.getInstance().getLoginToken();
        // The arguments must follow the constructor's order of topic id, openid, login token,
        // device. All four are Strings, so a swapped pair would still compile and send values
        // under the wrong fields.
        TopicDetailRequest request = new TopicDetailRequest(topicId,
                openId,
                loginToken,
                device);
        ApiRequests.postForm(request, callback);
    }

    /**
     * 话题列表
     */
    public void getTopicList(String topicName, String topicId, HttpCallBack<TopicListResponBean> callback) {
        String openId = UserManager.getInstance().getOpenid();
        String device = UserManager.getInstance().getDevice();
        String loginToken = UserManager.getInstance().getLoginToken();
        // Same constructor pattern as the topic detail request, with topicName and topicId
        // leading. Either may be whatever the caller passes, since this method checks neither.
        TopicListRequest request = new TopicListRequest(topicName,
                topicId,
                openId,
                loginToken,
                device);
        ApiRequests.postForm(request, callback);
    }


    /**
     * 加入圈子
     */
    public void joinCircle(String url, int circleId, HttpCallBack<JoinCircleResponse> callback) {
        JoinCircleRequest request = new JoinCircleRequest();
        request.setCircleId(circleId+"");
        // The url is forwarded exactly as given, next to the circle id converted to text and the
        // current user's credentials.
        request.setUrl(url);
        request.setDevice(UserManager.getInstance().getDevice());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenid());
        ApiRequests.postForm(request, callback);
    }

    /**
     * 获取圈子聊天接口（按最后的帖子id和广告id分页）
     */
    public void getCircleTalk(int lastId, int adLastId, HttpCallBack<CircleTalkResponseBean> callback) {
        CirclePostTalkRequest request = new CirclePostTalkRequest();
        request.setDevice(UserManager.getInstance().getDevice());
        request.setLoginToken(UserManager.getInstance().getLoginToken());
        request.setOpenid(UserManager.getInstance().getOpenid());

        // Both int cursors are converted to text for the request's String fields, so a first page
        // requested with 0 and 0 sends "0" for each.
        request.setLastAdId(String.valueOf(adLastId));
        request.setLastPostId(String.valueOf(lastId));
        ApiRequests.postForm(request, callback);
    }
}
