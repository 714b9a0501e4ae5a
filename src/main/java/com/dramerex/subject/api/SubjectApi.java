/*
 * Wraps the subject screens' network calls behind one lazily created instance. Each method copies
 * its arguments onto a new request object and hands it, with the caller's HttpCallBack, to one
 * ApiRequests entry point: fetch for reads, submit for subject likes and comments, sendLike or
 * delete to add or remove a like, and dedicated senders for comment likes and the old course list.
 * Results arrive only through the callback; no method returns or caches anything. Methods that
 * take a JumpUrlBean copy its origin fields onto the request when it is non-null.
 */
package com.dramerex.subject.api;

import com.dramerex.data.subject.request.AnswerDetailsRequest;
import com.dramerex.data.subject.request.FileDetailsRequest;
import com.dramerex.data.subject.request.OldSubjectListRequest;
import com.dramerex.data.subject.request.SubjectDetailCloumnRequest;
import com.dramerex.data.subject.request.SubjectDetailRequest;
import com.dramerex.data.subject.response.AnswerDetailsResponse;
import com.dramerex.data.subject.response.SubjectDetailResponse;
import com.dramerex.data.subject.response.SubjectOldListResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.CommentResponse;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.data.request.CommentLikeRequest;
import com.dramerex.lib_coremodel.bean.data.request.GiveLikeRequest;
import com.dramerex.lib_coremodel.bean.data.request.PostCommentRequest;
import com.dramerex.lib_coremodel.bean.data.request.SubjectHotCommentRequest;
import com.dramerex.lib_coremodel.bean.data.request.SubjectNewCommentRequest;
import com.dramerex.lib_coremodel.bean.data.response.SubjectCommentResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.module_personal.data.response.DataBaseResponse;

public class SubjectApi extends BaseApi{

    private static SubjectApi instance;

    private SubjectApi(){

    }

    public static SubjectApi getInstance(){
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null){
            synchronized (SubjectApi.class){
                if (instance == null){
                    instance = new SubjectApi();
                }
            }
        }
        return instance;
    }

    /**
     * 点赞
     *
     * @param type
     * @param relationId
     * @param jumpUrlBean
     * @param httpCallBack
     */
    public void giveLike(String type, String relationId, JumpUrlBean jumpUrlBean, HttpCallBack<String> httpCallBack) {
        GiveLikeRequest request = new GiveLikeRequest();
        request.setType(type);
        request.setRelationId(relationId);
        // A null jumpUrlBean only leaves spm, origin and utm unset; the like is still sent. The
        // bean's origin_spm value goes into the request's spm field.
        if (jumpUrlBean!=null){
            request.setSpm(jumpUrlBean.getOrigin_spm());
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setUtm(jumpUrlBean.getUtm());
        }
        ApiRequests.sendLike(request, httpCallBack);
    }

    /**
     * 取消点赞: the same request as giveLike, sent as a DELETE.
     */
    public void cancelLike(String type, String relationId, JumpUrlBean jumpUrlBean, HttpCallBack<String> httpCallBack) {
        GiveLikeRequest request = new GiveLikeRequest();
        request.setType(type);
        request.setRelationId(relationId);
        // Same request fields as giveLike, so a like and its cancellation identify the target the
        // same way.
        if (jumpUrlBean!=null){
            request.setSpm(jumpUrlBean.getOrigin_spm());
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setUtm(jumpUrlBean.getUtm());
        }
        ApiRequests.delete(request, httpCallBack);
    }

    /**
     * 获取详情
     * @param id
     * @param key
     * @param httpCallBack
     */
    public void getAnswerDetails(int id,String key,HttpCallBack<AnswerDetailsResponse> httpCallBack) {
        AnswerDetailsRequest request=new AnswerDetailsRequest();
        request.setId(id);
        request.setKey(key);
        // id and key are passed unchecked; the callback receives whatever the server returns for
        // that pair.
        ApiRequests.fetch(request,httpCallBack);
    }

    /**
     * 获取文件详情
     *
     * @param id
     * @param callBack
     */
    public void getFileDetails(int id, HttpCallBack<DataBaseResponse.DataBean> callBack) {
        FileDetailsRequest request=new FileDetailsRequest();
        request.setFileId(id);
        ApiRequests.fetch(request,callBack);
    }

    /**
     * 获取专题评论、文章评论
     * @param type
     * @param id
     * @param page
     * @param callBack
     */
    public void getHotComments(String type,String id,int page,HttpCallBack<SubjectCommentResponse> callBack) {
        // Unlike getNewComments, no page size is set here, so the request carries only type,
        // relation id and page.
        SubjectHotCommentRequest request=new SubjectHotCommentRequest();
        request.setType(type);
        request.setRelationId(id);
        request.setPage(page);
        ApiRequests.fetch(request,callBack);
    }

    /**
     * 获取最新专题评论、文章评论
     * @param type
     * @param id
     * @param page
     * @param callBack
     */
    public void getNewComments(String type, String id, int page, HttpCallBack<SubjectCommentResponse> callBack) {
        SubjectNewCommentRequest request=new SubjectNewCommentRequest();
        request.setType(type);
        request.setRelationId(id);
        request.setPage(page);
        // The page size is fixed at 100, so page 2 starts after the first 100 newest comments.
        request.setSize(100);
        ApiRequests.fetch(request,callBack);
    }

    /**
     * 获取专题详情
     * @param paht
     * @param callBack
     */
    public void getSubjectDetail(String paht, HttpCallBack<SubjectDetailResponse> callBack) {
        SubjectDetailRequest request=new SubjectDetailRequest();
        // The path string goes into the request unchanged; the parameter spelling paht is only the
        // argument name.
        request.setPath(paht);
        ApiRequests.fetch(request,callBack);
    }

    /**
     * 获取栏目下的文章
     * @param id
     * @param page
     * @param callBack
     */
    public void getColumnArticles(int id,int page,HttpCallBack<SubjectDetailResponse.ColumnsBean.ArticlesBean> callBack) {
        SubjectDetailCloumnRequest request=new SubjectDetailCloumnRequest();
        request.setId(id);
        request.setPage(page);
        // Ten articles per page, so page 3 covers articles 21 to 30 when paging starts at 1. The
        // caller chooses the page numbering.
        request.setSize(10);
        ApiRequests.fetch(request,callBack);
    }

    /**
     * 专题详情-点赞
     * @param type
     * @param relationId
     * @param relationKey
     * @param title
     * @param httpCallBack
     */
    public void giveSubjectLike(String type, String relationId, String relationKey,
                               String title, JumpUrlBean jumpUrlBean, HttpCallBack<String> httpCallBack) {
        GiveLikeRequest request=new GiveLikeRequest();
        request.setType(type);
        request.setRelationId(relationId);
        // Beyond giveLike's fields, this also sends relationKey, title and origin_module, and it
        // goes through submit instead of sendLike.
        request.setRelationKey(relationKey);
        request.setTitle(title);
        if (jumpUrlBean!=null){
            request.setOriginModule(jumpUrlBean.getOrigin_module());
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setSpm(jumpUrlBean.getOrigin_spm());
            request.setUtm(jumpUrlBean.getUtm());
        }
        ApiRequests.submit(request,httpCallBack);
    }

    /**
     * 评论点赞
     * @param commentId
     * @param jumpUrlBean
     * @param httpCallBack
     */
    public void likeComment(int commentId,JumpUrlBean jumpUrlBean, HttpCallBack<String> httpCallBack) {
        CommentLikeRequest request=new CommentLikeRequest();
        request.setCommentId(commentId);
        if (jumpUrlBean!=null){
            // Only the comment id and the three origin fields are sent; there is no type or
            // relation id.
            request.setOrigin(jumpUrlBean.getOrigin());
            request.setSpm(jumpUrlBean.getOrigin_spm());
            request.setUtm(jumpUrlBean.getUtm());
        }
        ApiRequests.sendCommentLike(request,httpCallBack);
    }

    /**
     * 评论
     * @param postCommentRequest
     * @param callBack
     */
    public void postComment(PostCommentRequest postCommentRequest, HttpCallBack<CommentResponse> callBack) {
        // The caller builds the whole request; nothing is added or checked here.
        ApiRequests.submit(postCommentRequest,callBack);
    }

    /**
     * 历史课程列表
     * @param subjectTypeId
     * @param loadStart
     * @param httpCallBack
     */
    public void getOldSubjectList(int subjectTypeId,String loadStart, HttpCallBack<SubjectOldListResponse> httpCallBack) {
        OldSubjectListRequest subjectListRequest=new OldSubjectListRequest();
        subjectListRequest.setSubjectTypeId(subjectTypeId);
        subjectListRequest.setLoadStart(loadStart);
        // Device, openid and login token are read from UserManager at the moment of the call, so
        // the request carries whichever user is signed in then.
        subjectListRequest.setDevice(UserManager.getInstance().getDevice());
        subjectListRequest.setOpenid(UserManager.getInstance().getOpenid());
        subjectListRequest.setLoginToken(UserManager.getInstance().getLoginToken());
        ApiRequests.requestOldSubjectList(subjectListRequest, httpCallBack);
    }
}
