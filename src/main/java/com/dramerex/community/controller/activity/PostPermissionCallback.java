/*
 * Forwards a granted permission result to RelesePostActivity.showImageChooser with the same list
 * and all-granted flag, while a denial falls through to the interface's default onDenied.
 */
package com.dramerex.community.controller.activity;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class PostPermissionCallback implements OnPermissionCallback {

    public final RelesePostActivity activity;

    public PostPermissionCallback(RelesePostActivity relesePostActivity) {
        this.activity = relesePostActivity;
    }

    @Override
    public void onDenied(List permissions, boolean never) {
        OnPermissionCallback.super.onDenied(permissions, never);
    }

    @Override
    public final void onGranted(List permissions, boolean allGranted) {
        this.activity.showImageChooser(permissions, allGranted);
    }
}
