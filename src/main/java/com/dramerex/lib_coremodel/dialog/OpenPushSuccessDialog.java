/*
 * Shows a message with one action button and a close icon. The boolean given at construction picks
 * the action: route to the account information page, or open the system notification settings and
 * record the OpenPushMessage flag. Title, content, image visibility and button background are
 * optional overrides applied in initView. Anything not given keeps the layout's default.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.util.AppLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OpenPushSuccessDialog extends BaseDialog {

    private final Context context;
    private String title;
    private String content;
    /**
     * true 跳转账户信息页，false 打开通知设置
     */
    private final boolean toAccountInfo;
    /**
     * When true, the header image is set to GONE, so its space collapses.
     */
    private boolean hideImage;
    /**
     * 设置按钮背景
     */
    private int settingBackgroundRes = 0;

    public OpenPushSuccessDialog(Context context, boolean toAccountInfo) {
        super(context);
        this.context = context;
        this.toAccountInfo = toAccountInfo;
    }

    public OpenPushSuccessDialog(Context context, String title, String content, boolean toAccountInfo, boolean hideImage) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.toAccountInfo = toAccountInfo;
        this.hideImage = hideImage;
    }

    public OpenPushSuccessDialog(Context context, String title, String content, boolean toAccountInfo, boolean hideImage, int settingBackgroudRes) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.toAccountInfo = toAccountInfo;
        this.hideImage = hideImage;
        this.settingBackgroundRes = settingBackgroudRes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_successopenpush;
    }

    @Override
    protected void initView() {
        ImageView imageView = findViewById(R.id.img_bg);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvContent = findViewById(R.id.content);
        // A null or empty title or content keeps the layout's text. The two-argument constructor
        // sets neither, so it always shows the layout texts.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (hideImage) {
            imageView.setVisibility(View.GONE);
        }

        TextView settingView = findViewById(R.id.setting_view);
        if (settingBackgroundRes != 0) {
            settingView.setBackgroundResource(settingBackgroundRes);
        }
        // The dialog is dismissed before either branch runs.
        settingView.setOnClickListener(v -> {
            dismiss();
            if (toAccountInfo){
                ARouter.getInstance().build("/account/information").navigation(context);
            } else {
                enablePush(context);
                // The flag is stored as soon as the settings screen is launched, whatever the user
                // then chooses there.
                UserManager.getInstance().putBoolean("OpenPushMessage",true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.img_cancel).setOnClickListener(this::onCloseClick);
    }

    /**
     * Opens notification settings through AppLauncher, using the context returned by AppContext.
     */
    private static void enablePush(Context context) {
        AppLauncher.openNotificationSettings(AppContext.getContext());
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
