/*
 * Wraps the app's shared server endpoints behind one lazily created instance. Most methods fill a
 * request bean from their arguments, from session values read from UserManager (device id, token,
 * openid, utm) and from optional JumpUrlBean or OriginData tracking data. They then hand the bean
 * to a single ApiRequests call (get, postString, postForm, put, patch, delete or uploadFile) along
 * with the caller's HttpCallBack, so results reach the caller only through that callback. Apart
 * from the singleton, the class keeps no state, and goUrl is the only method that consumes a
 * response itself, navigating through ARouter.
 */
package com.dramerex.lib_coremodel.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.AppUtils;
import com.dramerex.lib_common.utils.DeviceInfo;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.CommentResponse;
import com.dramerex.lib_coremodel.bean.CustomHeaderBean;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OriginData;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineRequest;
import com.dramerex.lib_coremodel.bean.channel.ChannelMineResponse;
import com.dramerex.lib_coremodel.bean.data.request.AdvertRequest;
import com.dramerex.lib_coremodel.bean.data.request.AllSubscribeRequest;
import com.dramerex.lib_coremodel.bean.data.request.BelongToInformationRequest;
import com.dramerex.lib_coremodel.bean.data.request.CancelCollectionRequest;
import com.dramerex.lib_coremodel.bean.data.request.ChiangeAccountLoginRequest;
import com.dramerex.lib_coremodel.bean.data.request.ChildAccountPermissionRequest;
import com.dramerex.lib_coremodel.bean.data.request.ChildCommentListRequest;
import com.dramerex.lib_coremodel.bean.data.request.ChildCommentMoreListRequest;
import com.dramerex.lib_coremodel.bean.data.request.ClearUnReadCountRequest;
import com.dramerex.lib_coremodel.bean.data.request.ClearUnReadMessageRequest;
import com.dramerex.lib_coremodel.bean.data.request.CollectionRequest;
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest;
import com.dramerex.lib_coremodel.bean.data.request.CommentReplyRequest;
import com.dramerex.lib_coremodel.bean.data.request.CommentUnReadCountRequest;
import com.dramerex.lib_coremodel.bean.data.request.CommentUserLikeListRequest;
import com.dramerex.lib_coremodel.bean.data.request.ConfigDataRequest;
import com.dramerex.lib_coremodel.bean.data.request.DeleteAllFocusRequest;
import com.dramerex.lib_coremodel.bean.data.request.ExitLoginRequest;
import com.dramerex.lib_coremodel.bean.data.request.FormCompleteRequest;
import com.dramerex.lib_coremodel.bean.data.request.GeneralPostClickServiceRequest;
import com.dramerex.lib_coremodel.bean.data.request.GetObserverInfoRequest;
import com.dramerex.lib_coremodel.bean.data.request.GetPhoneCodeRequest;
import com.dramerex.lib_coremodel.bean.data.request.GiveLikeRequest;
import com.dramerex.lib_coremodel.bean.data.request.GoUrlRequest;
import com.dramerex.lib_coremodel.bean.data.request.IsCollectionRequest;
import com.dramerex.lib_coremodel.bean.data.request.IsFocusObserverRequest;
import com.dramerex.lib_coremodel.bean.data.request.LikeListRequest;
import com.dramerex.lib_coremodel.bean.data.request.LogoutAccountRequest;
import com.dramerex.lib_coremodel.bean.data.request.LogoutPhoneCodeRequest;
import com.dramerex.lib_coremodel.bean.data.request.OperationalInfoRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostAllCommentRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentLikeRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostConfigRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostFormImageRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostImageFileRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostTicketRequest;
import com.dramerex.lib_coremodel.bean.data.request.ServiceOrderRequest;
import com.dramerex.lib_coremodel.bean.data.request.ServiceProductDetailsRequest;
import com.dramerex.lib_coremodel.bean.data.request.SignUpRecordRequest;
import com.dramerex.lib_coremodel.bean.data.request.UploadUserStatusRequest;
import com.dramerex.lib_coremodel.bean.data.request.UserAgreementRequest;
import com.dramerex.lib_coremodel.bean.data.request.UserInformationRequest;
import com.dramerex.lib_coremodel.bean.data.request.UserPhoneCodeRequest;
import com.dramerex.lib_coremodel.bean.data.request.UserPhoneNewRequest;
import com.dramerex.lib_coremodel.bean.data.request.UserPhoneVerifyCodeRequest;
import com.dramerex.lib_coremodel.bean.data.request.UserStatusRequest;
import com.dramerex.lib_coremodel.bean.data.response.AdvertisSystemResponse;
import com.dramerex.lib_coremodel.bean.data.response.BelongToResponse;
import com.dramerex.lib_coremodel.bean.data.response.CollectionResultResponse;
import com.dramerex.lib_coremodel.bean.data.response.CommentAnswerResponse;
import com.dramerex.lib_coremodel.bean.data.response.CommentAskReplyBean;
import com.dramerex.lib_coremodel.bean.data.response.CommentUserLikeResponse;
import com.dramerex.lib_coremodel.bean.data.response.ConfigDataResponse;
import com.dramerex.lib_coremodel.bean.data.response.FormCompleteResponse;
import com.dramerex.lib_coremodel.bean.data.response.GeneralServiceSearchContentResponse;
import com.dramerex.lib_coremodel.bean.data.response.GiveLikeResponse;
import com.dramerex.lib_coremodel.bean.data.response.IsFocusObserverResponse;
import com.dramerex.lib_coremodel.bean.data.response.LikeResponse;
import com.dramerex.lib_coremodel.bean.data.response.ObserverPermissionResponse;
import com.dramerex.lib_coremodel.bean.data.response.ObserversRongYunResponse;
import com.dramerex.lib_coremodel.bean.data.response.OperationalCustomResponse;
import com.dramerex.lib_coremodel.bean.data.response.PostFileAuthResponse;
import com.dramerex.lib_coremodel.bean.data.response.PostFormImageResponse;
import com.dramerex.lib_coremodel.bean.data.response.ServiceOrderResponse;
import com.dramerex.lib_coremodel.bean.data.response.ServiceProductDetailsResponse;
import com.dramerex.lib_coremodel.bean.data.response.UnReadCountResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserInformationResponse;
import com.dramerex.lib_coremodel.bean.data.response.UserStatusInfo;
import com.dramerex.lib_coremodel.bean.data.response.VoteAnswerInfo;
import com.dramerex.lib_coremodel.bean.data.response.VoteRecordBean;
import com.dramerex.lib_coremodel.http.account.request.BindPhoneRequest;
import com.dramerex.lib_coremodel.http.account.request.GainYzmRequesst;
import com.dramerex.lib_coremodel.http.account.response.BindPhoneResponse;
import com.dramerex.lib_coremodel.http.account.response.YzmResponse;
import com.dramerex.lib_coremodel.link.UrlConfig;

import java.io.File;
import java.util.List;

/**
 * 公共模块 Api请求
 */
public class CoreApi extends BaseApi {
    /**
     * The private constructor means every caller goes through getInstance, so all requests share
     * one CoreApi.
     */
    private CoreApi() {}
    /**
     * Stays null until the first getInstance call and is never reset afterwards.
     */
    private static CoreApi instance;
    public static CoreApi getInstance() {
        // The unsynchronized outer check lets calls after the first skip the lock entirely.
        if (instance == null) {
            synchronized (CoreApi.class) {
                // The second check inside the lock stops a thread that was waiting on the lock
                // from building another instance after an earlier thread has already set one.
                if (instance == null)
                    instance = new CoreApi();
            }
        }
        // Returns the same object on every call once it has been created.
        return instance;
    }
    /**
     * 根据key获取跳转链接并打开
     */
    public void goUrl(int key, Context context){
        // Resolves a link on the server from a numeric key, then opens it; the result is consumed
        // here and never handed back to the caller.
        GoUrlRequest request =new GoUrlRequest();
        // The int key is sent in text form, e.g. 7 becomes "7".
        request.setKey(key+"");
        // Only onResponse is overridden, so a failed request opens nothing and nothing is reported
        // back.
        ApiRequests.get(request,new HttpCallBack<String>() {
            @Override
            public void onResponse(String linkUrl, int code) {
                // A null or empty link is ignored, so an unknown key leaves the screen unchanged.
                if(!TextUtils.isEmpty(linkUrl)){
                    // Navigation runs when the response arrives, through the filter route with the
                    // link in the linkUrl extra, using the Context captured when goUrl was called.
                    ARouter.getInstance().build("/app/arouter/filter").withString("linkUrl", linkUrl).navigation(context);
                }
            }

        });
    }

    /**
     * 指定条件投票
     */
    public void postTicket(PostTicketRequest request, HttpCallBack<List<VoteAnswerInfo>> httpCallBack){
        // The request bean is posted as a string body and the result is parsed as a list of vote
        // answers.
        ApiRequests.postString(request, httpCallBack);
    }
    /**
     * 获取会员绑定手机验证码
     */
    public void getVerificationCode(final String telephone, HttpCallBack<YzmResponse> httpCallBack){
        // Keeps the first 10 digits of the 13-digit millisecond clock, which gives whole seconds;
        // this same string is both signed and sent as time, so the two always match.
        String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        String device = UserManager.getInstance().getDeviceId();
        // The signature input is telephone, time, device id and the configured api key joined with
        // no separators, so changing the order or any part changes the digest.
        String signInput =  telephone+time+device+ UrlConfig.apiKey;
        // getBytes() with no argument encodes using the platform default charset before hashing.
        byte[] signBytes = signInput.getBytes();
        // The MD5 digest is then passed through EncryptUtil to form the final sign value.
        String signDigest = Md5Util.md5(signBytes);
        String sign = null;
        // If encryption throws, the stack trace is printed and sign stays null, and the request is
        // still sent with that null sign.
        try {
            sign = EncryptUtil.encrypt(signDigest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        GainYzmRequesst  request=new  GainYzmRequesst();
        request.setDevice(device);
        // Token and openid are read from UserManager at call time, so they reflect whichever
        // session is current when the code is requested.
        request.setLoginToken(UserManager.getInstance().getToken());
        request.setOpenid( UserManager.getInstance().getOpenid());
        request.setTelephone(telephone);
        request.setSign(sign);
        request.setTime(time);
        ApiRequests.postForm(request,httpCallBack);
    }
    /**
     * 绑定手机号
     */
    public void bindPhone(String telephone, String code,HttpCallBack<BindPhoneResponse> httpCallBack){
        // Uses the same device, token and openid session fields as getVerificationCode but has no
        // time or sign; the code entered by the user goes with the phone number.
        BindPhoneRequest request = new BindPhoneRequest();
        request.setDevice(UserManager.getInstance().getDeviceId());
        request.setLoginToken(UserManager.getInstance().getToken());
        request.setOpenid(UserManager.getInstance().getOpenid());
        request.setTelephone(telephone);
        request.setCode(code);
        ApiRequests.postForm(request,httpCallBack);
    }
    /**
     * 获取广告
     */
    public void getAdvert(AdvertRequest advertRequest, HttpCallBack<AdvertisSystemResponse> httpCallBack){
        // Passes the caller's request through unchanged, with no null check, unlike
        // getAdvertIfValid.
        ApiRequests.get(advertRequest,httpCallBack);
    }
    /**
     * 获取有效广告
     */
    public void getAdvertIfValid(AdvertRequest advertRequest, HttpCallBack<AdvertisSystemResponse> httpCallBack){
        // A null request returns at once and the callback is never called, so callers waiting on
        // it must not expect a failure notice.
        if(advertRequest==null) return;
        ApiRequests.get(advertRequest,httpCallBack);
    }
    /**
     * 按key、主题、标签获取广告
     */
    public void getAdvertSystem(String key, String theme, String tag, HttpCallBack<AdvertisSystemResponse> httpCallBack){
        // Builds the advert query from three strings; null values are set on the bean as they are.
        AdvertRequest advertRequest = new AdvertRequest();
        advertRequest.setKey(key);
        advertRequest.setTheme(theme);
        advertRequest.setTag(tag);
        ApiRequests.get(advertRequest,httpCallBack);
    }
    /**
     * 获取归属信息
     */
    public void getBelongToInformation(BelongToInformationRequest belongToInformation, HttpCallBack<BelongToResponse> httpCallBack) {
        // Passes the caller's request straight to a GET with no checks.
        ApiRequests.get(belongToInformation, httpCallBack);
    }
    /**
     * 获取子账号权限
     */
    public void getChildAccountPermission( HttpCallBack<List<ObserverPermissionResponse>> httpCallBack){
        // The request carries no parameters; which permissions come back depends only on the
        // session.
        ChildAccountPermissionRequest request = new ChildAccountPermissionRequest();
        ApiRequests.get(request, httpCallBack);
    }
    /**
     * 子评论列表
     */
    public void getChildCommentList(int id, int page, HttpCallBack<CommentAskReplyBean> httpCallBack){

        ChildCommentListRequest request = new ChildCommentListRequest();
        // Child comment pages are fixed at 15 items; page is whatever the caller passes.
        request.setSize(15);
        request.setPage(page);
        request.setId(id);
        ApiRequests.get(request,httpCallBack);
    }

    /**
     * 拿到子评论
     */
    public void getChildCommentMoreList(int id, int page, String type, HttpCallBack<CommentAskReplyBean> httpCallBack){

        // Same paging as getChildCommentList (15 per page) with the extra type filter.
        ChildCommentMoreListRequest request = new ChildCommentMoreListRequest();
        request.setSize(15);
        request.setPage(page);
        request.setId(id);
        request.setType(type);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 获取评论列表
     */
    public void getCommentList(CommentListRequest request, HttpCallBack<CommentAnswerResponse> httpCallBack){
        // A null request is dropped silently and the callback never fires.
        if(request==null) return;
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 获取用户评论点赞列表
     */
    public void getCommentUserLikeList(String commentids, HttpCallBack<List<CommentUserLikeResponse>> httpCallBack){
        // The comment ids go through as one string, so the caller is responsible for how several
        // ids are joined.
        CommentUserLikeListRequest request=new CommentUserLikeListRequest();
        request.setCommentIds(commentids);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 获取配置数据
     */
    public void getConfigData(HttpCallBack<ConfigDataResponse> httpCallBack){
        // Sends the device, openid and login token trio as a form post, the same session fields
        // used by the phone-binding calls.
        ConfigDataRequest request =new ConfigDataRequest();
        String device = UserManager.getInstance().getDeviceId();
        String openid = UserManager.getInstance().getOpenid();
        String token = UserManager.getInstance().getToken();
        request.setDevice(device);
        request.setOpenid(openid);
        request.setLoginToken(token);
        ApiRequests.postForm(request,httpCallBack);
    }
    /**
     * 获取表单完成详情
     */
    public void getFormComplete(String id, HttpCallBack<FormCompleteResponse> httpCallBack){
        FormCompleteRequest request=new FormCompleteRequest();
        request.setId(id);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 评论回复列表
     */
    public void getCommentReply(int page, String type, String id, String sort, HttpCallBack<CommentAnswerResponse> httpCallBack){

        // Reply pages hold 10 items, unlike the 15 used for child comments.
        CommentReplyRequest request = new CommentReplyRequest();
        request.setPage(page);
        request.setSize(10);
        request.setType(type);
        // The sort argument fills action and the id argument fills relationId.
        request.setAction(sort);
        request.setRelationId(id);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 创建订单
     */
    public void createServiceOrder(JumpUrlBean origin, int type, int productId, String groupId, HttpCallBack<ServiceOrderResponse> httpCallBack){

        // Builds an order from the product and type, adding tracking fields only when a
        // JumpUrlBean is given and its values are non-empty.
        ServiceOrderRequest request= new ServiceOrderRequest();
        request.setType(type);
        request.setProductId(productId);
        String spm;
        // With a null origin only type, productId, the adviser group id and utm are sent.
        if(origin!=null){
            request.setOrigin(origin.getOrigin());
            spm=origin.getOrigin_spm();
            // An empty spm is left unset rather than sent as an empty string.
            if(!TextUtils.isEmpty(spm)){
                String utm =UserManager.getInstance().getSpmSuffix();
                // The spm suffix is appended only if the spm has no ".r" anywhere and the suffix
                // is non-empty; e.g. "a.b.c" with suffix "x" becomes "a.b.c.x", while "a.r2.c" is
                // left as it is.
                if(!spm.contains(".r") && !TextUtils.isEmpty(utm)){
                    spm =spm+"."+utm;
                }
                request.setSpm(spm);
            }
            String scene=origin.getScene();
            // Scene and note are each sent only when non-empty.
            if(!TextUtils.isEmpty(scene)){
                request.setScene(origin.getScene());
            }
            String note=origin.getNote();
            if(!TextUtils.isEmpty(note)){
                request.setNote(origin.getNote());
            }
        }
        // The adviser group id is optional and is omitted when null or empty.
        if(!TextUtils.isEmpty(groupId)) {
            request.setAdviserGid(groupId);
        }
        // utm always comes from UserManager here, whatever the JumpUrlBean holds.
        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 获取评论相关未读数量
     */
    public void getCommentUnReadCount(String type, String ticketId, String genre, HttpCallBack<List<UnReadCountResponse>> httpCallBack){

        // The arguments map onto differently named fields: type to noticeType, ticketId to
        // noticeSource and genre to subTypes.
        CommentUnReadCountRequest request=new CommentUnReadCountRequest();
        request.setNoticeType(type);
        request.setNoticeSource(ticketId);
        request.setSubTypes(genre);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 获取用户信息
     */
    public void getUserInformation( HttpCallBack<UserInformationResponse> httpCallBack){
        // A fresh request with no parameters; the user is determined by the session.
        ApiRequests.get(new UserInformationRequest(),httpCallBack);
    }
    /**
     * 获取点赞列表
     */
    public void getLikeList(String sort, String id, HttpCallBack<List<LikeResponse>> httpCallBack){
        // The id argument fills relationIds and sort fills type.
        LikeListRequest request=new LikeListRequest();
        request.setRelationIds(id);
        request.setType(sort);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 获取用户状态
     */
    public void getUserStatus(String action, HttpCallBack<UserStatusInfo> httpCallBack){
        // The action argument is sent as the scene field.
        UserStatusRequest  request =new UserStatusRequest();
        request.setScene(action);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 获取已报名信息
     */
    public void getSignUpRecord(String path, HttpCallBack<List<VoteRecordBean>> httpCallBack){
        // Posts the path as the lookup key and parses the reply as a list of vote records.
        SignUpRecordRequest request=new SignUpRecordRequest();
        request.setPath(path);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 点赞
     */
    public void giveLike(String type, String relationId, String relationKey, String likeType, JumpUrlBean dataBean, HttpCallBack<String> httpCallBack){
        // All four identifiers are set as passed, including relationKey; tracking fields come only
        // from a non-null dataBean.
        GiveLikeRequest request=new GiveLikeRequest();
        request.setType(type);
        request.setRelationId(relationId);
        request.setRelationKey(relationKey);
        request.setLikeType(likeType);
        // When dataBean is present, utm comes from the bean and not from UserManager, and empty
        // values are still set.
        if(dataBean!=null){
            request.setOrigin(dataBean.getOrigin());
            request.setSpm(dataBean.getOrigin_spm());
            request.setUtm(dataBean.getUtm());
        }
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 取消点赞: the same request as giveLike, sent as a DELETE.
     */
    public void cancelLike(String type, String relationId, String likeType, JumpUrlBean dataBean, HttpCallBack<String> httpCallBack){
        // Builds the same bean as giveLike but without relationKey.
        GiveLikeRequest request=new GiveLikeRequest();
        request.setType(type);
        request.setRelationId(relationId);
        request.setLikeType(likeType);
        if(dataBean!=null){
            request.setOrigin(dataBean.getOrigin());
            request.setSpm(dataBean.getOrigin_spm());
            request.setUtm(dataBean.getUtm());
        }
        ApiRequests.delete(request,httpCallBack);
    }
    /**
     * 获取点赞信息
     */
    public void getGiveLike(String id, String sort, HttpCallBack<GiveLikeResponse> httpCallBack){
        // The first argument fills type and the second fills relationId, and no like type is set.
        GiveLikeRequest request=new GiveLikeRequest();
        request.setType(id);
        request.setRelationId(sort);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 是否某观察员被某用户关注
     */
    public void isFocusObserver(String key, String type, HttpCallBack<List<IsFocusObserverResponse>> httpCallBack){

        // Sends key and type as given and expects a list, one entry per queried observer.
        IsFocusObserverRequest request =new IsFocusObserverRequest();
        request.setType(type);
        request.setKey(key);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 是否被收藏
     */
    public void isCollection(int relationId, String type, HttpCallBack<CollectionResultResponse> httpCallBack){
        // The int relationId is set as the id field together with the content type.
        IsCollectionRequest request =new IsCollectionRequest();
        request.setId(relationId);
        request.setType(type);
        ApiRequests.get(request,httpCallBack);
    }

    /**
     * 订阅
     */
    public void subscribeAll(String id, String sort,JumpUrlBean dataBean, HttpCallBack<String> httpCallBack){

        // The id argument becomes relationKey and sort becomes type.
        AllSubscribeRequest request =new AllSubscribeRequest();
        request.setRelationKey(id);
        request.setType(sort);
        // With a dataBean, its spm, origin and utm are copied even if empty.
        if(dataBean!=null) {
            request.setSpm(dataBean.getOrigin_spm());
            request.setOrigin(dataBean.getOrigin());
            request.setUtm(dataBean.getUtm());
        }else{
            // Without a dataBean, the session utm is used as a fallback, and only when non-empty.
            String utm =UserManager.getInstance().getUtm();
            if(!TextUtils.isEmpty(utm)) {
                request.setUtm(utm);
            }
        }
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 获取观察员融云信息
     */
    public void getObserverInfo(HttpCallBack<ObserversRongYunResponse> httpCallBack){
        // A parameterless request for the observer's RongYun account details.
        ApiRequests.get(new GetObserverInfoRequest(),httpCallBack);
    }








    /**
     * 消息评论点赞
     */
    public void postCommentLike(int relationId, String showType,JumpUrlBean dataBean, HttpCallBack<Boolean> httpCallBack){
        // Applies a like to a comment through ApiRequests.patch; commentLike builds the identical
        // bean and sends it through delete instead.
        PostCommentLikeRequest request =new PostCommentLikeRequest();
        request.setCommentId(relationId);
        // An empty showType leaves likeType unset so the server default applies.
        if(!TextUtils.isEmpty(showType)){
            request.setLikeType(showType);
        }
        if(dataBean!=null){
            request.setOrigin(dataBean.getOrigin());
            request.setSpm(dataBean.getOrigin_spm());
        }
        // utm is always taken from UserManager, even when dataBean is supplied.
        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.patch(request,httpCallBack);
    }
    /**
     * 切换账号登录
     */
    public void getUserInfo(HttpCallBack<UserInfoResponse> httpCallBack){
        // Posts the device type, device id and push token for the current device, and parses the
        // reply as user info.
        ChiangeAccountLoginRequest  loginRequest =new ChiangeAccountLoginRequest();
        // The upper-case "ANDROID" is what this endpoint receives, while postConfig sends
        // lower-case "android"; each endpoint keeps its own spelling.
        loginRequest.setDeviceType("ANDROID");
        loginRequest.setDeviceId(UserManager.getInstance().getDeviceId());
        loginRequest.setPushToken(UserManager.getInstance().getPushToken());
        ApiRequests.postString(loginRequest,httpCallBack);
    }

    /**
     * 通用服务点击事件接口
     */
    public void postGeneralClickService(String serviceNo, String event,JumpUrlBean dataBean, HttpCallBack<GeneralServiceSearchContentResponse> httpCallBack){

        // Reports a click on a general service as a form post, with tracking fields from dataBean
        // when given.
        GeneralPostClickServiceRequest request=new GeneralPostClickServiceRequest();
        request.setServiceNo(serviceNo);
        request.setEvent(event);
        if(dataBean!=null){
            request.setOrigin(dataBean.getOrigin());
            request.setSpm(dataBean.getOrigin_spm());
        }
        // utm comes from UserManager whether or not dataBean is given.
        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.postForm(request,httpCallBack);
    }
    /**
     * 提交评论
     */
    public void postAllComment(PostAllCommentRequest request, HttpCallBack<Object> httpCallBack){

        // The caller builds the whole comment request; the result is not typed (Object).
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 上传配置信息
     */

    public void postConfig(HttpCallBack<String> httpCallBack){
        // Collects device and app details at call time and posts them; uploadPushToken also goes
        // through this method.
        PostConfigRequest request=new PostConfigRequest();
        request.setBrand(DeviceInfo.getBrand());
        request.setModel(DeviceInfo.getModel());
        // The version name is read using the application Context from AppContext, not a
        // caller-supplied one.
        request.setAppVersion(AppUtils.getVersionName(AppContext.getContext()));
        request.setOsType("android");
        request.setDevice(UserManager.getInstance().getDeviceId());
        request.setOsVersion(DeviceInfo.getOsVersion());
        // The push token is read under the key "PUSHTOKEN" with an empty-string fallback argument,
        // whereas getUserInfo uses getPushToken().
        request.setPushToken(UserManager.getInstance().getString("PUSHTOKEN",""));
        request.setToken(UserManager.getInstance().getToken());
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 上传表单图片
     */
    public void postFormImage(String path, int formId, HttpCallBack<PostFormImageResponse> httpCallBack){

        // The same path is stored in the bean and opened as a File for the multipart part named
        // "file".
        PostFormImageRequest request= new PostFormImageRequest();
        request.setFile(path);
        request.setFormId(formId);
        // "formfile" tags the upload as a form attachment, as opposed to "apppic" in
        // postImageFile.
        request.setResourceCode("formfile");
        ApiRequests.uploadFile(new File(path),"file",request,httpCallBack);
    }
    /**
     * 项目类型、项目id、运营组id、主题id
     */
    public void getOperationalInfo(String type, int projectId, int optGroupId, int topicId, HttpCallBack<OperationalCustomResponse> httpCallBack){

        // Queries operation data for one item, adding group and theme filters only when their ids
        // are positive.
        OperationalInfoRequest request = new OperationalInfoRequest();
        request.setItemType(type);
        request.setItemId(projectId);
        // outsideType is always "operation", so outsideId refers to an operation group.
        request.setOutsideType("operation");
        // Zero or negative ids mean no filter: 0 leaves outsideId unset, while 12 sends "12".
        if(optGroupId>0){
            request.setOutsideId(optGroupId+"");
        }
        if(topicId>0){
            request.setThemeId(topicId+"");
        }
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 回复提交
     */
    public void postComment(PostCommentRequest request, JumpUrlBean dataBean, HttpCallBack<CommentResponse> httpCallBack){
        // A null request returns without calling the callback.
        if(request==null) return;
        if(dataBean!=null){
            request.setSpm(dataBean.getOrigin_spm());
            request.setOrigin(dataBean.getOrigin());
            // utm is set from UserManager only when a dataBean is given, so without one no utm is
            // added here.
            request.setUtm(UserManager.getInstance().getUtm());
        }
        ApiRequests.postString(request,httpCallBack);

    }
    /**
     * 获取图片的上传信息
     */
    public void postImageFile(String fileName, long fileSize, HttpCallBack<PostFileAuthResponse> httpCallBack){
        // Only requests upload details (PostFileAuthResponse) for a file with this name and size;
        // no file bytes are sent by this call.
        PostImageFileRequest request = new PostImageFileRequest();
        request.setResourceCode("apppic");
        request.setFileName(fileName);
        request.setFileSize(fileSize);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 注销账号
     */
    public void logoutAccount(String code, HttpCallBack<String> httpCallBack){
        // The verification code from logoutPhoneCode is posted to close the account.
        LogoutAccountRequest request = new LogoutAccountRequest();
        request.setCode(code);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 获取注销账号验证码
     */
    public void logoutPhoneCode(String logout_verification_code, String nvc, HttpCallBack<String> httpCallBack){
        // The first argument is sent as type, with nvc as a separate field.
        LogoutPhoneCodeRequest request = new LogoutPhoneCodeRequest();
        request.setType(logout_verification_code);
        request.setNvc(nvc);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 获取手机验证码
     */
    public void getPhoneCode(GetPhoneCodeRequest request, HttpCallBack<String> httpCallBack){

       // Posts the caller-built request as it is.
       ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 取消收藏
     */
    public void cancelCollection(int relationId, String type, JumpUrlBean dataBean, HttpCallBack<String> httpCallBack){

        // The collection is identified by id and type; tracking fields, including utm, come from
        // dataBean when present, and the bean goes to ApiRequests.delete.
        CancelCollectionRequest request=new CancelCollectionRequest();
        request.setId(relationId);
        request.setType(type);
        if(dataBean!=null){
            request.setOrigin(dataBean.getOrigin());
            request.setSpm(dataBean.getOrigin_spm());
            request.setUtm(dataBean.getUtm());
        }
        ApiRequests.delete(request,httpCallBack);
    }

    /**
     * 更新用户手机号
     */
    public void updateUserPhone(String phone, String code, String countryCode, HttpCallBack<String> httpCallBack){
        // New phone, code and country code go through ApiRequests.put.
        UserPhoneNewRequest request = new UserPhoneNewRequest();
        request.setCountryCode(countryCode);
        request.setCode(code);
        request.setTelephone(phone);
        ApiRequests.put(request,httpCallBack);
    }
    /**
     * 收藏接口
     */
    public void collect(int relationId, String type, OriginData data, HttpCallBack<String> httpCallBack){
        // Collects an item and takes its tracking data from OriginData rather than JumpUrlBean.
        CollectionRequest request=new CollectionRequest();
        request.setId(relationId);
        request.setType(type);
        // Starts empty so that a null data, or data with no mpName, takes the plain postString
        // branch.
        String mpName="";
        if(data!=null){
            request.setOriginModule(data.getOrigin_module());
            String spm=data.getOrigin_spm();
            // spm and origin are each set only when non-empty, but originModule is set as it is.
            if(!TextUtils.isEmpty(spm)){
                request.setSpm(spm);
            }
            String origin=data.getOrigin();
            if(!TextUtils.isEmpty(origin)){
                request.setOrigin(origin);
            }
            mpName =data.getMpName();
        }
        // utm is always taken from UserManager, even when data is present.
        request.setUtm(UserManager.getInstance().getUtm());
        // A non-empty mpName is sent through a CustomHeaderBean by postStringWithBean; otherwise
        // the body is the same but no custom header is attached.
        if(!TextUtils.isEmpty(mpName)) {// 有mpName时带自定义请求头
                CustomHeaderBean customHeader = new CustomHeaderBean();
                customHeader.setMpName(mpName);
                ApiRequests.postStringWithBean(request,customHeader,httpCallBack);
        }else{
            ApiRequests.postString(request,httpCallBack);
        }
    }
    /**
     * 消息点赞相关
     */
    public void commentLike(int relationId, String showType,JumpUrlBean dataBean, HttpCallBack<Boolean> httpCallBack){
        // Builds the same bean as postCommentLike but sends it through ApiRequests.delete.
        PostCommentLikeRequest request =new PostCommentLikeRequest();
        request.setCommentId(relationId);
        if(!TextUtils.isEmpty(showType)){
            request.setLikeType(showType);
        }
        if(dataBean!=null){
            request.setOrigin(dataBean.getOrigin());
            request.setSpm(dataBean.getOrigin_spm());
        }
        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.delete(request,httpCallBack);
    }
    /**
     * 点赞相关
     */
    public void giveLikeWithType(String type, String relationId, String showType,JumpUrlBean dataBean, HttpCallBack<String> httpCallBack){

        // Same fields as giveLike minus relationKey, sent through ApiRequests.delete.
        GiveLikeRequest request=new GiveLikeRequest();
        request.setType(type);
        request.setRelationId(relationId);
        // An empty showType leaves likeType unset.
        if(!TextUtils.isEmpty(showType)){
            request.setLikeType(showType);
        }
        if(dataBean!=null){
            request.setSpm(dataBean.getOrigin_spm());
            // origin is set only when non-empty, while spm and utm from the bean are always
            // copied.
            String origin=dataBean.getOrigin();
            if(!TextUtils.isEmpty(origin)){
                request.setOrigin(origin);
            }
            request.setUtm(dataBean.getUtm());
        }
        ApiRequests.delete(request,httpCallBack);
    }

    /**
     * 删除关注
     */
    public void deleteAllFocus(String deleteIds,JumpUrlBean dataBean, HttpCallBack<Boolean> httpCallBack){

        // All ids travel in one string field, so several focuses are removed in one call, joined
        // in whatever form the caller chose.
        DeleteAllFocusRequest request=new DeleteAllFocusRequest();
        request.setId(deleteIds);
        if(dataBean!=null){
            String origin=dataBean.getOrigin();
            // An empty origin is skipped; spm and utm are copied as they are.
            if(!TextUtils.isEmpty(origin)){
                request.setOrigin(origin);
            }
            request.setSpm(dataBean.getOrigin_spm());
            request.setUtm(dataBean.getUtm());
        }
        ApiRequests.delete(request,httpCallBack);
    }
    /**
     * 退出登录
     */
    public void exitLogin(HttpCallBack<String> httpCallBack){
        // The token is read when exitLogin is called, so it must run before any local session data
        // is cleared.
        String token = UserManager.getInstance().getToken();
        ExitLoginRequest request = new ExitLoginRequest();
        request.setToken(token);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 获取服务产品详情
     */

    public void getServiceProductDetails(int relationId, HttpCallBack<ServiceProductDetailsResponse> httpCallBack){
        // Looks up one product by its int id.
        ServiceProductDetailsRequest request = new ServiceProductDetailsRequest();
        request.setId(relationId);
        ApiRequests.get(request,httpCallBack);
    }
    /**
     * 用户协议签名
     */
    public void userAgreement(String scene, boolean weakTips, HttpCallBack<String> httpCallBack){
        // scene goes into type and weakTips into isAgree.
        UserAgreementRequest request = new UserAgreementRequest();
        request.setType(scene);
        request.setIsAgree(weakTips);
        ApiRequests.postString(request,httpCallBack);
    }

    /**
     * 取消收藏
     */
    public void cancelCollectionDirect(CancelCollectionRequest request, HttpCallBack<String> httpCallBack){
        // Sends the caller's ready-made bean with no tracking fields added, unlike
        // cancelCollection.
        ApiRequests.delete(request,httpCallBack);
    }
    /**
     * 更新用户手机号-旧手机号发送验证码
     */
    public void userPhoneCode(String action, String nvc, HttpCallBack<String> httpCallBack){

        // The action argument is sent as type, together with nvc.
        UserPhoneCodeRequest request = new UserPhoneCodeRequest();
        request.setType(action);
        request.setNvc(nvc);
        ApiRequests.postString(request,httpCallBack);
    }

    /**
     * 清除未读数量/未读评论消息
     */
    public void clearUnReadCount(String type, HttpCallBack<String> httpCallBack){

        // Clears by type only; clearUnReadCountByType builds the same bean with a source and
        // sub-types as well.
        ClearUnReadCountRequest request =new ClearUnReadCountRequest();
        request.setType(type);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 验证用户手机号-操作码验证
     */
    public void verifyUserPhone(String action, String code, HttpCallBack<String> httpCallBack){

        // Sends the action together with the code the user received.
        UserPhoneVerifyCodeRequest request =new UserPhoneVerifyCodeRequest();
        request.setAction(action);
        request.setCode(code);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 清除未读消息（已读）
     */
    public void clearUnReadMessage(String type, int noticeId, HttpCallBack<String> httpCallBack){

        // Marks one notice as read, identified by type and noticeId.
        ClearUnReadMessageRequest request =new ClearUnReadMessageRequest();
        request.setType(type);
        request.setNoticeId(noticeId);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 上传用户状态
     */
    public void uploadUserStatus(UploadUserStatusRequest request, HttpCallBack<String> httpCallBack){
        // Posts the caller's request as it is.
        ApiRequests.postString(request,httpCallBack);
    }

    /**
     * 按类型、来源、子类型清除未读数量
     */
    public void clearUnReadCountByType(String type,String clearId,String clearCode, HttpCallBack<String> httpCallBack){
        // The clear narrows by noticeSource and subTypes, the same fields getCommentUnReadCount
        // uses to count, so the same values clear what was counted.
        ClearUnReadCountRequest request =new ClearUnReadCountRequest();
        request.setType(type);
        request.setNoticeSource(clearId);
        request.setSubTypes(clearCode);
        ApiRequests.postString(request,httpCallBack);
    }
    /**
     * 获取我的频道
     */
    public void getChannelMine(HttpCallBack<ChannelMineResponse> httpCallBack){
        // A parameterless request; the channels returned depend on the session.
        ApiRequests.get(new ChannelMineRequest(),httpCallBack);
    }

    /** Reports the device's push token, with the rest of the device configuration. */
    public void uploadPushToken(HttpCallBack<String> httpCallBack){
        // Calls postConfig, so the push token is sent together with the full device configuration.
        postConfig(httpCallBack);
    }
}
