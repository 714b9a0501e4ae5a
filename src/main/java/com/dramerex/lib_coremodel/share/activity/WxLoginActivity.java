/*
 * Transparent screen that hosts one of two WeChat login dialogs and stays open until an in-app
 * "com.dramerex.close" broadcast arrives. If the meLogin extra is true, it shows a QrCodeDialog
 * for the imageurl extra. Otherwise it shows a WechatLoginDialog, whose click shows a loading
 * dialog and launches the login mini program. CloseReceiver is registered in onCreate and
 * unregistered in onDestroy; when it fires, it dismisses the loading dialog and finishes.
 */
package com.dramerex.lib_coremodel.share.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_coremodel.bean.PublicData;
import com.dramerex.lib_coremodel.dialog.LoadingDialog;
import com.dramerex.lib_coremodel.share.QrCodeDialog;
import com.dramerex.lib_coremodel.share.WechatLoginDialog;
import com.dramerex.lib_coremodel.util.WxMiniProgramLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 微信登录中转页，收到关闭广播后结束
 */
public class WxLoginActivity extends Activity {

    /**
     * Registered unconditionally in onCreate, so onDestroy can always unregister it.
     */
    private CloseReceiver closeReceiver;

    /**
     * Created lazily by showLoading and reused. CloseReceiver dismisses it only if it exists and
     * is showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Set only in the meLogin branch.
     */
    QrCodeDialog loginDialog;

    /**
     * Sets the loading message, shows the dialog, starts the mini program login with a new empty
     * PublicData, then reports the click to the analytics SDK.
     */
    @SensorsDataInstrumented
    private void onLoginClick(View v) {
        showLoading("努力连接中...");
        loadingDialog.show();
        WxMiniProgramLauncher.launchLogin(new PublicData());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Creates the dialog on first use and afterwards only updates its message. It does not show
     * the dialog, so callers call show themselves.
     */
    public LoadingDialog showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setLoadingMessage(msg);
        return loadingDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, Color.TRANSPARENT, 0.2f, true);
        Intent intent = getIntent();
        boolean meLogin = intent.getBooleanExtra("meLogin", false);
        String imageUrl = intent.getStringExtra("imageurl");
        Log.e("onCreate", "-------------" + meLogin);
        if (meLogin) {
            loginDialog = new QrCodeDialog(this, "", imageUrl, true);
            loginDialog.show();
        } else {
            WechatLoginDialog wx = new WechatLoginDialog(this);
            wx.show();
            wx.setClickListener(this::onLoginClick);
        }

        //注册Receiver，收到关闭广播时finish掉界面
        closeReceiver = new CloseReceiver();
        // On API 33 and later, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Older
        // versions use the two-argument call.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dramerex.close");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(closeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(closeReceiver, intentFilter);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(closeReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 收到关闭广播时关闭加载框并结束页面
     */
    class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets the analytics SDK see the broadcast before it is handled.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals("com.dramerex.close")) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //保证之后的getIntent()能获取到埋点采集的参数
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
