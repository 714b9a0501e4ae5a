/*
 * Shortcut-setting dialog that is not closed by touching outside it; tapping setting_view stores
 * false under "canShortCut" through UserManager and then dismisses.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_common.utils.user.UserManager;
import com.dramerex.lib_coremodel.R;

/**
 * @describe 设置快捷方式弹窗
 */

public class ShortcutDialog extends BaseDialog {

    public ShortcutDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shortcut;
    }

    @Override
    protected void initView() {
        findViewById(R.id.setting_view).setOnClickListener(v -> {
            // Stores false, so code that reads "canShortCut" from UserManager sees the choice
            // after this dialog closes.
            UserManager.getInstance().putBoolean("canShortCut", false);
            dismiss();
        });
    }
}
