/*
 * Wraps the goods, coupon, order and payment requests for a webinar. The static methods (coupon
 * lists, goods info, goods list by id) need no instance. The instance methods read the webinarInfo
 * supplied to Builder. Building an instance validates webinarInfo and context, registers the
 * optional goods callback under "key_goods", sends a report, and creates one static WebView shared
 * by every instance. payOrder loads an OrderInfoData's order_url into that WebView and hands any
 * non-http link to an external app. getGoodsOrderSetting chains two remote calls and merges them
 * into one GoodsOrderSetting.
 */
package com.pelvador.business.module.goods;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.common.LogReportManager;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.WebinarInfoRemote;
import com.pelvador.business.support.WrapperCallback;
import com.pelvador.logmanager.VLog;
import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.data.CouponInfoData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;
import com.pelvador.vhss.data.OrderInfoData;
import com.pelvador.vhss.network.InteractToolsNetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 功能描述：Vhss-货品接口封装处理
 * </p>
 */

public class GoodsServer {

    /**
     * Channel values that can be passed as pay_channel to createOrder; getGoodsOrderSetting
     * matches the same strings in the partner list.
     */
    public static final String PAY_TYPE_ALIPAY = "ALIPAY";
    public static final String PAY_TYPE_WEIXIN = "WEIXIN";

    private Context context;
    private WebinarInfo webinarInfo;
    /**
     * Static, so every GoodsServer shares one WebView. getWebView creates it once; payOrder
     * replaces its client on each call.
     */
    private static WebView vhwebView;
    private static WebSettings webSettings;
    private GoodsMessageCallBack goodsMessageCallBack;

    /**
     * 获取可用卡券列表
     *
     * @param order_no  订单号
     * @param status    状态 0-未使用（可用）1-已使用 2 已过期
     * @param callBack  回调对象
     */
    public static void getCouponAvailableList(String order_no, String user_id, Integer status, final RequestDataCallbackV2<CouponInfoData> callBack) {
        // On success the list is wrapped in a CouponInfoData whose total is the list size, so
        // three items give total 3.
        InteractToolsNetworkRequest.getCouponAvailableList(order_no, user_id, status, new CallBack<ArrayList<CouponInfoData.CouponItem>>() {
            @Override
            public void onSuccess(ArrayList<CouponInfoData.CouponItem> coupon_items) {
                CouponInfoData data = new CouponInfoData();
                data.total = coupon_items.size();;
                data.coupon_items = coupon_items;
                if (callBack != null) callBack.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onError(code, msg);
            }
        });
    }

    /**
     * 获取失效卡券列表
     *
     * @param order_no  订单号
     * @param status    状态 0-未使用（可用）1-已使用 2 已过期
     * @param callBack  回调对象
     */
    public static void getCouponUnavailableList(String order_no, String user_id, Integer status, final RequestDataCallbackV2<CouponInfoData> callBack) {
        // Same wrapping as the available list, but fetched from the unavailable-coupon request.
        InteractToolsNetworkRequest.getCouponUnavailableList(order_no, user_id, status, new CallBack<ArrayList<CouponInfoData.CouponItem>>() {
            @Override
            public void onSuccess(ArrayList<CouponInfoData.CouponItem> coupon_items) {
                CouponInfoData data = new CouponInfoData();
                data.total = coupon_items.size();;
                data.coupon_items = coupon_items;
                if (callBack != null) callBack.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                if (callBack != null) callBack.onError(code, msg);
            }
        });
    }

    /**
     * 获取货品信息
     *
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param goods_id  货品id
     * @param callBack 货品列表回调对象
     */
    public static void getGoodsInfo(String goods_id, RequestDataCallbackV2<GoodsInfoData.GoodsInfo> callBack) {
        // Only a null goods_id is rejected here; an empty string is passed on to the remote call.
        if (goods_id != null) {
            WebinarInfoRemote.getGoodsInfo(goods_id, callBack);
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }
    }


    /**
     * 构造方法
     */
    private GoodsServer(Builder builder) {
        context = builder.context;
        webinarInfo = builder.webinarInfo;
        goodsMessageCallBack = builder.goodsMessageCallBack;
        if (goodsMessageCallBack != null)
            NewH5ImManager.getInstance().setMessageCallBackMap("key_goods", goodsMessageCallBack);
        LogReportManager.doReport("115045");
        // Creates the shared WebView only if none exists yet; later instances reuse the one built
        // from the first context's application context.
        getWebView(context);
    }

    private void GoodsServer() {}

    /**
     * Collects the constructor inputs; its package-private fields are read directly by the private
     * GoodsServer constructor.
     */
    public static class Builder {
        Context context;
        WebinarInfo webinarInfo;
        GoodsMessageCallBack goodsMessageCallBack;

        /**
         * 点击货品卡片的回调通知
         *
         * @param goodsMessageCallBack 点击货品卡片的回调通知
         */
        public Builder goodsMessageCallBack(GoodsMessageCallBack goodsMessageCallBack) {
            this.goodsMessageCallBack = goodsMessageCallBack;
            return this;
        }

        /**
         * 上下文
         *
         * @param context context
         */
        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        /**
         * Checks run in this order: webinarInfo, then context, then, for is_new_version 3, the
         * interact data. Context is required because the constructor builds the WebView from it.
         */
        public GoodsServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            if(context == null){
                throw new IllegalArgumentException("context can not be null");
            }else {
                if (webinarInfo.is_new_version == 3 && (webinarInfo.getWebinarInfoData() == null || webinarInfo.getWebinarInfoData().interact == null) ) {
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new GoodsServer(this);
        }
    }

    /**
     * 创建订单
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param goods_id 货品ID
     * @param callBack 回调对象
     */
    public void createOrder(String goods_id, int quantity, double pay_amount, String pay_channel, String username, String phone, String remark, String channel_source, RequestDataCallbackV2<OrderInfoData> callBack) {
        // Passes a null coupon list, so the request carries no "coupon_user_ids" key.
        createOrder(goods_id, quantity, pay_amount, pay_channel, username, phone, remark,channel_source,null,callBack);
    }

    /**
     * 创建订单
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param goods_id 货品ID
     * @param callBack 回调对象
     */
    public void createOrder(String goods_id, int quantity, double pay_amount, String pay_channel, String username, String phone, String remark, String channel_source,List<String> coupon_user_id_list, RequestDataCallbackV2<OrderInfoData> callBack) {
        // Requires both a webinarInfo and a non-empty goods_id; otherwise the request is not sent
        // and the callback gets -1.
        if (webinarInfo != null && !TextUtils.isEmpty(goods_id)) {
            try {
                // Quantity is clamped to at least 1, so 0 or -2 is sent as 1.
                if (quantity < 1)
                    quantity = 1;

                // A negative amount is sent as 0; for example, -5.0 becomes "0.00".
                if (pay_amount < 0)
                    pay_amount = 0;

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("switch_id", webinarInfo.switch_id);
                jsonObject.put("third_user_id", webinarInfo.user_id);
                jsonObject.put("username", TextUtils.isEmpty(username) ? "" : username);
                jsonObject.put("phone", TextUtils.isEmpty(phone) ? "" : phone);
                jsonObject.put("remark", TextUtils.isEmpty(remark) ? "" : remark);
                jsonObject.put("pay_channel", !TextUtils.isEmpty(pay_channel) ? pay_channel : "");
                // Empty or null optional text fields are sent as "", except channel_source, which
                // falls back to "main".
                jsonObject.put("channel_source", TextUtils.isEmpty(channel_source) ? "main" : channel_source);
                // The amount is sent as a string with two decimals, e.g. 12.345 becomes "12.35".
                // Locale.US keeps the separator a dot whatever the device locale is.
                jsonObject.put("pay_amount", String.format(Locale.US, "%.2f",pay_amount));
                jsonObject.put("service_code", "H5_PAY");

                // The order always holds exactly one goods entry, built from goods_id and the
                // clamped quantity.
                JSONObject goods = new JSONObject();
                goods.put("goods_id", goods_id);
                goods.put("quantity", quantity);

                JSONArray goodsArray = new JSONArray();
                goodsArray.put(goods);
                jsonObject.put("goods", goodsArray);

                // A null list leaves the key out, while an empty list sends an empty array.
                if(coupon_user_id_list != null){
                    JSONArray coupon_user_id_array = new JSONArray();
                    for(String str : coupon_user_id_list){
                        coupon_user_id_array.put(str);
                    }
                    jsonObject.put("coupon_user_ids", coupon_user_id_array);
                }
                InteractToolsNetworkRequest.goodsOrderCreate(jsonObject, new WrapperCallback<>(callBack));
            } catch (Exception e) {
                if (callBack != null)
                    callBack.onError(-1, e.getMessage());
            }
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 订单信息
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param order_no 订单号
     * @param callBack 回调对象
     */
    public void getGoodsOrderInfo(String order_no, RequestDataCallbackV2<OrderInfoData> callBack) {
        // Both null and empty order numbers are rejected before any request is made.
        if (!TextUtils.isEmpty(order_no)) {
            InteractToolsNetworkRequest.getGoodsOrderInfo(order_no, new WrapperCallback<>(callBack));
        } else {
            if (callBack != null)
                callBack.onError(-1, "order_no can not be null");
        }
    }

    /**
     * Makes two remote calls in sequence. The order settings fill the username, phone and remark
     * flags, and then the partner list sets the WeChat and Alipay flags. An error in either step
     * goes to the callback, and a partner response that is not valid JSON gives -1.
     */
    public void getGoodsOrderSetting(RequestDataCallbackV2<GoodsOrderSetting> callBack) {
        if (webinarInfo != null) {
            // Created before the requests and captured by both callbacks, so each step fills part
            // of the same object.
            GoodsOrderSetting setting = new GoodsOrderSetting();
            WebinarInfoRemote.getGoodsOrderSetting(webinarInfo.webinar_id, new RequestDataCallbackV2<GoodsOrderSetting>() {
                @Override
                public void onSuccess(GoodsOrderSetting goodsOrderSetting) {
                    setting.webinar_id = goodsOrderSetting.webinar_id;
                    setting.enable_username = goodsOrderSetting.enable_username;
                    setting.enable_phone = goodsOrderSetting.enable_phone;
                    setting.enable_remark = goodsOrderSetting.enable_remark;
                    // Runs only after the settings request succeeds, so callBack receives a result
                    // only when both calls succeed.
                    WebinarInfoRemote.getGoodsPartnerList(webinarInfo.webinar_id, new RequestDataCallbackV2<String>() {
                        @Override
                        public void onError(int code, String msg) {
                            if (callBack != null)
                                callBack.onError(code, msg);
                        }

                        @Override
                        public void onSuccess(String s) {
                            try {
                                JSONObject object = new JSONObject(s);
                                // For example, a list of
                                // [{"channel":"WEIXIN"},{"channel":"ALIPAY"}] enables both
                                // channels, while an entry with no channel gives "" from optString
                                // and matches neither.
                                JSONArray jsonArray = object.optJSONArray("list");
                                // A missing "list" or a non-object entry is skipped, so no
                                // channel is enabled from it.
                                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                    JSONObject optJSONObject = jsonArray.optJSONObject(i);
                                    if (optJSONObject == null) continue;
                                    if (optJSONObject.optString("channel").equals("WEIXIN")) {
                                        setting.enable_weixin = true;
                                    }
                                    if (optJSONObject.optString("channel").equals("ALIPAY")) {
                                        setting.enable_alipay = true;
                                    }
                                }
                                if (callBack != null)
                                    callBack.onSuccess(setting);
                            } catch (JSONException e) {
                                if (callBack != null)
                                    callBack.onError(-1, "JSONObject error");
                            }
                        }
                    });
                }

                @Override
                public void onError(int code, String msg) {
                    if (callBack != null)
                        callBack.onError(code, msg);
                }
            });
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 支付订单
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param data     订单信息
     * @param callBack 回调对象
     */
    public void payOrder(OrderInfoData data, RequestDataCallbackV2<String> callBack) {
        // Passes a null context, so payOrder falls back to the context given to the builder.
        payOrder(null, data, callBack);
    }


    /**
     * 支付订单
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param data     订单信息
     * @param callBack 回调对象
     */
    public void payOrder(Context cont, OrderInfoData data, RequestDataCallbackV2<String> callBack) {
        Context context = cont;
        // The explicit context wins when it is given; finalContext is the effectively-final copy
        // that the anonymous client captures.
        if (cont == null) {
            context = this.context;
        }
        final Context finalContext = context;
        // The client is replaced on the shared WebView on each call, so the outcome goes to the
        // callBack of the most recent payOrder.
        vhwebView.setWebViewClient(new WebViewClient() {

            //控制网页中的链接：非http链接交给三方应用打开
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest
                    request) {
                //当url是一个普通的链接的时候，将会用WebView来打开这个请求
                String req = request.getUrl().toString();
                VLog.e("GoodsServer", req);
                // A URL that does not start with "http" (which also covers https) is launched as a
                // browsable VIEW intent. Component and selector are cleared so the intent resolves
                // from its action, category and URI.
                if (!req.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(req));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    try {
                        // onSuccess here means only that an app was launched; the payment result
                        // itself is not reported back.
                        finalContext.startActivity(intent);
                        // 唤起微信支付 或者支付宝支付成功，但是通知过程不会反馈
                        if (callBack != null)
                            callBack.onSuccess("唤起三方应用支付");
                    } catch (ActivityNotFoundException e) {
                        if (callBack != null)
                            callBack.onError(10001, "未安装应用");
                    }
                    // The shared view is reset to a blank page after the hand-off.
                    vhwebView.loadUrl("about:blank");
                    JSHookAop.loadUrl(vhwebView, "about:blank");
                    // Returning true stops the WebView from loading the non-http URL; returning
                    // false lets it load http and https links itself.
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cache, history and memory are cleared after every finished page, including the
                // blank page loaded after a hand-off.
                vhwebView.clearCache(true);
                vhwebView.clearHistory();
                vhwebView.freeMemory();
            }
        });

        Map<String, String> extraHeaders = new HashMap<>();
        // The order's referer is sent as the Referer header with the order_url request.
        extraHeaders.put("Referer", data.referer);
        vhwebView.loadUrl(data.order_url, extraHeaders);
        JSHookAop.loadUrl(vhwebView, data.order_url, extraHeaders);
    }

    WebView getWebView(Context context) {
        // Lazy creation: the existing view is returned whatever context is passed, and with no
        // existing view and a null context the method returns null. The application context keeps
        // the view from holding a reference to an activity.
        if (vhwebView == null && context != null) {
            vhwebView = new WebView(context.getApplicationContext());
            webSettings = vhwebView.getSettings();
            // JavaScript and DOM storage are turned on for the order page, while access to file
            // URLs is turned off.
            webSettings.setJavaScriptEnabled(true);
            //打开本地缓存提供JS调用,至关重要
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            //开启 DOM storage API 功能 解决H5页面的localStorage undefined
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // Set default TextEncodeing
            webSettings.setDefaultTextEncodingName("UTF-8");
        }
        return vhwebView;
    }

    /**
     * 获取货品列表
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     * <li>默认获取第一页
     *
     * @param callBack 货品列表回调对象
     */
    public void getGoodsList(RequestDataCallbackV2<GoodsInfoData> callBack) {
        if (webinarInfo != null) {
            // Always requests the first page.
            WebinarInfoRemote.getGoodsList(webinarInfo.webinar_id, 1, callBack);
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取货品列表
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     * <li>pageNum的最小参数值为1(默认为1)
     *
     * @param pageNum  第几页
     * @param callBack 货品列表回调对象
     */
    public void getGoodsList(int pageNum, RequestDataCallbackV2<GoodsInfoData> callBack) {
        if (webinarInfo != null) {
                // pageNum is passed through unchanged; the method does not clamp it to the minimum
                // of 1 the documentation states.
                WebinarInfoRemote.getGoodsList(webinarInfo.webinar_id, pageNum, callBack);
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }
    }

    /**
     * 获取货品列表
     * <p>注意：</p>
     * <li>Callback回调中的数据均返回在主线程中
     *
     * @param webinar_id 房间id
     * @param pageNum  第几页
     * @param callBack 货品列表回调对象
     */
    public static void getGoodsList(String webinar_id, int pageNum, RequestDataCallbackV2<GoodsInfoData> callBack) {
        // Static variant that takes the webinar id directly; only a null id is rejected before the
        // request.
        if (webinar_id != null) {
            WebinarInfoRemote.getGoodsList(webinar_id, pageNum, callBack);
        } else {
            if (callBack != null)
                callBack.onError(-1, "webinarInfo can not be null");
        }
    }
}
