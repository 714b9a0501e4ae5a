/*
 * Inner list that shares drags with its scrolling parent. On each down it stops the parent from
 * intercepting. On each move it keeps that block only while this list can still scroll along the
 * drag's main axis. On up or cancel it lifts the block, so the parent behaves normally for the
 * next gesture.
 */
package com.dramerex.lib_coremodel.customview.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView placed inside a row of another list. While it can still scroll in the direction of
 * a drag, it keeps the parent from taking the gesture.
 */
public class NestedRecyclerView extends RecyclerView {

    /**
     * Position of the previous event, so each move is judged by its step since the last event
     * rather than from the down point.
     */
    private float lastX;
    private float lastY;

    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - lastX;
                float dy = ev.getY() - lastY;
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                // A finger moving left (dx < 0) pulls content toward the end, so direction 1 is
                // checked. Once this list is at its end, the parent may take the drag.
                boolean canScroll = horizontal ? canScrollHorizontally(dx < 0 ? 1 : -1)
                        : canScrollVertically(dy < 0 ? 1 : -1);
                getParent().requestDisallowInterceptTouchEvent(canScroll);
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
