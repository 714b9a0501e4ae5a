/*
 * Receives WeChat Pay results from the OpenSDK and reports them to the rest of the app. RxBus is
 * registered in onCreate before handleIntent, so a sticky PayTypeEvent can set useBroadcastResult
 * before the result is handled. With the flag set, a com.dramerex.appwechatpay broadcast carries
 * status 100 on success or -1 on failure or cancel. Without it, a com.yugou.login broadcast
 * carries status 88 and a boolean payResult. Both helpers then finish the activity.
 */
package com.example.dramerex.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_common.utils.ToastUtils;
import com.dramerex.lib_common.rxbus.RxBus;
import com.dramerex.lib_common.rxbus.Subscribe;
import com.dramerex.lib_coremodel.events.PayCancelListener;
import com.dramerex.lib_coremodel.events.PaySurcessListener;
import com.dramerex.lib_coremodel.events.PayTypeListener;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, PayTypeListener {

    private IWXAPI api;

    /**
     * Defaults to false, so the com.yugou.login route is used unless a PayTypeEvent sets the flag.
     */
    private boolean useBroadcastResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, 0, 0.2f, true);
        RxBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        RxBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this,intent);
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("微信支付结果", "onPayFinish, errCode = " + resp.errCode +"==="+resp.errStr);

        // Responses of other types are ignored, and the activity is not finished here.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Codes other than 0, -1 and -2 send no broadcast and do not finish.
            switch (resp.errCode) {
                case 0:
                    if (useBroadcastResult){
                        sendPayStatus(100);
                    }else {
                        sendPayResult(true);
                    }
                    // Runs after the helper's finish(), because finish() does not stop the current
                    // method.
                    RxBus.getDefault().post(new PaySurcessListener.PaySurcessEvent());
                    break;
                case -1:
                    ToastUtils.show("支付失败");
                    RxBus.getDefault().post(new PayCancelListener.PayCancelEvent());
                    if (useBroadcastResult){
                        sendPayStatus(-1);
                    }else {
                        sendPayResult(false);
                    }
                    break;
                case -2:
                    ToastUtils.show("取消支付");
                    RxBus.getDefault().post(new PayCancelListener.PayCancelEvent());
                    if (useBroadcastResult){
                        sendPayStatus(-1);
                    }else {
                        sendPayResult(false);
                    }
                    break;
            }
        }
    }

    /**
     * 广播方式接收微信支付结果
     */
    private void sendPayStatus(int emunPayStatus) {
        // The status value goes out unchanged in the "status" extra.
        Intent intent = new Intent();
        intent.setAction("com.dramerex.appwechatpay");
        intent.putExtra("status", emunPayStatus);
        sendBroadcast(intent);
        finish();
    }

    /**
     * 广播方式接收微信支付结果
     */
    private void sendPayResult(boolean boo) {
        Log.e("支付回调", "---------");
        Intent intent = new Intent();
        // Status 88 marks a pay result among the com.yugou.login broadcasts, which also carry 1,
        // 1111 and 9999 from WXEntryActivity.
        intent.setAction("com.yugou.login");
        intent.putExtra("payResult", boo);
        intent.putExtra("status", 88);
        sendBroadcast(intent);
        finish();
    }

    @Override
    @Subscribe(isSticky = true)
    public void onPayType(PayTypeEvent useBroadcast) {
        // Copies the event's flag. It is read only when the next pay result arrives.
        this.useBroadcastResult = useBroadcast.useBroadcast;
    }
}
