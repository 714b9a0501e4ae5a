/*
 * Asks the user to log in and cannot be dismissed by tapping outside it. Cancel and the close icon
 * only dismiss it. The confirm button dismisses it and then either runs a caller-supplied listener
 * or routes to the login screen, passing the JumpUrlBean given at construction. Every click is
 * reported to the Sensors Data tracker.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.JumpUrlBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginPromptDialog extends BaseDialog {
    private final Context context;
    private View.OnClickListener customListener;

    private JumpUrlBean filterBean;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_login;
    }
    /**
     * filterBean may be null; it is handed on unchanged to the login route.
     */
    public LoginPromptDialog(@NonNull Context context , JumpUrlBean filterBean ){
        super(context);
        this.context = context;
        this.filterBean = filterBean;
        // 点击外部不关闭
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call this before the confirm button is tapped; a non-null listener fully replaces the
     * default login navigation.
     */
    public void setCustomListener(View.OnClickListener listener) {
        customListener = listener;
    }

    @Override
    protected void initView() {
        findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.imgClose).setOnClickListener(this::onCloseClick);
        findViewById(R.id.bt_know).setOnClickListener(this::onKnowClick);
    }
    @SensorsDataInstrumented
    private void onCloseClick(View v){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    @SensorsDataInstrumented
    private void onKnowClick(View v){
        // The dialog is dismissed first, so the listener or the new screen never appears under a
        // still-showing dialog.
        dismiss();
        if (customListener != null) {
            customListener.onClick(v);
        } else {
            // The receiving screen has to read the bean under the exact key "fliterBean".
            ARouter.getInstance()
                    .build("/user/login")
                    .withSerializable("fliterBean", filterBean)
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
