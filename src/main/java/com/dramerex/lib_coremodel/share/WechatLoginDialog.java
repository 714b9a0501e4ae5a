/*
 * A full-screen translucent dialog with three controls, each of which closes the dialog and
 * finishes the owning Activity. Only the confirm control also forwards the click to the listener
 * passed to setClickListener, which must be set before that click to take effect. Analytics
 * tracking is recorded at the end of each handler.
 */
package com.dramerex.lib_coremodel.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dramerex.lib_common.utils.StatusBarUtils;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @ClassName: WechatLoginDialog
 * @Description: 微信登录弹窗
 */
public class WechatLoginDialog extends Dialog {
    //确定按钮的回调点击事件；
    private View.OnClickListener clickListener;
    /**
     * Each button handler finishes this Activity, so any choice in the dialog also ends the screen
     * behind it.
     */
    private Activity activity;

    public WechatLoginDialog(Activity context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws once content
        // has been added.
        StatusBarUtils.setStatusBarAlpha(getWindow(),0,0.2f,true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wxlogin);
        findViewById(R.id.dialoglogin).setOnClickListener(view -> onConfirmClick(view));

        findViewById(R.id.cancelview).setOnClickListener(view -> onCancelClick(view));
        findViewById(R.id.loginlayout).setOnClickListener(view -> onLoginClick(view));
    }

    /**
     * 确定按钮点击事件
     *
     * @param l
     */
    public void setClickListener(View.OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * 确定按钮点击回调
     *
     * @param v
     */
    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        dismiss();
        activity.finish();

        // The listener is optional and null-checked. It runs after the dialog is dismissed and
        // finish() has already been requested on the Activity.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 取消按钮点击回调
     *
     * @param v
     */
    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 点击登录
     *
     * @param v
     */
    @SensorsDataInstrumented
    private void onLoginClick(View v) {
        dismiss();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
