/*
 * Dialog inviting the user to log in; it cannot be cancelled by the back key or an outside tap.
 * The close image dismisses it and stores the current time under "showLoginTime" in UserManager.
 * The login button dismisses it and routes to "/user/login" through ARouter, using the context
 * given to the constructor.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginDialog extends BaseDialog {

    private Context context;
    public LoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guidelogin;
    }

    @Override
    protected void initView() {
        ImageView imgClose = findViewById(R.id.delete_login);
        TextView textView = findViewById(R.id.guideloginbt);
        imgClose.setOnClickListener(v -> {
            dismiss();
            // Only the close path writes this timestamp, in milliseconds since the epoch; the
            // login path leaves it unchanged.
            UserManager.getInstance().putLong("showLoginTime", System.currentTimeMillis());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        textView.setOnClickListener(v -> onLoginClick(v));

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public int getWindowAnimation() {
        return 0;
    }

    @SensorsDataInstrumented
    private void onLoginClick(View v) {
        dismiss();
        // Navigation uses the stored constructor context rather than the dialog's own context.
        ARouter.getInstance().build("/user/login").navigation(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
