/*
 * Prompts the user to turn on push notifications. Each constructor records the current time under
 * a UserManager key as soon as the dialog object is created, not when it is shown. initView fills
 * in the message and wires two buttons. The settings button dismisses the dialog, optionally logs
 * an analytics click, and then either opens the account information screen or launches the app
 * settings and stores a flag. The close icon only dismisses the dialog.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.analytics.AnalyticsTracker;
import com.dramerex.lib_coremodel.bean.AppClickBean;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.dramerex.lib_common.utils.user.UserManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OpenPushDialog extends BaseDialog {
    private Context context;
    private String content;
    private AppClickBean clickBean;

    private boolean fromAccount;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_openpush;
    }

    /**
     * No AppClickBean is set here, so a tap on the settings button logs no custom analytics event.
     */
    public OpenPushDialog(Context context,String content,boolean fromAccount) {
        super(context);
        this.context = context;
        this.content = content;
        this.fromAccount = fromAccount;
        UserManager.getInstance().putLong("actionNotifyTime", System.currentTimeMillis());
    }
    public OpenPushDialog(Context context,String content,AppClickBean clickBean,boolean fromAccount) {
        super(context);
        this.context = context;
        this.content = content;
        this.clickBean = clickBean;
        this.fromAccount = fromAccount;
        UserManager.getInstance().putLong("actionNotifyTime", System.currentTimeMillis());
    }
    /**
     * Same as the previous constructor, except the timestamp is stored under the caller's key
     * instead of "actionNotifyTime".
     */
    public OpenPushDialog(Context context,String content,AppClickBean clickBean,boolean fromAccount,String sharedPreferencesKey) {
        super(context);
        this.context = context;
        this.content = content;
        this.clickBean = clickBean;
        this.fromAccount = fromAccount;
        UserManager.getInstance().putLong(sharedPreferencesKey, System.currentTimeMillis());
    }
    @Override
    protected void initView() {
        TextView contentView = findViewById(R.id.content);
        // A null or empty message leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        findViewById(R.id.setting_view).setOnClickListener(v -> {
            dismiss();
            if (clickBean != null) {
                // The element name is written into the shared bean before tracking, so the
                // caller's bean is changed.
                clickBean.set$element_name("打开推送");
                AnalyticsTracker.getInstance().trackAppClick(v, this.clickBean);
            }
            // With fromAccount true, the user goes to the account information screen and the
            // OpenPushMessage flag is not written.
            if (fromAccount) {
                ARouter.getInstance()
                        .build("/account/information")
                        .navigation(context);

            } else {
                openPushSettings(context);
                // The flag is stored right after settings are launched. It does not depend on
                // whether notifications were actually enabled.
                UserManager.getInstance().putBoolean("OpenPushMessage",true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.img_cancel).setOnClickListener(this::onCloseClick);
    }
    @SensorsDataInstrumented
    private void onCloseClick(View v){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    private static void openPushSettings(Context context) {
        AppLauncher.launch(context);
    }
}
