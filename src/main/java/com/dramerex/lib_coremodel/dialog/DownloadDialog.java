/*
 * Full-screen dialog that closes on an outside tap. Tapping the download image dismisses it and
 * then forwards the click to the listener from setDownloadClickListener; the cancel view only
 * dismisses. Each tap is reported to Sensors Data.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadDialog extends BaseDialog {

    /**
     * May stay null; then the download tap only closes the dialog.
     */
    private View.OnClickListener downloadClickListener;
    Context context;


    public void setDownloadClickListener(View.OnClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    public DownloadDialog(Context context) {
        super(context);
        this.context = context;
        setFullScreen(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.downloadlayout;
    }

    @Override
    protected void initView() {

        findViewById(R.id.downloadimage).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener acts after the
                // prompt has closed.
                dismiss();
                if (downloadClickListener != null) {
                    downloadClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.cancelview).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
