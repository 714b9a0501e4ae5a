/*
 * Shows a two-button confirmation whose title comes from the caller. Touch-outside and back cannot
 * cancel it, so one of the two buttons must close it. Each button runs its listener, if one is
 * set, and then dismisses. The layout comes from dialog_permission, and initView wires the views.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionDialog extends BaseDialog {

    /**
     * Holds the constructor's title argument. A null or empty value keeps the layout's default
     * title.
     */
    private String message;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public PermissionDialog(Context context, String title) {
        super(context);
        this.message = title;
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected void initView() {
        TextView titleTv = findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(message)) {
            titleTv.setText(message);
        }
        TextView cancelBtn = findViewById(R.id.bt_cancel);
        TextView confirmBtn = findViewById(R.id.bt_know);
        // Each listener runs before dismiss, so it sees the dialog still showing.
        cancelBtn.setOnClickListener(v -> {
            if (null != cancelListener) {
                cancelListener.onClick(v);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        confirmBtn.setOnClickListener(v -> onConfirmClick(v));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (null != confirmListener) {
            confirmListener.onClick(v);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

}
