/*
 * Builds request objects for the service platform and hands each one to ApiRequests; the caller's
 * callback receives the typed response. Each method fills one request. Page sizes are fixed,
 * optional strings are set only when non-empty, and tracking fields are copied from a JumpUrlBean
 * when one is given. Several calls also attach the utm value read from UserManager at call time.
 * Reads go through ApiRequests.get, the click record and the login order details use postForm, and
 * order creation uses postString. All callers share one instance reached through getInstance.
 */
package com.dramerex.x.api;

import android.text.TextUtils;

import com.dramerex.data.services.request.MineServiceOrderRequest;
import com.dramerex.data.services.request.PostClickServiceRequest;
import com.dramerex.data.services.request.PostServiceOrderRequest;
import com.dramerex.data.services.request.SearchServiceContentRequest;
import com.dramerex.data.services.request.SearchServiceListRequest;
import com.dramerex.data.services.request.SearchServiceRequest;
import com.dramerex.data.services.request.ServiceAdviserInfoRequest;
import com.dramerex.lib_coremodel.bean.data.request.ServiceProductDetailsRequest;
import com.dramerex.data.services.request.ServiceOrderDetailsLoginRequest;
import com.dramerex.data.services.request.ServiceOrderDetailsNoLoginRequest;
import com.dramerex.data.services.request.ServiceOrderDetailsRequest;
import com.dramerex.data.services.request.TagMessageRequest;
import com.dramerex.data.services.response.MyServiceOrderResponse;
import com.dramerex.data.services.response.SearchServiceResponse;
import com.dramerex.data.services.response.ServiceDetailsResponse;
import com.dramerex.data.services.response.ServiceHomeProductResponse;
import com.dramerex.data.services.response.ServiceOrderResponse;
import com.dramerex.data.services.response.ServiceSearchContentResponse;
import com.dramerex.data.services.response.TagMessageResponse;
import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.RightsOrderInfo;
import com.dramerex.lib_coremodel.http.ApiRequests;

import java.util.List;

/**
 * 说 明：接口
 */
public class ServiceApi extends BaseApi {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static ServiceApi serviceApi;

    /**
     * The outer null check skips locking once the instance exists. The inner check under the class
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static ServiceApi getInstance() {
        if (serviceApi == null) {
            synchronized (ServiceApi.class) {
                if (serviceApi == null) {
                    serviceApi = new ServiceApi();
                }
            }
        }
        return serviceApi;
    }
    /**
     * Private so that instances come only from getInstance.
     */
    private ServiceApi() {
        super();
    }

    /**
     * 服务平台-公共消息获取
     *
     * @param name
     * @param page
     * @param callBack
     */
    public void getTagMessage(String name,int page, String url,HttpCallBack<TagMessageResponse> callBack) {
        TagMessageRequest request = new TagMessageRequest();
        request.setName(name);
        request.setPage(page);
        request.setUrl(url);
        // Page size is fixed at 15 items; callers choose only the page number.
        request.setSize(15);
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-服务订单列表
     *
     * @param page
     * @param callBack
     */
    public void getMineServiceOrders(int page, HttpCallBack<MyServiceOrderResponse> callBack) {
        MineServiceOrderRequest request = new MineServiceOrderRequest();
        request.setPage(page);
        // Order list pages hold 10 items, unlike the 15 used by the message and content searches.
        request.setSize(10);
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-顾问信息
     *
     * @param id
     * @param callBack
     */
    public void getAdviserInfo(int id, HttpCallBack<ServiceOrderResponse.AdviserUser> callBack) {
        ServiceAdviserInfoRequest request = new ServiceAdviserInfoRequest();
        request.setId(id);
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-服务详情
     *
     * @param id
     * @param callBack
     */
    public void getServiceDetails(int id, HttpCallBack<ServiceDetailsResponse> callBack) {
        ServiceProductDetailsRequest request = new ServiceProductDetailsRequest();
        request.setId(id);
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-搜索服务
     *
     * @param path
     * @param callBack
     */
    public void searchService(String path, HttpCallBack<List<SearchServiceResponse>> callBack) {
        SearchServiceRequest request = new SearchServiceRequest();
        // A null or empty path is never set, so the request's path field is left untouched.
        if (!TextUtils.isEmpty(path))
            request.setPath(path);
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-服务首页商品列表
     *
     * @param id
     * @param type
     * @param callBack
     */
    public void getServiceHomeProducts(int id, String type, HttpCallBack<List<ServiceHomeProductResponse>> callBack) {
        SearchServiceListRequest request = new SearchServiceListRequest();
        request.setId(id);
        request.setType(type);
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-服务订单详情
     *
     * @param jumpUrl
     * @param spm
     * @param productId
     * @param type
     * @param note
     * @param callBack
     */
    public void getServiceOrderDetails(JumpUrlBean jumpUrl, String spm, int productId, int type, String note, String adviser, HttpCallBack<ServiceOrderResponse> callBack) {
        ServiceOrderDetailsRequest request = new ServiceOrderDetailsRequest();
        request.setServiceNo(spm);
        // note is first stored as the origin. When jumpUrl is present, the next block overwrites
        // it with the jump link's origin, so note reaches the request only when jumpUrl is null.
        request.setOrigin(note);
        request.setProductId(productId);
        request.setType(type);
        if (jumpUrl != null) {
            request.setOrigin(jumpUrl.getOrigin());
            request.setOrigin_id(jumpUrl.getOrigin_id());
            request.setOrigin_medium(jumpUrl.getOrigin_medium());
            request.setOrigin_page(jumpUrl.getOrigin_page());
            request.setOrigin_module(jumpUrl.getOrigin_module());
        }
        // The adviser id is sent only when non-empty; TextUtils.isEmpty skips both null and "".
        if (!TextUtils.isEmpty(adviser)) {
            request.setAdviserGid(adviser);
        }
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-服务订单详情
     *
     * @param jumpUrl
     * @param type
     * @param productId
     * @param callBack
     */
    public void getServiceOrderDetailsNoLogin(JumpUrlBean jumpUrl, int type, int productId, String adviser, HttpCallBack<ServiceOrderResponse> callBack) {
        ServiceOrderDetailsNoLoginRequest request = new ServiceOrderDetailsNoLoginRequest();
        request.setType(type);
        request.setProductId(productId);
        if (jumpUrl != null) {
            request.setOrigin(jumpUrl.getOrigin());
            request.setOrigin_id(jumpUrl.getOrigin_id());
            request.setOrigin_medium(jumpUrl.getOrigin_medium());
            request.setOrigin_page(jumpUrl.getOrigin_page());
            request.setOrigin_module(jumpUrl.getOrigin_module());
        }
        if (!TextUtils.isEmpty(adviser)) {
            request.setAdviserGid(adviser);
        }
        // Unlike getServiceOrderDetails, this variant also sends the utm value held by
        // UserManager.
        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-服务订单详情
     *
     * @param jumpUrl
     * @param type
     * @param productId
     * @param callBack
     */
    public void getServiceOrderDetailsLogin(JumpUrlBean jumpUrl, int type, int productId, String adviser, HttpCallBack<ServiceOrderResponse> callBack) {
        ServiceOrderDetailsLoginRequest request = new ServiceOrderDetailsLoginRequest();
        request.setType(type);
        request.setProductId(productId);
        if (jumpUrl != null) {
            request.setOrigin(jumpUrl.getOrigin());
            // The spm sent joins the origin spm and the user's current spm with a dot. For
            // example, origin "a.b" with user spm "c" gives "a.b.c". If the origin already
            // contains ".r", or the user spm is empty, the origin is sent unchanged. An empty
            // origin spm leaves spm unset.
            String originSpm = jumpUrl.getOrigin_spm();
            if (!TextUtils.isEmpty(originSpm)) {
                String spm = UserManager.getInstance().getSpm();
                //originSpm不含".r"时才拼接
                if (!originSpm.contains(".r") && !TextUtils.isEmpty(spm)) {
                    request.setSpm(originSpm + "." + spm);
                } else {
                    request.setSpm(originSpm);
                }
            }
            // Scene and note are copied from the jump link only when non-empty, so empty values
            // never overwrite the request's fields.
            String scene = jumpUrl.getScene();
            if (!TextUtils.isEmpty(scene)) {
                request.setScene(scene);
            }
            String note = jumpUrl.getNote();
            if (!TextUtils.isEmpty(note)) {
                request.setNote(note);
            }
        }
        if (!TextUtils.isEmpty(adviser)) {
            request.setAdviserGid(adviser);
        }

        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.get(request, callBack);
    }


    /**
     * 服务平台-搜索服务内容
     * @param title
     * @param callBack
     */
    public void searchServiceContent(int page,String title, HttpCallBack<ServiceSearchContentResponse> callBack) {
        SearchServiceContentRequest request = new SearchServiceContentRequest();
        request.setPage(page);
        request.setTitle(title);
        request.setSize(15);
        ApiRequests.get(request, callBack);
    }

    /**
     * 服务平台-记录点击事件
     * @param spm
     * @param eventType
     * @param jumpUrl
     * @param callBack
     */
    public void postClickService(String spm, String eventType,JumpUrlBean jumpUrl, HttpCallBack<ServiceSearchContentResponse> callBack) {
        PostClickServiceRequest request = new PostClickServiceRequest();
        // The spm argument goes into the service number field. The request's own spm comes from
        // the jump link's origin spm and is copied even when empty.
        request.setServiceNo(spm);
        request.setEvent(eventType);
        if (jumpUrl != null) {
            request.setOrigin(jumpUrl.getOrigin());
            request.setSpm(jumpUrl.getOrigin_spm());
        }
        request.setUtm(UserManager.getInstance().getUtm());
        // Recorded with a form post, not a get like the query methods.
        ApiRequests.postForm(request, callBack);
    }

    /**
     * 服务平台-服务订单详情
     *
     * @param jumpUrl
     * @param type
     * @param productId
     * @param callBack
     */
    public void postServiceOrderDetailsLogin(JumpUrlBean jumpUrl, int type, int productId, HttpCallBack<ServiceOrderResponse> callBack) {
        // Uses the same request type as getServiceOrderDetailsLogin, but it is posted as a form
        // and carries no scene, note or adviser. The origin spm is sent as it is, with no user spm
        // appended.
        ServiceOrderDetailsLoginRequest request = new ServiceOrderDetailsLoginRequest();
        request.setType(type);
        request.setProductId(productId);
        if (jumpUrl != null) {
            request.setOrigin(jumpUrl.getOrigin());
            String originSpm = jumpUrl.getOrigin_spm();
            if (!TextUtils.isEmpty(originSpm)) {
                request.setSpm(originSpm);
            }
        }
        request.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.postForm(request, callBack);
    }

    /**
     * 服务平台-创建订单
     * @param amount
     * @param serviceId
     * @param spm
     * @param skuCode
     * @param jumpUrl
     * @param callBack
     */
    public void postServiceOrder(int amount, int serviceId, String spm, String skuCode,JumpUrlBean jumpUrl, HttpCallBack<RightsOrderInfo> callBack) {
        PostServiceOrderRequest request = new PostServiceOrderRequest();
        request.setAmount(amount);
        request.setServiceId(serviceId);
        // As in getServiceOrderDetails, the spm argument fills the service number. The jump link's
        // origin spm fills the request's spm, but only when non-empty.
        request.setServiceNo(spm);
        request.setSkuCode(skuCode);
        if (jumpUrl != null) {
            String originSpm = jumpUrl.getOrigin_spm();
            if (!TextUtils.isEmpty(originSpm)) {
                request.setSpm(originSpm);
            }
            request.setOrigin(jumpUrl.getOrigin());

        }
        request.setUtm(UserManager.getInstance().getUtm());
        // Sent with postString, unlike the form posts above; the callback receives the created
        // order's info.
        ApiRequests.postString(request, callBack);
    }
}
