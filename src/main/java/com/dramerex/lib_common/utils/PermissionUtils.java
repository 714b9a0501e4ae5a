/*
 * Checks runtime permissions against their granted state and asks for the storage group when any
 * part of it is missing. requestPermission takes its list from the Permission enum and checks it
 * with hasPermissions. Only then does it make the system request with REQUEST_CODE, which the
 * Activity's permission-result callback receives.
 */
package com.dramerex.lib_common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for runtime permissions.
 */
public class PermissionUtils {

    public static final int REQUEST_CODE = 0x501;

    /** The groups of permissions the app asks for. */
    public enum Permission {
        EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        private final String[] permissions;

        Permission(String... permissions) {
            this.permissions = permissions;
        }

        public String[] toPermissions() {
            // A copy is returned, so a caller that changes the array cannot change the enum's
            // shared list.
            return permissions.clone();
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted; an empty list counts as granted.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Asks for storage access unless it is granted already. */
    public static void requestPermission(Activity activity) {
        String[] permissions = Permission.EXTERNAL_STORAGE.toPermissions();
        if (!hasPermissions(activity, permissions)) {
            // The answer arrives later in the Activity's callback, not as a return value.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }
}
