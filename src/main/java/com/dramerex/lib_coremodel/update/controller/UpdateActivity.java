package com.dramerex.lib_coremodel.update.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.dialog.AppUpdateDialog;
import com.dramerex.lib_coremodel.dialog.ForceUpdateDialog;
import com.dramerex.lib_coremodel.dialog.UpdateInstallDialog;

/**
 * Shows the update dialog over whatever screen is open: a screen of its own, without a view,
 * that shows the forced-update dialog (upgrade mode "force") or the prompt, and closes with it.
 * Updating opens the package's link ({@code apkUrl}).
 */
public class UpdateActivity extends Activity {
    private static final String EXTRA_RESPONSE = "updateResponse";
    private static final String EXTRA_INSTALL = "install";

    public static void showUpdateDialog(AppUpdateResponse response) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(EXTRA_RESPONSE, response);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks to install the package of this update that is already downloaded. The time it is shown
     * is kept under "installShowTime", which the startup check reads to ask at most every 3 days.
     */
    public static void showInstallDialog(AppUpdateResponse response) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(EXTRA_RESPONSE, response);
        intent.putExtra(EXTRA_INSTALL, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUpdateResponse response = (AppUpdateResponse) getIntent().getSerializableExtra(EXTRA_RESPONSE);
        if (response == null || response.getVersionConfig() == null) {
            finish();
            return;
        }
        Dialog dialog;
        if (getIntent().getBooleanExtra(EXTRA_INSTALL, false)) {
            UserManager.getInstance().putLong("installShowTime", System.currentTimeMillis());
            dialog = new UpdateInstallDialog(this);
        } else if ("force".equals(response.getVersionConfig().getUpgradeMode())) {
            ForceUpdateDialog forceDialog = new ForceUpdateDialog(this, response);
            // 下载 leaves the forced dialog up over the app.
            forceDialog.setConfirmClickListener(v -> openPackage(response.getVersionConfig().getApkUrl()));
            dialog = forceDialog;
        } else {
            AppUpdateDialog promptDialog = new AppUpdateDialog(this, response);
            // 以后再说: the startup check reads "checkTime" and asks again a day later.
            promptDialog.setCancelListener(v -> UserManager.getInstance()
                    .putString("checkTime", String.valueOf(System.currentTimeMillis())));
            promptDialog.setLoginListener(v -> openPackage(response.getVersionConfig().getApkUrl()));
            dialog = promptDialog;
        }
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    /** Opens the package's link for the system to download, as app.dialog.UpdateDialogs does. */
    private void openPackage(String apkUrl) {
        if (!TextUtils.isEmpty(apkUrl)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
        }
    }
}
