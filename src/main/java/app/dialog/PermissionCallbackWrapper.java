/*
 * Adapts the permission library's grant callback to LivePlayingToastDialog. When permissions are
 * granted, it forwards the stored requestTag together with the granted permission list and the
 * all-granted flag to the dialog's scheduleReminders.
 */
package app.dialog;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PermissionCallbackWrapper implements OnPermissionCallback {
    public final String requestTag;
    public final LivePlayingToastDialog target;

    public PermissionCallbackWrapper(LivePlayingToastDialog target, String requestTag) {
        this.target = target;
        this.requestTag = requestTag;
    }

    @Override
    public final void onGranted(List permissions, boolean allGranted) {
        this.target.scheduleReminders(this.requestTag,permissions,allGranted);
    }
}
