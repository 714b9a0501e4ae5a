/*
 * Transparent routed screen that runs an Alipay payment for the AliPayResponse passed in the
 * "alipayResponse" extra, then finishes. onCreate registers with RxBus and starts a worker thread.
 * That thread calls the blocking PayTask.payV2 and hands the result map to payHandler on the main
 * thread. The handler treats resultStatus "9000" as success, shows a toast, sends an in-package
 * broadcast chosen by fromActivityResult, posts a success or cancel event on RxBus and finishes.
 * onDestroy unregisters from RxBus.
 */
package com.dramerex.lib_coremodel.share.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.AliPayResponse;
import com.dramerex.lib_coremodel.bean.PayResult;
import com.dramerex.lib_coremodel.events.PayCancelListener;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.events.PayTypeListener;

import java.util.Map;

@Route(path = "/coremodel/alipay")
public class AliPayActivity extends AppCompatActivity implements PayTypeListener {


    /**
     * Selects the result broadcast. When true, "com.dramerex.appwechatpay" is sent with a status
     * code. When false (the default), "com.yugou.login" is sent.
     */
    private boolean fromActivityResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_pay);
        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, 0.2f, true);
        RxBus.getDefault().register(this);

        // Without the serialized response there is nothing to pay, so the screen closes at once.
        AliPayResponse response = (AliPayResponse) getIntent().getSerializableExtra("alipayResponse");
        if (response != null) {
            startPayThread(response);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on its own thread instead of the main
     * thread.
     */
    private void startPayThread(final AliPayResponse response) {
        Runnable payRunnable = () -> payInBackground(response);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payInBackground(final AliPayResponse response) {
        // The activity is the context the SDK uses for its UI. true asks the SDK to show its
        // loading indicator.
        PayTask alipay = new PayTask(AliPayActivity.this);
        Map<String, String> result = alipay.payV2(response.getOrderInfo(), true);
        Log.i("msp", result.toString());

        // what = 1 is the only case handleMessage acts on.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payHandler.sendMessage(msg);
    }


    /**
     * Built on the main thread with the default Looper, so handleMessage runs on the UI thread and
     * can show toasts and finish the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The payload is the raw result map from payV2, which PayResult parses into
                    // its status and result fields.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only the exact string "9000" counts as success. Any other status, including
                    // null, takes the failure branch.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast("支付成功");

                        // On success, the broadcast is sent before the RxBus success event.
                        if (fromActivityResult) {
                            notifyWechatPayResult(100);
                        } else {
                            notifyLoginPayResult(true);
                        }
                        PaySurcessListener.PaySurcessEvent event = new PaySurcessListener.PaySurcessEvent();
                        RxBus.getDefault().post(event);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showToast("支付失败");
                        Log.e("alipayerror", "-------" + payResult.toString());


                        // On failure, the RxBus cancel event is posted before the broadcast.
                        PayCancelListener.PayCancelEvent event = new PayCancelListener.PayCancelEvent();
                        RxBus.getDefault().post(event);

                        if (fromActivityResult) {
                            notifyWechatPayResult(-1);
                        } else {
                            notifyLoginPayResult(false);
                        }

                    }

                    // Each notify method also calls finish, so the screen is finishing by this
                    // point on either branch.
                    finish();
                    break;
                }
            }
        }
    };

    /**
     * @param status 100 支付成功 -1支付失败
     */
    private void notifyWechatPayResult(int status) {
        // setPackage limits delivery to receivers in this app. status is 100 for success and -1
        // for failure.
        Intent intent = new Intent();
        intent.setAction("com.dramerex.appwechatpay");
        intent.setPackage(getPackageName());
        intent.putExtra("status", status);
        sendBroadcast(intent);
        finish();
    }

    /**
     * Sends "com.yugou.login" within the app package, with the boolean outcome as payResult and a
     * fixed status of 88.
     */
    private void notifyLoginPayResult(boolean wxPayResult) {
        Log.e("支付回调", "---------");
        Intent intent = new Intent();
        intent.setAction("com.yugou.login");
        intent.setPackage(getPackageName());
        intent.putExtra("payResult", wxPayResult);
        intent.putExtra("status", 88);
        sendBroadcast(intent);
        finish();
    }

    @Override
    @Subscribe(isSticky = true)
    public void onPayType(PayTypeListener.PayTypeEvent event) {
        throw null;
    }

}
