/*
 * Shows a dialog with one action that opens the "/mine/order" route through ARouter on the current
 * top activity and then closes itself.
 */
package app.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.widgets.swipeback.ActivityStackManager;
import com.example.dramerex.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CheckOrderDialog extends BaseDialog {

    /**
     * Sent as the "pageritem" extra; nothing here changes it, so the route always receives 0.
     */
    private int pagerItem=0;

    public CheckOrderDialog(@NonNull Context context,String txt) {
        super(context);
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_checkorder).setOnClickListener(v -> {

            // Navigation uses the activity from ActivityStackManager rather than the dialog's own
            // context.
            ARouter.getInstance().build("/mine/order")
                    .withInt("pageritem",pagerItem)
                    .navigation(ActivityStackManager.getInstance().currentActivity());
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_openshop;
    }
}
