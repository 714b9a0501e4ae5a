/*
 * A vertical, centred LinearLayout holding one grey line of text that asks for a retry; a tap
 * anywhere on it calls the listener set through setOnReloadListener. With no listener a tap does
 * nothing, and a new listener replaces the old one.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shown where a page failed to load: tapping it asks its listener to load again.
 */
public class LoadingErrorView extends LinearLayout {

    private OnReloadListener onReloadListener;

    public LoadingErrorView(Context context) {
        this(context, null);
    }

    public LoadingErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        TextView message = new TextView(context);
        message.setText("加载失败，点击重试");
        message.setTextColor(Color.parseColor("#999999"));
        addView(message);
        // The listener is read at tap time, so one set after construction still takes effect.
        setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload();
            }
        });
    }

    public void setOnReloadListener(OnReloadListener listener) {
        onReloadListener = listener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
