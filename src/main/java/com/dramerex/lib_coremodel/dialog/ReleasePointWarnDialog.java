/*
 * Shows a single-action warning whose message comes from the caller. It cannot be cancelled by
 * back or by touching outside, so tapping setting_view is its only button out. That tap runs the
 * optional listener and then dismisses.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ReleasePointWarnDialog extends BaseDialog {

    private final String content;

    private final Context context;

    public ReleasePointWarnDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_releasepoint_warn;
    }

    @Override
    protected void initView() {
        TextView textView = (TextView) findViewById(R.id.content);
        // A null or empty content keeps the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            textView.setText(content);
        }
        // The listener runs first, while the dialog is still showing.
        findViewById(R.id.setting_view).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private View.OnClickListener confirmListener;

}
