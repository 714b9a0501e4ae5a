/*
 * Permission callback that, once permissions come back granted, passes the stored context and
 * bitmap to MediaFileUtils.saveBitmapAfterPermission together with the granted list and the
 * all-granted flag.
 */
package com.dramerex.lib_coremodel.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

public final class BitmapSavePermissionListener implements OnPermissionCallback {
    public final Context context;
    public final Bitmap bitmap;

    public BitmapSavePermissionListener(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {

        MediaFileUtils.saveBitmapAfterPermission(this.context, this.bitmap, permissions, all);
    }
}
