// Stand-in for PermissionHelper (no registry serves the library): asks the activity for the permissions it lacks and
// reports the outcome to the activity, which is its OnPermissionCallback. A permission the user turned down can be
// explained and asked again; one turned down for good is reported as really declined.
package com.fastaccess.permission.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.fastaccess.permission.base.callback.OnPermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private static final int REQUEST_PERMISSIONS = 1;

    private final Activity context;
    private final OnPermissionCallback permissionCallback;
    private boolean forceAccepting;

    private PermissionHelper(Activity context) {
        this.context = context;
        if (!(context instanceof OnPermissionCallback)) {
            throw new IllegalArgumentException("Activity must implement (OnPermissionCallback)");
        }
        this.permissionCallback = (OnPermissionCallback) context;
    }

    public static PermissionHelper getInstance(Activity context) {
        return new PermissionHelper(context);
    }

    public PermissionHelper setForceAccepting(boolean forceAccepting) {
        this.forceAccepting = forceAccepting;
        return this;
    }

    public void request(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionCallback.onPermissionGranted(permissions);
        } else {
            context.requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    public void requestAfterExplanation(String permissionName) {
        if (context.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onPermissionPreGranted(permissionName);
        } else {
            context.requestPermissions(new String[]{permissionName}, REQUEST_PERMISSIONS);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        List<String> declined = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                declined.add(permissions[i]);
            }
        }
        if (declined.isEmpty()) {
            permissionCallback.onPermissionGranted(permissions);
            return;
        }
        for (String permission : declined) {
            if (!context.shouldShowRequestPermissionRationale(permission)) {
                permissionCallback.onPermissionReallyDeclined(permission);
            } else if (forceAccepting) {
                requestAfterExplanation(permission);
            } else {
                permissionCallback.onPermissionNeedExplanation(permission);
            }
        }
        permissionCallback.onPermissionDeclined(declined.toArray(new String[0]));
    }
}
