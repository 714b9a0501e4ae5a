/*
 * Wraps the platform-related server calls behind one shared object. Each request method builds a
 * fresh request object from its arguments and hands it, with the caller's callback, to ApiRequests
 * through get, postString, postRequestBody, put or patch. Every request method is void, and
 * results or errors arrive only through the HttpCallBack. Several methods also copy optional
 * tracking values (spm, origin, utm) from a JumpUrlBean, setting each one only when it is present.
 * Apart from the singleton field, no state is kept between calls, so the methods can be called in
 * any order.
 */
package com.dramerex.platform.api;

import android.text.TextUtils;

import com.dramerex.data.platform.request.CanGetRightsRequest;
import com.dramerex.data.platform.request.CardBageRequest;
import com.dramerex.data.platform.request.ChageOrderModelRequest;
import com.dramerex.data.platform.request.CloseOrderRequest;
import com.dramerex.data.platform.request.DeleteFocusRequest;
import com.dramerex.data.platform.request.DeleteMostFocusRequest;
import com.dramerex.data.platform.request.FormRequest;
import com.dramerex.data.platform.request.GetOtherRightsRequest;
import com.dramerex.data.platform.request.GlobalOpenShopRequest;
import com.dramerex.data.platform.request.MyPlatformRequest;
import com.dramerex.data.platform.request.OpenInfoRequest;
import com.dramerex.data.platform.request.OpenShopModelRequest;
import com.dramerex.data.platform.request.OpenShopRequest;
import com.dramerex.data.platform.request.PhoneCodeRequest;
import com.dramerex.data.platform.request.PlatformAllRequest;
import com.dramerex.data.platform.request.PlatformBannerRequest;
import com.dramerex.data.platform.request.PlatformDeatilRequest;
import com.dramerex.data.platform.request.PlatformIntroduceRequest;
import com.dramerex.data.platform.request.PlatformMenuRecomeRequest;
import com.dramerex.data.platform.request.PlatformMessageRequest;
import com.dramerex.data.platform.request.PlatformNavRequest;
import com.dramerex.data.platform.request.PlatformSubscribeRequest;
import com.dramerex.data.platform.request.PlatformSubscribeRightNowRequest;
import com.dramerex.data.platform.request.PostApplyRequest;
import com.dramerex.data.platform.request.PostFormRequest;
import com.dramerex.data.platform.request.RegistAreaRequest;
import com.dramerex.data.platform.request.SelectFocusInfoRequest;
import com.dramerex.data.platform.request.ServerOrderDetailRequest;
import com.dramerex.data.platform.request.ServerOrderRequest;
import com.dramerex.data.platform.request.UpdateOrderRequest;
import com.dramerex.data.platform.response.AllPlatformResponse;
import com.dramerex.data.platform.response.ApplyOrderResponse;
import com.dramerex.data.platform.response.CanReceiveCardBageResponse;
import com.dramerex.data.platform.response.CardBageResponse;
import com.dramerex.data.platform.response.FocusInfoResponse;
import com.dramerex.data.platform.response.GlobalOpenShopResponse;
import com.dramerex.data.platform.response.IntroduceResponse;
import com.dramerex.data.platform.response.PhoneCodeResponse;
import com.dramerex.data.platform.response.PlatformDetailResponse;
import com.dramerex.data.platform.response.PlatformInfo;
import com.dramerex.data.platform.response.PlatformMenuRecomeResponse;
import com.dramerex.data.platform.response.PlatformMenuResponse;
import com.dramerex.data.platform.response.PlatformMessageBean;
import com.dramerex.data.platform.response.PlatformNavResponse;
import com.dramerex.data.platform.response.ServerOrderDetailResponse;
import com.dramerex.data.platform.response.ServerOrderResponse;
import com.dramerex.data.platform.response.ServiceModelResponse;
import com.dramerex.data.platform.response.bean.AreaBean;
import com.dramerex.data.platform.response.bean.OpenShopInfoBean;
import com.dramerex.data.rightspackage.response.OtherCardResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.dramerex.lib_coremodel.bean.FormInfoRequest;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

/**
 * The only field declared here is the shared instance, so each method works only from its own
 * arguments and leaves nothing behind for the next call.
 */
public class PlatformApi extends BaseApi {

    /**
     * Stays null until the first getInstance call creates the object, and nothing here ever resets
     * it.
     */
    private static com.dramerex.platform.api.PlatformApi instance = null;

    public static com.dramerex.platform.api.PlatformApi getInstance() {
        // This outer check skips the lock once the instance exists, so later calls only read the
        // field.
        if (instance == null) {
            synchronized (com.dramerex.platform.api.PlatformApi.class) {
                // The check is repeated under the class lock because two threads can both pass the
                // outer check while instance is null. Without it, each of them would build its own
                // object.
                if (instance == null) {
                    instance = new com.dramerex.platform.api.PlatformApi();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way code outside this class can get an object.
     */
    private PlatformApi() {
    }


    /**
     * 平台列表
     *
     * @param httpCallBack
     */
    public void getAllPlatforms(HttpCallBack<AllPlatformResponse> httpCallBack) {
        // Takes no input: the request is sent with whatever a new PlatformAllRequest holds, and
        // the list arrives in the callback.
        ApiRequests.get(new PlatformAllRequest(), httpCallBack);
    }

    /**
     * 我的平台列表
     *
     * @param httpCallBack
     */
    public void getMyPlatforms(HttpCallBack<List<PlatformInfo>> httpCallBack) {
        // Same shape as getAllPlatforms, but the callback is typed to a bare List of PlatformInfo
        // rather than a response wrapper.
        ApiRequests.get(new MyPlatformRequest(), httpCallBack);
    }


    /**
     * 获取bannner
     *
     * @param position
     * @param httpCallBack
     */
    public void getPlatformBanner(String position, HttpCallBack<List<PlatformMenuResponse>> httpCallBack) {
        PlatformBannerRequest request = new PlatformBannerRequest();
        // position is stored exactly as given, with no empty or null check.
        request.setPosition(position);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 申请开通平台
     *
     * @param platformKey
     * @param areaKey
     * @param origin
     */
    public void applyPlatform(String platformKey, String areaKey, String origin, JumpUrlBean urlBean, HttpCallBack<ApplyOrderResponse> httpCallBack) {
        PostApplyRequest request = new PostApplyRequest();
        request.setPlatformKey(platformKey);
        request.setAreaKey(areaKey);
        // origin is optional. TextUtils.isEmpty treats null and "" alike, so either one leaves the
        // request's origin unset instead of setting an empty value.
        if (!TextUtils.isEmpty(origin)) {
            request.setOrigin(origin);
        }
        if (null != urlBean) {
            // With a non-null bean, spm is copied with no empty check, so a null origin_spm still
            // reaches setSpm. utm, by contrast, is set only when it is non-empty.
            request.setSpm(urlBean.getOrigin_spm());
            String utm = urlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                request.setUtm(utm);
            }
        }
        // Sent with postString. The two delete methods use postRequestBody instead.
        ApiRequests.postString(request, httpCallBack);
    }

    /**
     * 获取可领权益包
     *
     * @param id
     * @param httpCallBack
     */
    public void getCanReceiveCardBage(String id, HttpCallBack<List<CanReceiveCardBageResponse>> httpCallBack) {
        CanGetRightsRequest request = new CanGetRightsRequest();
        // id is passed through unchecked, so a null id reaches the request as is.
        request.setId(id);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 获取权益包详情
     *
     * @param id
     */
    public void getCardBage(String id, HttpCallBack<List<CardBageResponse>> httpCallBack) {
        CardBageRequest request = new CardBageRequest();
        // Same pattern as getCanReceiveCardBage, with a different request type and a list of
        // CardBageResponse in the callback.
        request.setId(id);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 获取其它权益
     *
     * @param id
     * @param httpCallBack
     */
    public void getOtherRights(String id, HttpCallBack<OtherCardResponse> httpCallBack) {
        GetOtherRightsRequest request = new GetOtherRightsRequest();
        // Builds a GetOtherRightsRequest from id, and its result type comes from the
        // rights-package response package rather than the platform one.
        request.setId(id);
        ApiRequests.get(request, httpCallBack);
    }


    /**
     * 获取平台开通信息
     *
     * @param pkey
     * @param akey
     * @param httpCallBack
     */
    public void getOpenInfo(String pkey, String akey, HttpCallBack<ServiceModelResponse> httpCallBack) {
        OpenInfoRequest request = new OpenInfoRequest();
        // The two keys go to separate setters, pkey then akey, and neither is checked for empty.
        request.setPkey(pkey);
        request.setAkey(akey);
        ApiRequests.get(request, httpCallBack);
    }


    /**
     * 初始化开服表单
     *
     * @param id
     */
    public void getForm(int id, HttpCallBack<FormBean> httpCallBack) {
        FormRequest request = new FormRequest();
        // The form id is a primitive int, so there is no null case; zero or a negative id is sent
        // unchanged.
        request.setFormId(id);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 换一换
     *
     * @param httpCallBack
     */
    public void getPlatformMenuRecome(HttpCallBack<PlatformMenuRecomeResponse> httpCallBack) {
        ApiRequests.get(new PlatformMenuRecomeRequest(), httpCallBack);
    }

    /**
     * 查询开服服务单
     */
    public void getServerOrder(String no, HttpCallBack<ServerOrderResponse> httpCallBack) {
        ServerOrderRequest request = new ServerOrderRequest();
        // no is stored as a string on the request, and the callback receives a single
        // ServerOrderResponse.
        request.setNo(no);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 查询开服订单详情
     */
    public void getServerOrderDetail(int id, HttpCallBack<ServerOrderDetailResponse> httpCallBack) {
        ServerOrderDetailRequest request = new ServerOrderDetailRequest();
        // The int id is stored through setRequestId, not setId.
        request.setRequestId(id);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 提交开服
     */
    public void postForm(int formId, FormInfoRequest data, JumpUrlBean jumpUrlBean, HttpCallBack<PhoneCodeResponse> httpCallBack) {
        PostFormRequest request = new PostFormRequest();
        // data is attached as given. formId is an int, like the id taken by getForm.
        request.setData(data);
        request.setFormId(formId);
        // With a non-null bean, spm and origin are each set only when non-empty. A null bean skips
        // both.
        if (null != jumpUrlBean) {
            String spm = jumpUrlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(spm)) {
                request.setSpm(spm);
            }
            String origin = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                request.setOrigin(origin);
            }
        }
        // utm comes from UserManager, not from the jump bean, and is set on every call with no
        // empty check. applyPlatform and the subscribe methods instead read utm from the bean and
        // filter it.
        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.postString(request, httpCallBack);
    }

    /**
     * 全球开通通道列表获取
     *
     * @param httpCallBack
     */
    public void getGlobalOpenShop(HttpCallBack<List<GlobalOpenShopResponse>> httpCallBack) {
        // No arguments; the callback receives a list of GlobalOpenShopResponse.
        ApiRequests.get(new GlobalOpenShopRequest(), httpCallBack);
    }

    /**
     * 订阅平台
     *
     * @param relationKey
     * @param type
     * @param urlBean
     */
    public void subscribePlatform(String relationKey, String type, JumpUrlBean urlBean, HttpCallBack<String> httpCallBack) {
        PlatformSubscribeRequest request = new PlatformSubscribeRequest();
        request.setRelationKey(relationKey);
        request.setType(type);
        // A non-null bean copies the four origin fields for id, module, page and terms without any
        // check. spm, origin and utm are set only when non-empty. With a null bean, none of these
        // seven fields is set.
        if (null != urlBean) {
            request.setOriginId(urlBean.getOrigin_id());
            request.setOriginModule(urlBean.getOrigin_module());
            request.setOriginPage(urlBean.getOrigin_page());
            request.setOriginTerms(urlBean.getOrigin_terms());
            String originSpm = urlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(originSpm)) {
                request.setSpm(originSpm);
            }
            String origin = urlBean.getOrigin();
            if (!TextUtils.isEmpty(origin)) {
                request.setOrigin(origin);
            }
            String utm = urlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                request.setUtm(utm);
            }
        }
        ApiRequests.postString(request, httpCallBack);
    }

    /**
     * 获取开店信息
     *
     * @param httpCallBack
     */
    public void getOpenShopInfo(String relation, HttpCallBack<OpenShopInfoBean> httpCallBack) {
        OpenShopRequest request = new OpenShopRequest();
        // The relation argument is stored with setType.
        request.setType(relation);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 发送验证码
     *
     * @param relationPhone
     * @param httpCallBack
     */
    public void getPhoneCode(String relationPhone, HttpCallBack<PhoneCodeResponse> httpCallBack) {
        PhoneCodeRequest request = new PhoneCodeRequest();
        // The phone string is passed straight through. The callback type PhoneCodeResponse is the
        // same one postForm uses.
        request.setPhone(relationPhone);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 地区获取
     *
     * @param relationKey
     * @param httpCallBack
     */
    public void getRegistAreas(String relationKey, HttpCallBack<List<AreaBean>> httpCallBack) {
        RegistAreaRequest request = new RegistAreaRequest();
        // relationKey is stored with setKey, and the callback receives a list of AreaBean.
        request.setKey(relationKey);
        ApiRequests.get(request, httpCallBack);
    }


    /**
     * 获取平台详情
     *
     * @param relationKey
     * @param httpCallBack
     */
    public void getPlatformDetail(String relationKey, HttpCallBack<PlatformDetailResponse> httpCallBack) {
        PlatformDeatilRequest request = new PlatformDeatilRequest();
        // The relation key is stored as the platform key here, while getRegistAreas,
        // getPlatformNav and getPlatformIntroduce store their key with setKey.
        request.setPlatformKey(relationKey);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 平台介绍
     *
     * @param platformKey
     * @param httpCallBack
     */
    public void getPlatformIntroduce(String platformKey, HttpCallBack<IntroduceResponse> httpCallBack) {
        PlatformIntroduceRequest request = new PlatformIntroduceRequest();
        // platformKey goes through setKey, not setPlatformKey as in getPlatformDetail.
        request.setKey(platformKey);
        ApiRequests.get(request, httpCallBack);

    }

    /**
     * 即刻订阅
     */
    public void subscribePlatformRightNow(String relationKey, String email, JumpUrlBean jumpUrlBean, HttpCallBack<String> httpCallBack) {

        PlatformSubscribeRightNowRequest request = new PlatformSubscribeRightNowRequest();
        // The email is stored without any format or empty check.
        request.setPlatformKey(relationKey);
        request.setEmail(email);
        // With a non-null bean, origin, spm and utm are each set only when non-empty, the same
        // filtering deleteFocus and deleteMostFocus use.
        if (null != jumpUrlBean) {
            String originStr = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(originStr)) {
                request.setOrigin(originStr);
            }
            String originSpmct = jumpUrlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(originSpmct)) {
                request.setSpm(originSpmct);
            }
            String utm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(utm)) {
                request.setUtm(utm);
            }
        }
        ApiRequests.postString(request, httpCallBack);
    }

    /**
     * 获取平台头部菜单导航
     *
     * @param relationKey
     * @param httpCallBack
     */
    public void getPlatformNav(String relationKey, HttpCallBack<List<PlatformNavResponse>> httpCallBack) {
        PlatformNavRequest request = new PlatformNavRequest();
        // relationKey is stored with setKey, and the result is a list of navigation entries.
        request.setKey(relationKey);
        ApiRequests.get(request, httpCallBack);
    }
    /**
     * 获取当前单个平台的留言列表
     *
     * @param relationKey
     * @param page
     * @param httpCallBack
     */
    public void getPlatformMessages(String relationKey, int page, HttpCallBack<List<PlatformMessageBean>> httpCallBack) {
        PlatformMessageRequest request = new PlatformMessageRequest();
        request.setKey(relationKey);
        request.setPage(page);
        // Page size is fixed at 10 for every caller, and only page varies. For example, page
        // values 1 and 2 each ask for up to 10 messages.
        request.setSize(10);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 删除平台收藏
     *
     * @param id
     * @param httpCallBack
     */
    public void deleteFocus(String id, JumpUrlBean jumpUrlBean, HttpCallBack<Boolean> httpCallBack) {
        DeleteFocusRequest request = new DeleteFocusRequest();
        // The single id is stored as a string. With a non-null bean, the tracking fields below are
        // each filtered for emptiness.
        request.setId(id);
        if (null != jumpUrlBean) {
            String originSpm = jumpUrlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(originSpm)) {
                request.setSpm(originSpm);
            }
            String originStr = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(originStr)) {
                request.setOrigin(originStr);
            }
            String originUtm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(originUtm)) {
                request.setUtm(originUtm);
            }
        }
        // Sent with postRequestBody rather than postString. deleteMostFocus uses the same call.
        ApiRequests.postRequestBody(request, httpCallBack);
    }

    /**
     * 多个删除收藏项
     *
     * @param relation
     * @param ids
     * @param httpCallBack
     */
    public void deleteMostFocus(String relation, String ids, JumpUrlBean jumpUrlBean, HttpCallBack<Boolean> httpCallBack) {
        DeleteMostFocusRequest request = new DeleteMostFocusRequest();
        // ids is one string holding all the keys, and this method neither splits nor joins it.
        // relation is stored as the type.
        request.setKeys(ids);
        request.setType(relation);
        if (null != jumpUrlBean) {
            String originSpm = jumpUrlBean.getOrigin_spm();
            if (!TextUtils.isEmpty(originSpm)) {
                request.setSpm(originSpm);
            }
            String originStr = jumpUrlBean.getOrigin();
            if (!TextUtils.isEmpty(originStr)) {
                request.setOrigin(originStr);
            }
            String originUtm = jumpUrlBean.getUtm();
            if (!TextUtils.isEmpty(originUtm)) {
                request.setUtm(originUtm);
            }
        }
        // Sent the same way as deleteFocus, and the callback reports a Boolean.
        ApiRequests.postRequestBody(request, httpCallBack);
    }


    /**
     * 获取当前单个平台收藏
     *
     * @param key
     * @param type
     * @param httpCallBack
     */
    public void selectFocusInfo(String key, String type, HttpCallBack<List<FocusInfoResponse>> httpCallBack) {
        SelectFocusInfoRequest request = new SelectFocusInfoRequest();
        // type and key are both passed through with no checks.
        request.setType(type);
        request.setKey(key);
        ApiRequests.get(request, httpCallBack);
    }

    /**
     * 更新服务单状态
     *
     * @param requestId
     * @param worksheetId
     * @param httpCallBack
     */
    public void updateOrder(int requestId, int worksheetId, String reason, HttpCallBack<String> httpCallBack) {
        UpdateOrderRequest request = new UpdateOrderRequest();
        // requestId goes to setId and worksheetId to setRequestId, and the reason text is stored
        // as the status. For example, updateOrder(5, 9, r) sets id 5, requestId 9 and status r,
        // then sends the request with put.
        request.setId(requestId);
        request.setRequestId(worksheetId);
        request.setStatus(reason);
        ApiRequests.put(request, httpCallBack);
    }

    /**
     * 开通申请
     *
     * @param id
     * @param mode
     * @param fee
     * @param cardId
     * @param authorizationId
     * @param origin
     * @param httpCallBack
     */
    public void submitOpenShop(int id, String mode, String fee, Integer cardId, Integer authorizationId, String origin, HttpCallBack<String> httpCallBack) {
        OpenShopModelRequest request = new OpenShopModelRequest();
        // cardId and authorizationId are boxed Integers, so callers can pass null, and the setters
        // receive them without a null check.
        request.setCardId(cardId);
        request.setAuthorizationId(authorizationId);
        request.setFee(fee);
        request.setId(id);
        request.setMode(mode);
        // Only origin is filtered. There is no jump bean here, so spm and utm are never set.
        if (!TextUtils.isEmpty(origin)) {
            request.setOrigin(origin);
        }
        ApiRequests.postString(request, httpCallBack);
    }

    /**
     * 修改开通租赁渠道
     */
    public void changeOrderModel(int requestId, String fee, String mode, String authorizationId, int cardId, HttpCallBack<String> httpCallBack) {
        ChageOrderModelRequest request = new ChageOrderModelRequest();
        request.setId(requestId);
        // cardId is a primitive int here, so unlike submitOpenShop it cannot be null.
        // authorizationId is a String rather than an Integer. The request is sent with put.
        request.setCardId(cardId);
        request.setFee(fee);
        request.setMode(mode);
        request.setAuthorizationId(authorizationId);
        ApiRequests.put(request, httpCallBack);
    }

    /**
     * 关闭服务单
     *
     * @param requestId
     * @param worksheetId
     * @param httpCallBack
     */
    public void closeOrder(int requestId, int worksheetId , HttpCallBack<String> httpCallBack){
        CloseOrderRequest request = new CloseOrderRequest();
        // worksheetId is stored through setRequestId, while requestId fills the worksheet field
        // below.
        request.setRequestId(worksheetId);
        // A positive requestId is sent as its decimal text, so 42 becomes "42". Zero or a negative
        // value sends an empty string instead, so the worksheet field always gets a string from
        // this method.
        if(requestId>0){
            request.setWorksheetId(requestId+"");
        }else{
            request.setWorksheetId("");
        }

        // Sent with patch, the only method here that uses it.
        ApiRequests.patch(request, httpCallBack);
    }

}
