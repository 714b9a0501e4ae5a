/*
 * Watches vertical drags in onInterceptTouchEvent and takes over the gesture once a drag points
 * past an edge that no child can scroll toward. While it owns the gesture, onTouchEvent shifts
 * every child by translationY. On release or cancel it animates the children back to zero over 200
 * ms. The two handlers share lastY and pulling.
 */
package com.dramerex.lib_common.widgets.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A vertical layout that can be pulled past its top or bottom edge when none of its children can
 * scroll further that way, following the finger at half speed, and springs back when let go.
 */
public class OverScrollLayout extends LinearLayout {

    /**
     * Children move by this fraction of the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Y of the down event; moves do not update it, so each offset measures the whole travel since
     * the press.
     */
    private float lastY;
    private boolean pulling;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private boolean childCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A downward drag (dy > 0) pulls only if no child can scroll up, and an upward one
                // only if none can scroll down; this is worked out again on every move.
                pulling = (dy > 0 && !childCanScroll(-1)) || (dy < 0 && !childCanScroll(1));
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger 100 px below the press point gives each child a 50 px offset.
                setContentOffset((ev.getY() - lastY) * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < getChildCount(); i++) {
                    // Each child eases back on its own animator, so the children return together
                    // only because they all start from the same offset.
                    getChildAt(i).animate().translationY(0).setDuration(200).start();
                }
                pulling = false;
                return true;
            default:
                return pulling || super.onTouchEvent(ev);
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
