package com.dramerex.lib_coremodel.update.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramerex.lib_common.utils.AppContext;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.bean.update.response.AppUpdateResponse;
import com.dramerex.lib_coremodel.dialog.AppUpdateDialog;
import com.dramerex.lib_coremodel.dialog.ForceUpdateDialog;
import com.dramerex.lib_coremodel.dialog.UpdateInstallDialog;

/**
 * Shows the update dialog over whatever screen is open: a screen of its own, without a view,
 * that shows the forced-update dialog (upgrade mode "force") or the prompt, and closes with it.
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
        } else {
            dialog = "force".equals(response.getVersionConfig().getUpgradeMode())
                    ? new ForceUpdateDialog(this, response)
                    : new AppUpdateDialog(this, response);
        }
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
