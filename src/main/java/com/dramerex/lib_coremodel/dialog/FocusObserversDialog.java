/*
 * Prompt with a message and a settings button. The texts passed to the constructor replace the
 * layout's texts only when they are non-empty. Tapping the settings view dismisses the dialog,
 * then runs the listener from setSettingClickListener; the cancel image only dismisses. show is
 * overridden so that nothing is shown when the owning Activity is already finishing.
 */
package com.dramerex.lib_coremodel.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FocusObserversDialog extends BaseDialog {

    private String content;
    private String settingText;
    private View.OnClickListener settingClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_focusobservers;
    }

    public FocusObserversDialog(Context context, String content, String settingText) {
        super(context);
        this.content = content;
        this.settingText = settingText;
    }

    /**
     * Leaves content and settingText null, so initView keeps the texts defined in the layout.
     */
    public FocusObserversDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        TextView textContent = findViewById(R.id.content);
        TextView textSettingView = findViewById(R.id.setting_view);

        if (!TextUtils.isEmpty(content)) {
            textContent.setText(content);
        }
        if (!TextUtils.isEmpty(settingText)) {
            textSettingView.setText(settingText);
        }

        // The listener field is read at tap time, so setSettingClickListener may be called after
        // show.
        textSettingView.setOnClickListener(v -> {
            dismiss();
            if (settingClickListener != null)
                settingClickListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.img_cancel).setOnClickListener(v -> onCancelClick(v));
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        Context context = getContext();
        // Walks the wrapper chain until an Activity is found or the chain ends; a theme wrapper
        // around an Activity yields that Activity after one step.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // If no Activity is found, for example with an application context, the dialog is shown
        // without this check.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        super.show();
    }

    public void setSettingClickListener(View.OnClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }
}
