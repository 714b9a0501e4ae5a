/*
 * Simple notice dialog built on BaseDialog from the dialog_cancel_collection layout, closed by its
 * tv_known button, with outside touches ignored and no window animation returned.
 */
package com.dramerex.module_personal.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.module_personal.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CancelCollectionDialog extends BaseDialog {
    public CancelCollectionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel_collection;
    }

    @Override
    protected void initView() {
        TextView tv_known = findViewById(R.id.tv_known);
        // Dismisses the dialog, then reports the click to the analytics tracker.
        tv_known.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }
}
