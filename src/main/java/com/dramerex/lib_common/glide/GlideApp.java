package com.dramerex.lib_common.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's entry to Glide, as its annotation processor would generate it; the same requests as
 * {@link GlideManager}.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return GlideManager.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Activity activity) {
        return GlideManager.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity activity) {
        return GlideManager.with(activity);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment fragment) {
        return GlideManager.with(fragment);
    }
}
