/*
 * Shows a confirmation dialog with a title and two buttons. Cancel only closes it; the other
 * button runs a listener registered through setKnowListener and then closes. Constructors take an
 * optional title and optional colors and backgrounds. initView applies each one only when it was
 * given, leaving the layout's own look otherwise. Back and outside touches cannot dismiss the
 * dialog.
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

public class CancelFocusDialog extends BaseDialog {

    private String title;
    private View.OnClickListener knowListener;

    /**
     * Cancel 背景和文字颜色
     */
    private int cancelTextColor = -1;
    /**
     * A value of -1 marks each of these four fields as unset, and initView skips any field still
     * at -1.
     */
    private int cancelBackgroundRes = -1;

    /**
     * 了解背景和文字颜色
     */
    private int knowTextColor = -1;
    private int knowBackgroundRes = -1;

    public CancelFocusDialog(Context context) {
        super(context);
    }

    public CancelFocusDialog(Context context, String title) {
        super(context);
        this.title = title;
    }

    public CancelFocusDialog(Context context, String title, int cancelTextColor, int cancelBackgroundRes,
                             int knowTextColor, int knowBackgroundRes) {
        super(context);
        this.title = title;
        this.cancelTextColor = cancelTextColor;
        this.cancelBackgroundRes = cancelBackgroundRes;
        this.knowTextColor = knowTextColor;
        this.knowBackgroundRes = knowBackgroundRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancelfocus;
    }

    @Override
    protected void initView() {
        TextView titleView = findViewById(R.id.tv_title);
        TextView cancelView = findViewById(R.id.bt_cancel);
        TextView knowView = findViewById(R.id.bt_know);

        // A null or empty title keeps the text from the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (cancelTextColor != -1) {
            cancelView.setTextColor(cancelTextColor);
        }
        if (cancelBackgroundRes != -1) {
            cancelView.setBackgroundResource(cancelBackgroundRes);
        }
        if (knowTextColor != -1) {
            knowView.setTextColor(knowTextColor);
        }
        if (knowBackgroundRes != -1) {
            knowView.setBackgroundResource(knowBackgroundRes);
        }

        // Cancel always dismisses and needs no listener.
        cancelView.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        knowView.setOnClickListener(this::onKnowClick);

        // With both set to false, a tap on the know button without a listener leaves the dialog
        // open, so cancel is then the only exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View view) {
        // The listener runs first, and the dialog closes only when a listener is set.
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
     * 0 is never a valid resource id, so no window animation style is supplied.
     */
    @Override
    public int getWindowAnimation() {
        return 0;
    }
}
