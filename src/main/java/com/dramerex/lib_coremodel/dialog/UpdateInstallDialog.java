/*
 * Shows the update-install layout in a dialog that ignores back presses and outside touches; it
 * adds no buttons or behaviour of its own.
 */
package com.dramerex.lib_coremodel.dialog;

import android.content.Context;

import com.dramerex.lib_common.base.dialog.BaseDialog;
import com.dramerex.lib_coremodel.R;

public class UpdateInstallDialog extends BaseDialog {
    Context context;

    public UpdateInstallDialog(Context context) {
        super(context);
        this.context = context;
        // Dismissal therefore has to come from code holding this instance.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_install;
    }

    @Override
    protected void initView() {
    }
}
