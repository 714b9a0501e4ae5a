/*
 * Network layer for the personal module. Each method builds a request object, fills it from its
 * arguments and from values stored in UserManager, and hands it with the caller's callback to
 * ApiRequests. Every method uses GET except the password one, which posts a form. Results come
 * back only through the callback; nothing is cached or returned. getInstance lazily creates one
 * shared instance, so every caller goes through the same object, and that object holds no
 * per-request state.
 */
package com.dramerex.module_personal.repository;

import android.text.TextUtils;

import com.dramerex.lib_common.utils.Md5Util;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.OkhttpResponse;
import com.dramerex.lib_coremodel.bean.data.response.ClassifyPlatformResponse;
import com.dramerex.lib_coremodel.http.ApiRequests;
import com.dramerex.module_personal.data.request.BossIndUserInfoRequest;
import com.dramerex.module_personal.data.request.ClassifyPlatformRequest;
import com.dramerex.module_personal.data.request.DataBaseRequest;
import com.dramerex.module_personal.data.request.DocumentUrlRequest;
import com.dramerex.module_personal.data.request.HistoryRequest;
import com.dramerex.module_personal.data.request.SetLoginPswRequest;
import com.dramerex.module_personal.data.request.SheetDetailsRequest;
import com.dramerex.module_personal.data.request.UserInfoRequest;
import com.dramerex.module_personal.data.request.VerifyRequest;
import com.dramerex.module_personal.data.request.VipAgreementRequest;
import com.dramerex.module_personal.data.request.VipLegalRightRequest;
import com.dramerex.module_personal.data.request.VipRecordRequest;
import com.dramerex.module_personal.data.request.VipUserContentRequest;
import com.dramerex.module_personal.data.request.VipUserInfoRequest;
import com.dramerex.module_personal.data.response.BossUserinfoResponse;
import com.dramerex.module_personal.data.response.DataBaseResponse;
import com.dramerex.module_personal.data.response.HistoryResponse;
import com.dramerex.module_personal.data.response.SheetDetailsResponse;
import com.dramerex.module_personal.data.response.UserInfoResponse;
import com.dramerex.module_personal.data.response.VerifyStateResponse;
import com.dramerex.module_personal.data.response.VipLegalRightBean;
import com.dramerex.module_personal.data.response.VipRecordBean;
import com.dramerex.module_personal.data.response.VipUserContentBean;
import com.dramerex.module_personal.data.response.VipUserInfoBean;

import java.util.List;

/**
 * 用户仓库层,通过网络请求获取数据
 */
public class UserInfoRepository2 {

    /**
     * Stays null until the first getInstance call; every later call returns the same object.
     */
    private static UserInfoRepository2 instance;
    private UserInfoRepository2 (){

    }

    /**
     * The first null check skips locking in the usual case. The second check, inside the class
     * lock, makes sure two threads racing on the first call still create only one instance.
     */
    public static UserInfoRepository2 getInstance(){
        if (instance==null){
            synchronized (UserInfoRepository2.class){
                if (instance==null){
                    instance=new UserInfoRepository2();
                }
            }
        }
        return instance;
    }

    /**
     * 获取用户个人信息
     */
    public void  getUserInfo(HttpCallBack<UserInfoResponse> callBack){

        ApiRequests.get(new UserInfoRequest(),callBack);

    }

    /**
     * 获取boss信息
     */
    public void getBossUserInfo(HttpCallBack< BossUserinfoResponse> callBack){

        ApiRequests.get(new BossIndUserInfoRequest(),callBack);

    }

    /**
     * 根据id获取文档url
     */
    public void getDocumentUrl(int id, JumpUrlBean jumpUrlBean, HttpCallBack<String> callBack) {
        DocumentUrlRequest documentUrlRequest = new DocumentUrlRequest();
        documentUrlRequest.setId(id);
        // With a jump bean, origin and utm are copied from it as they are, even when null or
        // empty. The utm stored in UserManager is not consulted.
        if (jumpUrlBean!=null){
            documentUrlRequest.setOrigin(jumpUrlBean.getOrigin());
            documentUrlRequest.setUtm(jumpUrlBean.getUtm());
        }else{
            // Without a jump bean, only the utm stored in UserManager is used, and only if it is
            // non-empty. Origin stays unset.
            String sTag = UserManager.getInstance().getUtm();
            if (!TextUtils.isEmpty(sTag)){
                documentUrlRequest.setUtm(sTag);
            }
        }
        ApiRequests.get(documentUrlRequest,callBack);

    }


    /**
     * 通过筛选查询数据库
     */
    public void getDataBaseByFilter(int page,String type,String classify,String platform,HttpCallBack<DataBaseResponse> callBack){
        DataBaseRequest dataBaseRequest = new DataBaseRequest();
        dataBaseRequest.setPage(page);
        // Page size is fixed at 20 here and in getDataBase, so both queries page the same way.
        dataBaseRequest.setSize(20);
        dataBaseRequest.setType(type);
        dataBaseRequest.setClassify(classify);
        dataBaseRequest.setPlatform(platform);

        ApiRequests.get(dataBaseRequest,callBack);

    }

    /**
     * 查询数据库
     */
    public void getDataBase(int page,String type,HttpCallBack<DataBaseResponse> callBack){
        // Same query as getDataBaseByFilter, but classify and platform are left unset instead of
        // being sent.
        DataBaseRequest dataBaseRequest = new DataBaseRequest();
        dataBaseRequest.setPage(page);
        dataBaseRequest.setSize(20);
        dataBaseRequest.setType(type);

        ApiRequests.get(dataBaseRequest,callBack);

    }


    public void getClassifyPlatform(String platform, String classify, String type, HttpCallBack<ClassifyPlatformResponse> callBack) {
        ClassifyPlatformRequest request = new ClassifyPlatformRequest();
        request.setPlatform(platform);
        request.setClassify(classify);
        request.setType(type);
        ApiRequests.get(request, callBack);
    }

    public void getVerifyState(HttpCallBack<VerifyStateResponse> callBack) {
        VerifyRequest request = new VerifyRequest();
        // The verification type is always sent as the constant COMPANY; callers cannot pick
        // another.
        request.setType("COMPANY");
        ApiRequests.get(request, callBack);
    }

    public void getSheetDetails(int id, int page, HttpCallBack<SheetDetailsResponse> callBack) {
        SheetDetailsRequest request = new SheetDetailsRequest();
        request.setId(id);
        request.setPage(page);
        // Sheet details use a page size of 15, unlike the 20 used by the database queries.
        request.setSize(15);
        ApiRequests.get(request, callBack);
    }

    public void getHistory(String range, int page, HttpCallBack<List<HistoryResponse>> callBack) {
        HistoryRequest request = new HistoryRequest();
        request.setRange(range);
        // No page size is set here, unlike the other paged queries in this class.
        request.setPage(page);
        ApiRequests.get(request, callBack);
    }

    /**
     * 获取 vip 相关协议
     */
    public void getVipAgreement(HttpCallBack<HttpResponse<String>> callBack) {
        ApiRequests.get(new VipAgreementRequest(), callBack);
    }

    /**
     * 查看Vip相关内容
     */
    public void getVipUserContent(String id, Boolean detail, HttpCallBack<HttpResponse<VipUserContentBean>> callBack) {
        // id is sent as a string. detail may be null, and both go straight into the request
        // constructor.
        ApiRequests.get(new VipUserContentRequest(id, detail), callBack);

    }
    /**
     * 获取vip用户信息
     */
    public void getVipUserInfo(HttpCallBack<HttpResponse<VipUserInfoBean>> callBack) {
        // The numeric uid from UserManager becomes its decimal string; for example, 1024 becomes
        // "1024".
        long uid =  UserManager.getInstance().getUid();
        ApiRequests.get(new VipUserInfoRequest(String.valueOf(uid)), callBack);

    }

    /**
     * 设置登录密码,密码加密后提交
     */
    public void setLoginPassword(String password,HttpCallBack<HttpResponse<OkhttpResponse>> callBack){
        SetLoginPswRequest  request =  new SetLoginPswRequest();
        // Openid, device and login token are read from UserManager at call time, so the request
        // carries whatever session is stored at that moment.
        String openId = UserManager.getInstance().getOpenId();
        String device = UserManager.getInstance().getDevice();
        String loginToken = UserManager.getInstance().getLoginToken();
        request. setDevice(device);
        request. setLoginToken(loginToken);
        request.setOpenid(openId);
        // The password's bytes, in the platform default charset, go through Md5Util.encode, so the
        // plain text is not put in the request. A null password throws NullPointerException before
        // any request is sent.
        request.setPassword(Md5Util.encode(password.getBytes()));
        ApiRequests.postForm(request,callBack);

    }

    /**
     * 获取vip特权;
     */
    public void  getVipLegalRights(HttpCallBack<HttpResponse<java.util.List<VipLegalRightBean>>> callBack){
        VipLegalRightRequest  request =  new VipLegalRightRequest();
        // VIP rights and VIP records are both keyed by UserManager's getUserId, while
        // getVipUserInfo uses getUid instead.
        request.setUserid(UserManager.getInstance().getUserId());
        ApiRequests.get(request,callBack);

    }

    /**
     * 获取vip相关记录
     */
    public void getVipRecords(HttpCallBack<HttpResponse<java.util.List<VipRecordBean>>> callBack){
        VipRecordRequest request =  new VipRecordRequest();
        request.setUserid(UserManager.getInstance().getUserId());
        ApiRequests.get(request,callBack);
    }


}
