/*
 * Shows a confirmation dialog with an optional title. Cancel closes it, and the other button runs
 * the listener set through setKnowListener and then closes. Back and outside touches are disabled.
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

public class DeleteHistoryDialog extends BaseDialog {

    private String title;
    private View.OnClickListener knowListener;

    public DeleteHistoryDialog(Context context) {
        super(context);
    }

    public DeleteHistoryDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_deletehistory;
    }

    @Override
    protected void initView() {
        TextView titleView =  findViewById(R.id.tv_title);

        // A null or empty title leaves the layout's text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.bt_know).setOnClickListener(this::onKnowClick);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View view) {
        // The dialog closes only after a listener has run. With no listener set, the tap is
        // tracked and nothing else happens.
        if (knowListener != null) {
            knowListener.onClick(view);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setKnowListener(View.OnClickListener knowListener) {
        this.knowListener = knowListener;
    }

    /**
     * 0 is not a valid resource id, so no animation style is supplied.
     */
    @Override
    public int getWindowAnimation() {
        return 0;
    }
}
