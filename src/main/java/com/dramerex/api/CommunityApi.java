/*
 * Wraps community server calls behind a lazily created singleton. Each method fills a request
 * object from its arguments and hands it, with the caller's callback, to ApiRequests, using get or
 * post depending on the endpoint. The like calls and postComment can attach origin and spm from an
 * optional JumpUrlBean, along with the utm value held by UserManager. Methods that take a prebuilt
 * request and check it return silently on null, so their callback is never invoked in that case.
 */
package com.dramerex.api;

import android.text.TextUtils;

import com.dramerex.data.account.request.MiniLoginRequest;
import com.dramerex.data.account.request.PhoneCodeRequest;
import com.dramerex.data.account.request.PostCommentRequest;
import com.dramerex.data.account.request.PostLikeRequest;
import com.dramerex.data.account.request.PostTicketRequest;
import com.dramerex.data.account.request.RankingLabsRequest;
import com.dramerex.data.account.request.SignUpAnswerRequest;
import com.dramerex.lib_coremodel.bean.data.request.SignUpRecordRequest;
import com.dramerex.data.account.response.PostCommentResponse;
import com.dramerex.data.account.response.RankingLabelResponse;
import com.dramerex.data.account.response.SignUpRecordBean;
import com.dramerex.data.common.request.TouristRequest;
import com.dramerex.data.common.response.TouristResponse;
import com.dramerex.data.mine.response.CommentReplyBean;
import com.dramerex.data.mine.response.CommentReplyResponse;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.UserInfoResponse;
import com.dramerex.lib_coremodel.bean.data.request.ChildCommentListRequest;
import com.dramerex.lib_coremodel.bean.data.request.ChildCommentMoreListRequest;
import com.dramerex.lib_coremodel.bean.data.request.CommentListRequest;
import com.dramerex.lib_coremodel.bean.data.response.VoteAnswerInfo;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

/**
 * 描述 ： api 请求
 */

public class CommunityApi {

    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static CommunityApi instance;

    private CommunityApi() {

    }

    public static CommunityApi getInstance() {
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CommunityApi.class) {
                if (instance == null) {
                    instance = new CommunityApi();
                }
            }
        }

        return instance;
    }


    /**
     * 点赞，传入type + relationId
     *
     * @param type       内容类型
     * @param relationId 资源id
     * @param likeType   点赞类型
     * @param jumpUrlBean
     * @param callBack   回调函数
     */
    public void likeContent(String type, int relationId,String likeType,JumpUrlBean jumpUrlBean,HttpCallBack<Integer> callBack) {

        PostLikeRequest request = new PostLikeRequest();
        request.setRelationId(relationId);
        request.setType(type);
        // likeType is left unset on the request when it is null or empty.
        if (!TextUtils.isEmpty(likeType)) {
            request.setLikeType(likeType);
        }
        // origin and spm come from the jump bean only when one is given, while utm is always read
        // from UserManager.
        if (null != jumpUrlBean) {
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setSpm(jumpUrlBean.getOrigin_spm());
        }
        request.setUtm(UserManager.getInstance().getUtm());


        ApiRequests.postLike(request, callBack);
    }


    /**
     * 请求子评论列表
     *
     * @param id       评论ID
     * @param page     页面
     * @param callBack
     */
    public void getChildComments(int id, int page, HttpCallBack<CommentReplyBean> callBack) {
        ChildCommentListRequest request = new ChildCommentListRequest();
        // Page size is fixed at 15 here and in getMoreChildComments; page and id are passed
        // through unchanged.
        request.setSize(15);
        request.setPage(page);
        request.setId(id);
        
        ApiRequests.get(request, callBack);
    }

    /**
     * 查询评论列表
     *
     * @param request
     * @param callBack
     */
    public void getCommentList(CommentListRequest request, HttpCallBack<CommentReplyResponse> callBack) {
        // A null request is dropped without any callback, so the caller must not wait on callBack
        // in that case.
        if (null == request){
            return;
        }
        ApiRequests.get(request, callBack);
    }


    /**
     * 查询更多子评论列表
     *
     * @param id       评论ID
     * @param page     页面
     * @param callBack
     */
    public void getMoreChildComments(int id, int page, HttpCallBack<CommentReplyBean> callBack) {
        ChildCommentMoreListRequest request = new ChildCommentMoreListRequest();
        request.setSize(15);
        request.setPage(page);
        request.setId(id);

        ApiRequests.get(request, callBack);
    }

    /**
     * 获取标签列表
     *
     * @param type
     * @param itemId
     * @param callBack
     */
    public void getRankingLabels(String type, int itemId, HttpCallBack<List<RankingLabelResponse>> callBack) {
        RankingLabsRequest request = new RankingLabsRequest();
        request.setType(type);
        request.setItemId(itemId);

        ApiRequests.get(request,callBack);
    }

    /**
     * 获得投票活动的选项列表
     * @param id
     * @param callBack
     */
    public void getVoteAnswers(int id, HttpCallBack<List<VoteAnswerInfo>> callBack){
        SignUpAnswerRequest request = new SignUpAnswerRequest();
        request.setVoteId(id);

        ApiRequests.get(request, callBack);
    }

    /**
     *   获取报名记录
     * @param path
     * @param callBack
     */
    public void getSignUpRecords( String path, HttpCallBack<List<SignUpRecordBean>> callBack){
        SignUpRecordRequest request = new SignUpRecordRequest();
        request.setPath(path);
        // Unlike the other list queries in this class, this one is sent with post.
        ApiRequests.post(request, callBack);
    }

    /**
     * 游客模式登陆
     * @param callBack
     */
    public void touristLogin(HttpCallBack<TouristResponse> callBack ){
        TouristRequest request = new TouristRequest();
        // No fields are set here; whatever the call sends comes from TouristRequest itself.
        ApiRequests.get(request, callBack);
    }

    /**
     * 手机验证码请求
     * @param request
     * @param callBack
     */
    public void sendPhoneCode(PhoneCodeRequest request, HttpCallBack<UserInfoResponse> callBack ){
        if (null == request){
            return;
        }
        ApiRequests.post(request, callBack);
    }

    /**
     * 小程序登录
     *
     * @param version
     * @param token
     * @param callBack
     */
    public void miniLogin(String version, String token, HttpCallBack<UserInfoResponse> callBack) {

        MiniLoginRequest request = new MiniLoginRequest();
        request.setVersion(version);
        request.setToken(token);
        ApiRequests.get(request, callBack);
    }

    /**
     * 发布评论
     *
     * @param request
     * @param jumpUrlBean
     * @param callBack
     */
    public void postComment(PostCommentRequest request,JumpUrlBean jumpUrlBean, HttpCallBack<PostCommentResponse> callBack) {

        if (null == request){
            return;
        }
        
        // Unlike likeContent, utm is added only when a jump bean is present, so a comment posted
        // without one gets no utm from this method.
        if (null != jumpUrlBean){
            request.setSpm(jumpUrlBean.getOrigin_spm());
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setUtm(UserManager.getInstance().getUtm());
        }


        ApiRequests.post(request, callBack);
    }

    /**
     * Passes the request straight to ApiRequests.post without adding tracking fields.
     */
    public void postTicket(PostTicketRequest request, HttpCallBack<List<VoteAnswerInfo>> callBack){
        ApiRequests.post(request, callBack);
    }

    /**
     * 点赞，同时以 relationId 作为 relationKey
     *
     * @param type       内容类型
     * @param relationId 资源id
     * @param likeType     点赞类型
     */
    public void likeItemWithKey(String type, int relationId,String likeType,JumpUrlBean jumpUrlBean, HttpCallBack<String> callBack) {

        PostLikeRequest request = new PostLikeRequest();
        request.setRelationId(relationId);
        // relationKey is the decimal string of relationId, so 42 becomes "42".
        request.setRelationKey(relationId+"");
        request.setType(type);
        request.setTitle("");
        if (!TextUtils.isEmpty(likeType)) {
            request.setLikeType(likeType);
        }
        if (null != jumpUrlBean) {
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setSpm(jumpUrlBean.getOrigin_spm());
        }
        request.setUtm(UserManager.getInstance().getUtm());
        // This variant goes through the generic post and its callback receives a String, whereas
        // likeContent uses postLike with an Integer callback.
        ApiRequests.post(request, callBack);
    }



}
