/*
 * Static entry points that return a request manager for a Context, Activity, FragmentActivity or
 * Fragment. Each one casts Glide.with's result to GlideRequests. The cast holds only when Glide's
 * annotation-generated module is present; otherwise it throws ClassCastException. Glide ties each
 * request's lifetime to the component that is passed in.
 */
package com.dramerex.lib_common.glide;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideManager {
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @Deprecated
    @NonNull
    public static GlideRequests with(@NonNull Activity context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull FragmentActivity context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull Fragment context) {
        return (GlideRequests) Glide.with(context);
    }
}
