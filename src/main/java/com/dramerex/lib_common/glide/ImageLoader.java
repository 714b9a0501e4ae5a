package com.dramerex.lib_common.glide;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image address into a view, when the view's screen is still there.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView view) {
        if (ImageLoader2.canLoad(context, view)) {
            GlideManager.with(context).load(url).into(view);
        }
    }
}
