/*
 * Shows a non-cancelable confirmation dialog whose confirm button runs a caller-supplied listener
 * and then closes, while the cancel button just closes. Each click is also reported to Sensors
 * analytics. Call setConfirmListener before the user can press confirm, because without a listener
 * the confirm button leaves the dialog open.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class ChangeOrderDialog extends BaseDialog {

    /**
     * Null until setConfirmListener is called; onConfirmClick checks it before use.
     */
    private View.OnClickListener confirmListener;

    public ChangeOrderDialog(Context context) {
        super(context);
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initView() {

        findViewById(R.id.bt_cancel).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.bt_know).setOnClickListener(this::onConfirmClick);
        // Back presses and outside touches are disabled, so the dialog closes only through
        // bt_cancel, or through bt_know once a listener is set.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if (confirmListener!=null){
            confirmListener.onClick(view);
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getWindowAnimation() {

        return 0;
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_changeorder;
    }
}
