/*
 * Asks the user whether to continue an existing service order or create a new one, using three
 * caller-supplied listeners: continue, create and close. Outside taps do not cancel it, and it
 * opens with the pickView window animation.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ServiceOrderContinueDialog extends BaseDialog {
    private final View.OnClickListener goonListener;
    private final View.OnClickListener creatListener;
    private final View.OnClickListener closeListener;

    public ServiceOrderContinueDialog(Context context, View.OnClickListener goonListener, View.OnClickListener creatListener, View.OnClickListener closeListener) {
        super(context);
        this.goonListener = goonListener;
        this.creatListener = creatListener;
        this.closeListener = closeListener;
        // Set in the constructor so it is in place before the dialog is first shown.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_service_order_continue;
    }

    @Override
    public int getWindowAnimation() {
        return com.pelvador.uilibs.R.style.pickView;
    }

    @Override
    protected void initView() {

        TextView tv_goon = findViewById(R.id.tv_goon);
        TextView tv_creat = findViewById(R.id.tv_creat);

        // Close always dismisses, then calls closeListener if one was given.
        findViewById(R.id.sm_iv_dialog_close).setOnClickListener(v -> {
            dismiss();
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        tv_goon.setOnClickListener(this::onGoonClick);
        tv_creat.setOnClickListener(this::onCreatClick);
    }

    @SensorsDataInstrumented
    private void onGoonClick(View view) {
        // With a null goonListener the tap only tracks and the dialog stays open; the create
        // button below follows the same rule.
        if (goonListener != null) {
            dismiss();
            goonListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCreatClick(View view) {
        if (creatListener != null) {
            // Dismisses before handing control to the caller's listener.
            dismiss();
            creatListener.onClick(view);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
