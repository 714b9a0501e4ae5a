/*
 * Singleton client that turns each rights and card-bag operation into a request object and passes
 * it, with the caller's callback, to ApiRequests using GET, form POST, PUT or PATCH depending on
 * the operation. Each method fills only the fields it is given, skipping optional values such as
 * an empty source, a non-positive coupon id or a null jump bean, and adds the current user's gid
 * where the endpoint takes one. Results arrive asynchronously through the HttpCallBack; the client
 * holds no per-request state, so its methods can be called in any order.
 */
package com.dramerex.rights.api;

import android.text.TextUtils;

import com.dramerex.data.platform.response.CardBageResponse;
import com.dramerex.data.rightspackage.request.CancelOrderRequest;
import com.dramerex.data.rightspackage.request.CreatePackageOrderRequest;
import com.dramerex.data.rightspackage.request.GetCardRequest;
import com.dramerex.data.rightspackage.request.GetMostRightsRequest;
import com.dramerex.data.rightspackage.request.NowPayOrderRequest;
import com.dramerex.data.rightspackage.request.OrderResultRequest;
import com.dramerex.data.rightspackage.request.RegistRightsPackageRequest;
import com.dramerex.data.rightspackage.request.RightsCenterClassifyRequest;
import com.dramerex.data.rightspackage.request.RightsClassifyRequest;
import com.dramerex.data.rightspackage.request.RightsDetialRequest;
import com.dramerex.data.rightspackage.request.RightsOpenInfoRequest;
import com.dramerex.data.rightspackage.request.RightsOpenRequest;
import com.dramerex.data.rightspackage.request.RightsPackageOrderRequest;
import com.dramerex.data.rightspackage.request.RightsPackageRequest;
import com.dramerex.data.rightspackage.request.RightsPackagesRequest;
import com.dramerex.data.rightspackage.response.OrderResultRespnse;
import com.dramerex.data.rightspackage.response.RegistPackageResponse;
import com.dramerex.data.rightspackage.response.RightsCenterClassifyResponse;
import com.dramerex.data.rightspackage.response.RightsClassifyResponse;
import com.dramerex.data.rightspackage.response.RightsDetialResponse;
import com.dramerex.data.rightspackage.response.RightsOrderResponse;
import com.dramerex.data.rightspackage.response.RightsPackageResponse;
import com.dramerex.data.rightspackage.response.RightsUseNowResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.RightsOrderInfo;
import com.dramerex.lib_coremodel.bean.RightsPackageOrderInfo;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

public class RightsApiClient extends BaseApi {

    /**
     * Private so that callers go through getInstance and share one client.
     */
    private RightsApiClient() {

    }

    /**
     * Shared client, created lazily on the first getInstance call and never reset afterwards.
     */
    private static RightsApiClient instance;

    public static RightsApiClient getInstance() {
        // The null check outside the lock skips synchronization once the client exists; the second
        // check inside the lock stops two threads that both passed the first check from each
        // creating a client.
        if (instance == null) {
            synchronized (RightsApiClient.class) {
                if (instance == null) {
                    instance=new RightsApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * 取消 权益卡 未支付 订单
     */
    public void cancelOrder(int id, HttpCallBack<String> callBack){
        CancelOrderRequest request = new CancelOrderRequest();
        request.setId(id);
        // The show flag is set to false before the id of the unpaid order is sent as a PUT.
        request.setShow(false);
        ApiRequests.put(request,callBack);
    }

    /**
     * Claims the card with the given id through a form POST; with a null jump bean the origin, spm
     * and utm fields are left unset.
     */
    public void getCard(int id, String source, JumpUrlBean jumpBean, HttpCallBack<String> callBack){
        GetCardRequest request = new GetCardRequest();
        request.setId(id);
        request.setSource(source);
        if(jumpBean != null){
            // Here the origin field is filled from the bean's title.
            request.setOrigin(jumpBean.getTitle());
            request.setSpm(jumpBean.getOrigin_spm());
            request.setUtm(jumpBean.getUtm());
        }
        ApiRequests.postForm(request,callBack);
    }

    /**
     * 获取可用的最佳权益
     */
    public void getMostRights(String bagIdStr, String orign, HttpCallBack<Boolean> callBack){
        GetMostRightsRequest request = new GetMostRightsRequest();
        // The bag ids are passed through as one string unchanged, and the answer is delivered to
        // the callback as a Boolean.
        request.setBagIdStr(bagIdStr);
        request.setOrigin(orign);
        ApiRequests.postForm(request, callBack);
    }


    /**
     * 权益包注册
     */
    public void registRightsPackage(int id, HttpCallBack<RegistPackageResponse> callBack) {
        RegistRightsPackageRequest registRightsPackageRequest = new RegistRightsPackageRequest();
        registRightsPackageRequest.setId(id);
        // The gid is read from UserManager at call time, so the request carries whichever user is
        // logged in when it is built.
        registRightsPackageRequest.setGid(UserManager.getInstance().getGid());
        ApiRequests.get(registRightsPackageRequest, callBack);
    }



    /**
     * 权益分类列表
     */
    public void getRightsClassify(HttpCallBack<List<RightsClassifyResponse>> callBack) {
        RightsClassifyRequest classifyRequest = new RightsClassifyRequest();
        ApiRequests.get(classifyRequest, callBack);
    }


    /**
     * 权益详情
     */
    public void getRightsDetail(int recordId, HttpCallBack<RightsDetialResponse> callBack) {
        RightsDetialRequest rightsDetialRequest = new RightsDetialRequest();
        rightsDetialRequest.setRecordId(recordId);
        ApiRequests.get(rightsDetialRequest, callBack);
    }


    /**
     * 权益包列表
     */
    public void getRightsPackages(HttpCallBack<List<RightsPackageResponse>> callBack) {
        RightsPackageRequest rightsPackageRequest = new RightsPackageRequest();
        ApiRequests.get(rightsPackageRequest, callBack);
    }

    /**
     * 权益开通信息
     */
    public void getRightsOpenInfo(String id, HttpCallBack<String> callBack) {
        RightsOpenInfoRequest rightsOpenInfoRequest = new RightsOpenInfoRequest();
        rightsOpenInfoRequest.setId(id);
        ApiRequests.get(rightsOpenInfoRequest, callBack);
    }

    /**
     * 权益包订单信息
     */
    public void getRightsPackageOrder(String origin, int id, HttpCallBack<RightsOrderResponse> callBack) {
        RightsPackageOrderRequest rightsPackageOrderRequest = new RightsPackageOrderRequest();
        rightsPackageOrderRequest.setId(id);
        // A null or empty origin leaves the source field unset rather than sending an empty value.
        if (!TextUtils.isEmpty(origin)){
            rightsPackageOrderRequest.setSource(origin);
        }
        ApiRequests.get(rightsPackageOrderRequest, callBack);
    }

    /**
     * 获取权益包列表
     * @param status 为 -1 时不按状态过滤
     */
    public void getCardBags(int page, int status, HttpCallBack<List<CardBageResponse>> callBack){
        RightsPackagesRequest request = new RightsPackagesRequest();
        request.setPage(page);
        // The page size is fixed at 15 and the page number is passed through unchanged.
        request.setSize(15);
        // -1 maps to a null status, so getCardBags(1, -1, cb) asks for page 1 without a status
        // filter, while any other value, such as 2, is sent as the status.
        if(status == -1){
            request.setStatus(null);
        }else{
            request.setStatus(status);
        }
        ApiRequests.get(request,callBack);
    }


    /**
     * 按支付链接获取权益包订单支付信息
     */
    public void nowPayOrder(String paymentUrl, HttpCallBack<RightsPackageOrderInfo> callBack){
        NowPayOrderRequest request = new NowPayOrderRequest();
        request.setUrl(paymentUrl);
        ApiRequests.get(request,callBack);
    }

    /**
     * 权益包订单查询
     */
    public void getOrderResult(String orderNo, HttpCallBack<OrderResultRespnse> callBack){
        OrderResultRequest request = new OrderResultRequest();
        request.setNo(orderNo);
        ApiRequests.get(request,callBack);
    }

    /**
     * 权益包创建 权益订单
     * @param couponId 大于 0 时才提交
     */
    public void createPackageOrder(String origin,int couponId, int cardBagId, String code, JumpUrlBean jumpBean,HttpCallBack<RightsOrderInfo> callBack){
        CreatePackageOrderRequest request = new CreatePackageOrderRequest();
        request.setBagId(cardBagId);
        // A couponId of 0 or less leaves the coupon field unset, so the order is created without a
        // coupon.
        if(couponId>0){
            request.setCouponId(couponId);
        }
        if (!TextUtils.isEmpty(origin)){
            request.setSource(origin);
        }
        request.setCode(code);
        if(jumpBean != null){
            // Unlike getCard, origin here comes from the bean's origin value, alongside the same
            // spm and utm fields.
            request.setOrigin(jumpBean.getOrigin());
            request.setSpm(jumpBean.getOrigin_spm());
            request.setUtm(jumpBean.getUtm());
        }
        ApiRequests.postForm(request,callBack);
    }

    public void getRightsCenterClassify(HttpCallBack<RightsCenterClassifyResponse> callBack){
        RightsCenterClassifyRequest request = new RightsCenterClassifyRequest();
        // Appending an empty string turns the gid into the text form this request expects.
        request.setGid(UserManager.getInstance().getGid()+"");
        ApiRequests.get(request,callBack);
    }

    /**
     * 开启 权益
     */
    public void openRights(String orderNo, HttpCallBack<RightsUseNowResponse> callBack){
        RightsOpenRequest request = new RightsOpenRequest();
        request.setNo(orderNo);
        // Opening the rights of an order is sent as a PATCH keyed only by the order number.
        ApiRequests.patch(request,callBack);
    }

}
