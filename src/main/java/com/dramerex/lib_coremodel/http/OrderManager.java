/*
 * Builds order and payment requests, filling them from the user data stored in UserManager, and
 * sends each one as a signed form through ApiRequests.postForm. A single shared instance is
 * created lazily by getInstance and keeps no other state.
 */
package com.dramerex.lib_coremodel.http;

import com.dramerex.lib_common.base.BaseApi;
import com.dramerex.lib_common.utils.EncryptUtil;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.lib_coremodel.bean.ConFirmPayInfo;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.RightsOrderInfo;
import com.dramerex.lib_coremodel.bean.data.request.ConFirmPayRequest;
import com.dramerex.lib_coremodel.http.order.request.UnifiedOrderRequest;
import com.dramerex.lib_coremodel.http.order.request.VipOrderRequest;
import com.dramerex.lib_coremodel.http.order.response.UnifiedOrderResonse;
import com.dramerex.lib_coremodel.http.order.response.VipOrderResponse;

public class OrderManager extends BaseApi {

    private static OrderManager mInstance;

    private OrderManager() {
    }

    /**
     * Double-checked creation: the second null check inside the lock stops two threads that both
     * saw null from each making an instance.
     */
    public static OrderManager getInstance() {
        if (null == mInstance) {
            synchronized (OrderManager.class) {
                if (null == mInstance) {
                    mInstance = new OrderManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * info must not be null, since its trade number is read at once; the origin is set only when
     * jumpUrlBean is given.
     */
    public void confirmPay(RightsOrderInfo info, String payType, JumpUrlBean jumpUrlBean, HttpCallBack<ConFirmPayInfo> callBack) {
        ConFirmPayRequest confirmPayRequest = new ConFirmPayRequest();
        confirmPayRequest.setPayment(payType);
        confirmPayRequest.setTradeNo(info.getTradeNo());
        if (null != jumpUrlBean) {
            confirmPayRequest.setOrigin(jumpUrlBean.getOrigin());
        }
        confirmPayRequest.setUtm(UserManager.getInstance().getUtm());
        ApiRequests.postForm(confirmPayRequest, callBack);

    }

    /**
     * A vip value equal to vip sets id as the vip id; any other value sets it as the item id. A
     * null vip throws NullPointerException out of this method. One timestamp l fills both the time
     * field and the signed text, device + openid + loginToken + l + vip + a fixed key. If
     * EncryptUtil.sign throws, sign stays empty and the request is still sent.
     */
    public void unifiedOrder(String vip, int id, HttpCallBack<UnifiedOrderResonse> callback) {
        long l = System.currentTimeMillis();

        UnifiedOrderRequest unifiedOrderRequest = new UnifiedOrderRequest();
        String device = UserManager.getInstance().getDeviceId();
        String openid = UserManager.getInstance().getOpenId();
        String loginToken = UserManager.getInstance().getLoginToken();

        unifiedOrderRequest.setDevice(device);
        unifiedOrderRequest.setOpenid(openid);
        unifiedOrderRequest.setLoginToken(loginToken);
        if (vip.equals("vip")) {
            unifiedOrderRequest.setVipId(id);
        } else {
            unifiedOrderRequest.setItemId(id);
        }
        unifiedOrderRequest.setTime(l + "");
        unifiedOrderRequest.setType(vip);
        String strSign = device + openid + loginToken + l + vip + "YOUR_SIGN_KEY";
        String sign = "";
        try {
            sign = EncryptUtil.sign(strSign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        unifiedOrderRequest.setSign(sign);
        ApiRequests.postForm(unifiedOrderRequest,callback);
    }


    public void vipOrder(int vipId,HttpCallBack<HttpResponse<VipOrderResponse>> callback) {
        VipOrderRequest request = new VipOrderRequest();
        // Long.parseLong throws an uncaught NumberFormatException when the stored user id is null,
        // empty or not a number.
        request.setId(Long.parseLong(UserManager.getInstance().getUserId()));
        request.setVipID(vipId);
        request.setDeviceId(UserManager.getInstance().getDeviceId());
        request.setEnvironment(4);
        request.setHeadImg(UserManager.getInstance().getHeadImg());
        request.setName(UserManager.getInstance().getUserName());
        request.setUnionId(UserManager.getInstance().getUnionId());
        // The phone number is read from the stored phone key, with an empty string as the default.
        request.setTelphone(UserManager.getInstance().getString("phone", ""));

        ApiRequests.postForm(request,callback);
    }
}
