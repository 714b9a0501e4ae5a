/*
 * Shows a two-button confirmation with a fixed layout. Cancel just closes it, and the other button
 * runs the listener from setKnowListener and then closes. Back and outside touches are disabled in
 * initView.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CancelSubscribeDialog extends BaseDialog {

    private View.OnClickListener knowListener;

    public CancelSubscribeDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancelsubscribe;
    }

    @Override
    protected void initView() {
        TextView titleView =  findViewById(R.id.tv_title);
        TextView cancelView =  findViewById(R.id.bt_cancel);
        TextView knowView =  findViewById(R.id.bt_know);

        // Cancel dismisses first and then tracks the click.
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        knowView.setOnClickListener(this::onKnowClick);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View view) {
        // Without a listener the tap is only tracked, and the dialog stays open.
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
     * Returns 0, a value no resource id takes, so no animation style is given.
     */
    @Override
    public int getWindowAnimation() {
        return 0;
    }
}
