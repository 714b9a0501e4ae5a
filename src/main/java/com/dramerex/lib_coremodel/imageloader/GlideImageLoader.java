/*
 * Image engine for the EasyPhotos picker that loads URIs with Glide through one lazily created
 * instance. The display methods load into an ImageView asynchronously, while getCacheBitmap blocks
 * until a decoded bitmap is ready.
 */
package com.dramerex.lib_coremodel.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class GlideImageLoader implements com.huantansheng.easyphotos.engine.ImageEngine {
    private static GlideImageLoader instance;

    private GlideImageLoader() {
    }

    public static GlideImageLoader getInstance() {
        // Created on the first call; the second null check inside the class lock stops a caller
        // that waited on the lock from making another instance.
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull android.net.Uri uri, @NonNull ImageView imageView) {


        // Fades the loaded image in with a crossfade instead of swapping it in abruptly.
        Glide.with(context)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull android.net.Uri uri, int maxWidth, int maxHeight) throws Exception {
        // submit requests a bitmap sized to maxWidth by maxHeight, and get waits on the calling
        // thread until it is ready, surfacing load failures as the thrown exception.
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(maxWidth, maxHeight)
                .get();
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull android.net.Uri uri, @NonNull ImageView imageView) {


        Glide.with(context)
                .asGif()
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {

        // asBitmap decodes a single still frame, so a GIF shown this way does not animate, unlike
        // one shown with loadGif.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }
}
