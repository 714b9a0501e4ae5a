/*
 * Permission callback that forwards a grant result, with the permissions and whether all were
 * granted, to the VipApplyDialog it holds.
 */
package com.dramerex.module_personal.dialog;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class ExternalStoragePermissionListener implements OnPermissionCallback {
    public final VipApplyDialog dialog;

    public ExternalStoragePermissionListener(VipApplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGranted(List permissions, boolean isAll) {
        this.dialog.onGranted(permissions, isAll);
    }
}
