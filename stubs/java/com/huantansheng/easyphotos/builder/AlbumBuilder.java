// Stand-in for EasyPhotos' AlbumBuilder (no registry serves EasyPhotos): holds the album options. The album screens
// are not part of the stand-in, so start opens nothing and no photos come back to the caller.
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.util.Log;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class AlbumBuilder {
    private final Activity activity;
    private final boolean showCamera;
    private final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private int count = 1;
    private boolean gif;
    private boolean video;

    public AlbumBuilder(Activity activity, boolean showCamera, ImageEngine imageEngine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.imageEngine = imageEngine;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        this.fileProviderAuthority = fileProviderAuthority;
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setGif(boolean shouldShow) {
        gif = shouldShow;
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        video = shouldShow;
        return this;
    }

    public void start(int requestCode) {
        Log.w("EasyPhotos", "the photo album is not available; request " + requestCode + " gets no result");
    }
}
