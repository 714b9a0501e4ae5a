/*
 * Shows a two-button prompt from dialog_photoaccredit that cannot be closed by back or by touching
 * outside. The no button just dismisses. The ok button runs the listener from setOkListener, if
 * one is set, and then dismisses.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PhotoAccreditDialog extends BaseDialog {

    public PhotoAccreditDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @SensorsDataInstrumented
    private void onOkClick(View view) {
        if (null != confirmListener) {
            confirmListener.onClick(view);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Optional. When it is null, the ok button only dismisses.
     */
    private View.OnClickListener confirmListener;

    public void setOkListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_photoaccredit;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_no).setOnClickListener((view) -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        findViewById(R.id.tv_ok).setOnClickListener((view) -> onOkClick(view));
    }
}
