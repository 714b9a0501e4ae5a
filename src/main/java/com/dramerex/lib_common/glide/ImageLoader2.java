/*
 * Static helpers that load a URL into an ImageView through GlideManager, each applying one scale
 * or shape treatment: none, center crop, center crop with rounded corners, center inside, circle
 * crop or fit center. Every helper first calls canLoad and returns silently when it is false, so
 * callers need no null or lifecycle checks of their own.
 */
package com.dramerex.lib_common.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class ImageLoader2 {

    /**
     * Returns false for a null context or view, or for an Activity that is destroyed or finishing;
     * a destroyed Activity would make Glide.with throw. Any other context, such as an application
     * context, passes.
     */
    public static boolean canLoad(Context context, ImageView view) {
        if (null == context || null == view) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the image as it is, with no crop or transform; does nothing when canLoad is false.
     */
    public static void loadImage(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) {
            return;
        }
        GlideManager
                .with(context)
                .load(url)
                .into(view);
    }

    /**
     * Scales the image to fill the view and crops whatever overflows.
     */
    public static void loadCenterCrop(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) {
            return;
        }
        GlideManager
                .with(context)
                .load(url)
                .centerCrop()
                .into(view);
    }

    /**
     * radius is the corner radius in pixels passed to RoundedCorners.
     */
    public static void loadRounded(Context context, String url, ImageView view, int radius) {
        if (!canLoad(context, view)) {
            return;
        }
        GlideManager
                .with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(view);
    }

    /**
     * Shrinks the image only when it is larger than the view and keeps the whole image visible;
     * smaller images keep their size.
     */
    public static void loadCenterInside(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) {
            return;
        }
        GlideManager
                .with(context)
                .load(url)
                .centerInside()
                .into(view);
    }

    public static void loadCircle(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) {
            return;
        }
        GlideManager
                .with(context)
                .load(url)
                .circleCrop()
                .into(view);
    }

    /**
     * Scales the image up or down until the whole image fits inside the view.
     */
    public static void loadFitCenter(Context context, String url, ImageView view) {
        if (!canLoad(context, view)) {
            return;
        }
        GlideManager
                .with(context)
                .load(url)
                .fitCenter()
                .into(view);
    }


}
