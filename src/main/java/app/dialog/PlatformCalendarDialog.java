/*
 * Shows a two-button dialog. tv_no only closes it, while tv_know first calls
 * addCalendarEvents(null, true) on the hosting PlatformDetialActivity and then closes it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.platform.controller.activity.PlatformDetialActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class PlatformCalendarDialog extends BaseDialog {

    Context context;


    public PlatformCalendarDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_no).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(com.example.dramerex.R.id.tv_know).setOnClickListener(this::onKnowClick);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View v) {
        dismissAfterCallback();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dismissAfterCallback(){
        // The context must be a PlatformDetialActivity because it is cast without a check. A null
        // context skips the call and only dismisses.
        if (context!=null)
            ((PlatformDetialActivity)context).addCalendarEvents(null, true);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_platform_calendar;
    }
}
