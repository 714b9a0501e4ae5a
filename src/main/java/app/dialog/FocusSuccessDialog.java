/*
 * Shows a confirmation dialog with two exits: one button only closes it, and the other closes it
 * and opens the follow-list screen. Both click paths dismiss the dialog first and then report the
 * click to the analytics auto-tracker.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FocusSuccessDialog extends BaseDialog {

    private Context context;

    public FocusSuccessDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_know).setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(com.pelvador.uilibs.R.id.tv_myfocus).setOnClickListener(this::onFocusClick);
    }

    @SensorsDataInstrumented
    private void onFocusClick(View view) {
        dismiss();
        // Navigates with the context saved in the constructor and passes the fixed value 5 under
        // the key "curentpager". The receiving screen must read that exact spelling.
        ARouter.getInstance().build("/mine/focus").withInt("curentpager",5).navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_subject_focus_success;
    }


    @Override
    public int getWindowAnimation() {
        return 0;
    }
}
