/*
 * Holds one full-size, clickable FrameLayout in the parent and refills it on each call: a centred
 * ProgressBar over a colour while loading, or a centred image over a drawable, carrying the retry
 * listener, on error. The frame is made lazily in show(), and hide() only sets it gone, so the
 * same frame stays attached and is reused.
 */
package com.dramerex.lib_common.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

/**
 * A cover laid over a screen's content while it loads, or after loading failed (a click on it
 * retries). Added to the given frame on first use.
 */
public class LoadingCover {

    private final ViewGroup parent;
    private FrameLayout cover;
    private View.OnClickListener retryListener;

    public LoadingCover(ViewGroup parent) {
        this.parent = parent;
    }

    private FrameLayout show() {
        if (cover == null) {
            cover = new FrameLayout(parent.getContext());
            // Clickable so taps stop at the cover instead of reaching the content beneath, even
            // while loading with no listener set.
            cover.setClickable(true);
            parent.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        cover.removeAllViews();
        // Cleared so that a loading cover shown after an error no longer retries on click.
        cover.setOnClickListener(null);
        cover.bringToFront();
        cover.setVisibility(View.VISIBLE);
        return cover;
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public void showLoading(@ColorInt int background) {
        FrameLayout view = show();
        view.setBackgroundColor(background);
        view.addView(new ProgressBar(parent.getContext()), centered());
    }

    public void showError(@DrawableRes int image, @DrawableRes int background) {
        FrameLayout view = show();
        view.setBackgroundResource(background);
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setImageResource(image);
        view.addView(imageView, centered());
        // The listener is read at this point, so a later setRetryListener takes effect only at the
        // next showError.
        view.setOnClickListener(retryListener);
    }

    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

    public void hide() {
        if (cover != null) {
            cover.setVisibility(View.GONE);
        }
    }
}
