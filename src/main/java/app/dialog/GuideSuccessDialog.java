/*
 * Shows a guide-success popup that invites the user to act on push notifications, with an optional
 * title and body replacing the layout's default text. While the view is being built, it checks
 * whether system notifications are enabled and binds that answer into the open button's handler.
 * If notifications are enabled, a tap routes to the account information page. If they are
 * disabled, the tap opens the system notification settings and stores "OpenPushMessage" as true in
 * UserManager.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.dramerex.lib_coremodel.util.PushNotificationHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pelvador.uilibs.R;

public class GuideSuccessDialog extends BaseDialog {
    private final Context context;
    private String title;
    private String content;

    public GuideSuccessDialog(Context context, String title, String content) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return com.example.dramerex.R.layout.dialog_guide_success;
    }

    @Override
    protected void initView() {
        ImageView imgbg = findViewById(R.id.img_bg);
        TextView tv_title = findViewById(com.dramerex.lib_common.R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_open = findViewById(R.id.tv_open);

        // A null or empty title keeps the layout's own text, and the same rule applies to content
        // below.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        UserManager.getInstance().getBoolean("OpenPushMessage", true);

        // Read once here, so the open button acts on the state at display time, even if
        // notifications are switched while the popup is open.
        boolean notificationEnabled = PushNotificationHelper.isNotificationEnabled(context);
        tv_open.setOnClickListener(v -> onOpenClick(notificationEnabled, v));

        findViewById(R.id.img_cancel).setOnClickListener(this::onCloseClick);
    }

    @SensorsDataInstrumented
    private void onOpenClick(boolean notificationEnabled, View v) {
        // Dismisses before either branch runs.
        dismiss();
        if (notificationEnabled) {
            ARouter.getInstance().build("/account/information").navigation(context);
        } else {
            //去开启系统通知
            openPushSettings(context);
            // Stored right after the settings screen is requested, with no check of what the user
            // then chooses there.
            UserManager.getInstance().putBoolean("OpenPushMessage", true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 打开系统通知设置
     */
    private static void openPushSettings(Context context) {
        // Opens the settings through the application context from AppContext.
        AppLauncher.openNotificationSettings(AppContext.getContext());
    }
}
