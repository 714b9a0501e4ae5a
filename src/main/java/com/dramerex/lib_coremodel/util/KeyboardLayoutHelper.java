package com.dramerex.lib_coremodel.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a bar at the bottom of a screen above the soft keyboard: while the keyboard shows, the bar
 * is lifted by its height. attach starts this for a root layout and its bottom bar; detach ends
 * it.
 */
public class KeyboardLayoutHelper {
    private final Activity activity;
    private View root;
    private View bottomView;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::onLayout;

    public KeyboardLayoutHelper(Activity activity) {
        this.activity = activity;
    }

    public void attach(View root, View bottomView) {
        detach();
        this.root = root;
        this.bottomView = bottomView;
        if (root != null && bottomView != null) {
            root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void detach() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        if (bottomView != null) {
            bottomView.setTranslationY(0);
        }
        root = null;
        bottomView = null;
    }

    private void onLayout() {
        if (root == null || bottomView == null) return;
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int hidden = decor.getHeight() - visible.bottom;
        // Less than a sixth of the screen hidden is a navigation bar, not a keyboard.
        int keyboard = hidden > decor.getHeight() / 6 ? hidden : 0;
        bottomView.setTranslationY(-keyboard);
    }
}
