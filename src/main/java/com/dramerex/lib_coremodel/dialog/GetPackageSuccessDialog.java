/*
 * Confirmation dialog showing a title and a confirm button whose text comes from the constructor.
 * Cancel dismisses it. Confirm runs the listener from setConfirmClickListener and then dismisses,
 * but only when a listener is set. Back-key and outside-tap cancelling are turned off inside
 * initView, not in the constructor.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GetPackageSuccessDialog extends BaseDialog {
    private String title;
    private String confirmText;
    private View.OnClickListener confirmClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_getpackagesuccess;
    }

    public GetPackageSuccessDialog(Context context, String title, String confirmText) {
        super(context);
        this.title = title;
        this.confirmText = confirmText;
    }

    @Override
    protected void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        // A null title or confirmText leaves the matching view showing empty text.
        tvTitle.setText(title);

        TextView btnGet = findViewById(R.id.bt_know);
        btnGet.setText(confirmText);
        findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnGet.setOnClickListener(v -> onConfirmClick(v));
        // These flags are set during view setup, so they take effect only once initView has run.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // Without a listener, confirm neither acts nor closes the dialog; only the analytics click
        // is recorded.
        if (confirmClickListener != null) {
            confirmClickListener.onClick(v);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
