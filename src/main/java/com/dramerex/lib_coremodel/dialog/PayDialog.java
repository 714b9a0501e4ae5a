/*
 * Shows a payment sheet as soon as the object is built and turns a tap on its pay button into a
 * WeChat or Alipay payment. The caller picks one flow by calling a show method, which fills in the
 * amount and rebinds the pay button; if several are called, the last one wins. Tapping the WeChat
 * or Alipay row flips the shared useWeChat flag. That flag decides whether the VIP and
 * unified-order flows run at all, and which pay type confirmPay sends. Each WeChat path builds a
 * PayReq from signed fields that the server returns and sends it through one shared IWXAPI. The
 * Alipay path hands the order string to the /coremodel/alipay route.
 */
package com.dramerex.lib_coremodel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.http.ok3.entity.HttpCallBack;
import com.dramerex.lib_common.http.ok3.entity.HttpResponse;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.AliPayResponse;
import com.dramerex.lib_coremodel.bean.ConFirmPayInfo;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.dramerex.lib_coremodel.bean.RightsOrderInfo;
import com.dramerex.lib_coremodel.bean.RightsPackageOrderInfo;
import com.dramerex.lib_coremodel.bean.WebPayInfoBean;
import com.dramerex.lib_coremodel.events.PayOrderSuccessListener;
import com.dramerex.lib_coremodel.http.OrderManager;
import com.dramerex.lib_coremodel.http.order.response.UnifiedOrderResonse;
import com.dramerex.lib_coremodel.http.order.response.VipOrderResponse;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class PayDialog {

    /**
     * Current pay choice. It starts as WeChat, and only selectWeChat and selectAliPay change it.
     * While the Alipay row is hidden it cannot become false.
     */
    private boolean useWeChat = true;
    private Context context;
    private TextView moneyView;
    private boolean showAliPay;
    private TextView payView;


    /**
     * Taken once per dialog, when the object is created. Every PayReq this class builds is sent
     * through this instance.
     */
    private IWXAPI wxApi = WxMiniProgramLauncher.getApi();

    public PayDialog(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * showAliPay must be assigned before initDialog, because initDialog reads it to show or hide
     * the Alipay row. The one-argument constructor leaves it false, so the Alipay row is gone and
     * only WeChat can be chosen.
     */
    public PayDialog(Context context, boolean showAliPay) {
        this.context = context;
        this.showAliPay = showAliPay;
        initDialog();
    }

    /**
     * Created and shown by initDialog during construction. dismiss and onCancelClick both close
     * this same instance.
     */
    private Dialog dialog;


    /**
     * 获取微信支付订单数据
     *
     * @param type    订单类型
     * @param orderNo 订单号
     */
    private void requestUnifiedOrder(int type, String orderNo) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setLoadingMessage("努力加载中...");
        // The loading dialog is dismissed on failure or by payWeChatOrder; if state is 1 but data
        // is null it is dismissed directly.
        OrderManager.getInstance().unifiedOrder(orderNo, type, new HttpCallBack<UnifiedOrderResonse>() {
            @Override
            public void onResponse(UnifiedOrderResonse response, int position) {
                // A state of 1 is the only success case here. Any other state shows the server
                // message as a toast.
                if (response.getState() == 1) {
                    VipOrderResponse.VipOrderInfo vipOrder = response.getData();
                    if (vipOrder != null) {
                        //调用支付
                        payWeChatOrder(vipOrder, loadingDialog);
                    } else {
                        loadingDialog.dismiss();
                    }
                } else {
                    ToastUtils.showToast(response.getMessage());
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取微信支付订单数据
     *
     * @param type 会员类型
     */
    private void requestVipOrder(int type) {
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setLoadingMessage("努力加载中...");
        OrderManager.getInstance().vipOrder(type, new HttpCallBack<HttpResponse<VipOrderResponse>>() {
            @Override
            public void onResponse(HttpResponse<VipOrderResponse> response, int position) {
                // Unlike requestUnifiedOrder, this response comes wrapped in HttpResponse, and
                // success is read from isSuccess rather than from a state code.
                if (response.isSuccess()) {
                    VipOrderResponse vipOrderResponse = response.getData();
                    // The event is posted as soon as the order request succeeds, before the WeChat
                    // payment is sent, so it does not depend on how the payment turns out.
                    RxBus.getInstance().post(new PayOrderSuccessListener.PayOrderSuccessEvent(vipOrderResponse));
                    //调用支付
                    payVipWeChat(vipOrderResponse, loadingDialog);
                } else {
                    ToastUtils.showToast(response.getMsg());
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 资源包支付订单
     */
    private void payWithPackageOrder(RightsPackageOrderInfo vipOrder) {
        // Makes no server call, because the package order already carries the signed WeChat
        // fields. They are copied straight into the PayReq, and the pay sheet is closed after
        // sending.
        PayReq payRequest = new PayReq();
        payRequest.appId = vipOrder.getAppid();
        payRequest.partnerId = vipOrder.getPartnerid();
        payRequest.prepayId = vipOrder.getPrepayid();
        payRequest.nonceStr = vipOrder.getNoncestr();
        payRequest.timeStamp = vipOrder.getTimestamp();
        payRequest.packageValue = vipOrder.getPackages();
        payRequest.sign = vipOrder.getSign();
        // Every PayReq built in this class carries this same fixed extData string.
        payRequest.extData = "app data";

        wxApi.sendReq(payRequest);
        dismiss();
    }


    /**
     * 微信支付统一订单
     *
     * @param vipOrder 统一订单信息
     */
    private void payVipWeChat(VipOrderResponse vipOrder, LoadingDialog loadingDialog) {
        // Reads the nested WeChat block. payVipOrder wraps a bare VipOrderInfo in a
        // VipOrderResponse so that it can reuse this method.
        VipOrderResponse.VipOrderInfo weChat = vipOrder.getWeChat();
        Log.e("setVipWxPay", "----------" + weChat.getAppid());
        PayReq payRequest = new PayReq();
        payRequest.appId = weChat.getAppid();
        payRequest.partnerId = weChat.getPartnerid();
        payRequest.prepayId = weChat.getPrepayid();
        payRequest.nonceStr = weChat.getNoncestr();
        payRequest.timeStamp = weChat.getTimestamp();
        payRequest.packageValue = weChat.getPackages();
        payRequest.sign = weChat.getSign();
        payRequest.extData = "app data";

        wxApi.sendReq(payRequest);
        // Closes only the loading dialog, not the pay sheet.
        loadingDialog.dismiss();
    }

    /**
     * 微信支付统一订单
     *
     * @param vipOrder 统一订单信息
     */
    private void payWeChatOrder(VipOrderResponse.VipOrderInfo vipOrder, LoadingDialog loadingDialog) {
        // Copies the same fields as payVipWeChat, but from a VipOrderInfo taken directly out of
        // the unified-order response.
        PayReq payRequest = new PayReq();
        payRequest.appId = vipOrder.getAppid();
        payRequest.partnerId = vipOrder.getPartnerid();
        payRequest.prepayId = vipOrder.getPrepayid();
        payRequest.nonceStr = vipOrder.getNoncestr();
        payRequest.timeStamp = vipOrder.getTimestamp();
        payRequest.packageValue = vipOrder.getPackages();
        payRequest.sign = vipOrder.getSign();
        payRequest.extData = "app data";

        wxApi.sendReq(payRequest);
        loadingDialog.dismiss();
    }

    /**
     * 确认支付
     *
     * @param rightsOrder 订单信息
     */
    private void confirmPay(RightsOrderInfo rightsOrder, JumpUrlBean jumpUrlBean) {
        // The choice is read once and captured by the callback, so toggling the rows while the
        // request is in flight does not change how the response is handled.
        String payType;//支付类型
        if (!useWeChat) {
            payType = "aliPay";
        } else {
            payType = "WeChat";
        }
        // The pay type string sent to the server follows the current radio choice, and the
        // callback reads the same payType, so both sides agree.
        OrderManager.getInstance().confirmPay(rightsOrder, payType, jumpUrlBean, new HttpCallBack<ConFirmPayInfo>() {
            @Override
            public void onResponse(ConFirmPayInfo response, int position) {
                // A null response, a null data block, a missing WeChat or Alipay section, or an
                // Alipay code other than 200 all end without feedback. Only a top-level code other
                // than 200 shows a toast.
                if (response != null) {
                    if (response.getCode() == 200) {
                        ConFirmPayInfo.ConFirmPay confirmPay = response.getData();
                        if (confirmPay != null) {
                            if ("WeChat".equals(payType)) {
                                ConFirmPayInfo.WeChatInfo weChat = confirmPay.getWeChat();
                                if (weChat != null) {
                                    payWithWeChat(weChat);
                                }
                            } else {
                                ConFirmPayInfo.AliPayInfo aliPay = confirmPay.getAliPay();
                                if (aliPay != null) {
                                    // Alipay carries its own inner code. Only 200 closes the sheet
                                    // and opens the Alipay route, with the order string wrapped in
                                    // a serializable AliPayResponse under the key alipayResponse.
                                    if (aliPay.getCode() == 200) {
                                        AliPayResponse aliPayResponse = new AliPayResponse();
                                        aliPayResponse.setOrderInfo(aliPay.getOrderInfo());
                                        dismiss();
                                        ARouter.getInstance().build("/coremodel/alipay")
                                                .withSerializable("alipayResponse", aliPayResponse)
                                                .navigation(context);
                                    }
                                }
                            }
                        }
                    } else {
                        //失败
                        ToastUtils.showToast(response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void payWithWeChat(ConFirmPayInfo.WeChatInfo weChatInfo) {
        // Serves confirmPay's WeChat branch. Because the sheet is closed only here, after sending,
        // a confirm that fails leaves the sheet open for another try.
        PayReq payRequest = new PayReq();
        payRequest.appId = weChatInfo.getAppid();
        payRequest.partnerId = weChatInfo.getPartnerid();
        payRequest.prepayId = weChatInfo.getPrepayid();
        payRequest.nonceStr = weChatInfo.getNoncestr();
        payRequest.timeStamp = weChatInfo.getTimestamp();
        payRequest.packageValue = weChatInfo.getPackages();
        payRequest.sign = weChatInfo.getSign();
        payRequest.extData = "app data";

        wxApi.sendReq(payRequest);
        dismiss();
    }

    private void initDialog() {
        // Inflated with a null parent. The full-width, wrap-height params are supplied instead
        // when the view is set as the content.
        View view = LayoutInflater.from(context).inflate(R.layout.paydialog, null);
        dialog = new Dialog(context, R.style.evaluationdialogWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
            // lp is the window's own attribute object, edited in place, and
            // onWindowAttributesChanged then hands it back to the dialog.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // 新位置Y坐标
            lp.y = dialogWindow.getWindowManager().getDefaultDisplay().getHeight();
            // 宽度
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 高度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.onWindowAttributesChanged(lp);
        }

        // Returning true consumes back-key events whose repeat count is 0. Together with the next
        // line, this means a normal back press or an outside tap does not close the sheet.
        dialog.setOnKeyListener((dialogInterface, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
        dialog.setCanceledOnTouchOutside(false);
        // Shown during construction, so the sheet is already visible before any show method has
        // set the amount or bound the pay button.
        dialog.show();

        moneyView = (TextView) view.findViewById(R.id.meneyview);
        payView = (TextView) view.findViewById(R.id.payview);

        ImageView weiChatImage = (ImageView) view.findViewById(R.id.weichating);
        ImageView aliPayImage = (ImageView) view.findViewById(R.id.alipaying);
        //微信的选择控制
        view.findViewById(R.id.weichatlayout).setOnClickListener(v -> selectWeChat(weiChatImage, aliPayImage, v));
        //支付宝的选择控制
        RelativeLayout aliPayView = (RelativeLayout) view.findViewById(R.id.alipaylayout);
        // When the row is hidden it cannot be tapped, so useWeChat stays true.
        if (showAliPay) {
            aliPayView.setVisibility(View.VISIBLE);
        } else {
            aliPayView.setVisibility(View.GONE);
        }
        aliPayView.setOnClickListener(v -> selectAliPay(weiChatImage, aliPayImage, v));
        //取消的按钮
        view.findViewById(R.id.cancelimage).setOnClickListener(v -> onCancelClick(v));
    }

    @SensorsDataInstrumented
    private void onConfirmClick(RightsOrderInfo rightsOrder, JumpUrlBean jumpUrlBean, View v) {
        confirmPay(rightsOrder, jumpUrlBean);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectWeChat(ImageView weiChatImage, ImageView aliPayImage, View v) {
        // Swaps the two row icons and sets the flag. selectAliPay mirrors this with the icons
        // reversed and the flag false.
        weiChatImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_paying_pre));
        aliPayImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_paying_nor));
        useWeChat = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void selectAliPay(ImageView weiChatImage, ImageView aliPayImage, View v) {
        weiChatImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_paying_nor));
        aliPayImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_paying_pre));
        useWeChat = false;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示资源包支付
     */
    public void showPackagePay(String money, RightsPackageOrderInfo packageOrderInfo) {
        // The package flow ignores useWeChat and always pays through WeChat.
        moneyView.setText(money);//设置金额
        payView.setOnClickListener(v -> onPackagePayClick(packageOrderInfo, v));
    }

    @SensorsDataInstrumented
    private void onPackagePayClick(RightsPackageOrderInfo packageOrderInfo, View v) {
        payWithPackageOrder(packageOrderInfo);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示微信支付统一下单
     */
    public void showWeChatOrder(int vipOrderType, String orderNo, String money) {
        moneyView.setText(money);//总价
        payView.setOnClickListener(v -> onWeChatOrderClick(vipOrderType, orderNo, v));
    }

    @SensorsDataInstrumented
    private void onWeChatOrderClick(int vipOrderType, String orderNo, View v) {
        // With Alipay chosen nothing is requested, yet the sheet is still dismissed, so the tap
        // only closes it. When WeChat is chosen, the request callback runs after this dismissal
        // and closes only its loading dialog.
        if (useWeChat) {
            requestUnifiedOrder(vipOrderType, orderNo);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示vip支付
     */
    public void showVipPay(int vipOrderType, String money) {
        moneyView.setText(money);//总价
        payView.setOnClickListener(v -> onVipPayClick(vipOrderType, v));
    }

    /**
     * Public entry for an order created elsewhere. It skips requestVipOrder and the RxBus event,
     * and a null order does nothing.
     */
    public void payVipOrder(VipOrderResponse.VipOrderInfo vipOrder) {
        if (vipOrder != null) {
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.setLoadingMessage("努力加载中...");
            VipOrderResponse orderInfo = new VipOrderResponse();
            orderInfo.setWeChat(vipOrder);
            payVipWeChat(orderInfo, loadingDialog);
        }
    }

    @SensorsDataInstrumented
    private void onVipPayClick(int vipOrderType, View v) {
        // Same pattern as onWeChatOrderClick: with Alipay chosen the tap only closes the sheet.
        if (useWeChat) {
            requestVipOrder(vipOrderType);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 显示h5支付
     */
    public Dialog showWebPay(WebPayInfoBean webPayInfoBean) {
        // Concatenating with an empty string turns the fee into text whatever its type.
        moneyView.setText(webPayInfoBean.getFee() + "");//总价
        payView.setOnClickListener(v -> onWebPayClick(webPayInfoBean, v));
        // Returned so the caller can hold the same Dialog that this class shows and dismisses.
        return dialog;
    }

    @SensorsDataInstrumented
    private void onWebPayClick(WebPayInfoBean webPayInfoBean, View v) {
        // Builds a RightsOrderInfo from the web bean so that confirmPay can be reused. No jump URL
        // is sent.
        RightsOrderInfo order = new RightsOrderInfo();
        order.setTradeNo(webPayInfoBean.getTradeNo());//设置交易号
        order.setOrderNo(webPayInfoBean.getOrderNo());//设置订单编号
        order.setPrice(webPayInfoBean.getFee());//设置订单金额
        confirmPay(order, null);

        // Dismissed right after the request starts, so for web pay the sheet closes even if the
        // confirm later fails.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * jumpUrlBean is passed unchanged through confirmPay to OrderManager.
     */
    public void showConfirmPay(String money, RightsOrderInfo rightsOrder, JumpUrlBean jumpUrlBean) {
        moneyView.setText(money);//总价
        payView.setOnClickListener(v -> onConfirmClick(rightsOrder, jumpUrlBean, v));
    }
}
