/*
 * Shows a message with one labeled action button and a close icon; both close the dialog. The
 * action button then forwards the click to an optional listener set through setConfirmListener.
 * The message and button text come from the constructor and are applied when initView runs.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.lihang.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OpinionDialog extends BaseDialog {

    private String message;

    private String buttonText;

    private View.OnClickListener confirmListener;

    public OpinionDialog(Context context,String message,String buttonText) {
        super(context);
        this.message=message;
        this.buttonText= buttonText;
     }



    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    protected void initView() {

        TextView tv_content=findViewById(R.id.content);
        tv_content.setText(message);
        // Ids are resolved from three different R classes, so the layout must define content,
        // setting_view and img_cancel.
        TextView setting_view=findViewById(com.pelvador.uilibs.R.id.setting_view);
        setting_view.setText(buttonText);
        setting_view.setOnClickListener(v -> {
            dismiss();
            // The listener runs after dismiss and receives the clicked view; with no listener the
            // button only closes the dialog.
            if (confirmListener!=null)
                confirmListener.onClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(com.pelvador.uilibs.R.id.img_cancel).setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_observersopinion;
    }
}
