/*
 * Adds a PagerSnapHelper to a vertical LinearLayoutManager so that scrolls settle on one item, and
 * reports paging to one VideoPageListener. Child attach and detach events, heard through a
 * listener registered while attached to a window, drive onInitComplete and onPageRelease. The idle
 * scroll state drives onPageSelected, and the sign of the last scroll step, kept in drift, tells a
 * release which way the list moved.
 */
package com.dramerex.customview.video;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dramerex.customview.video.listener.VideoPageListener;

/**
 * Vertical list that snaps one page at a time and reports the page that is released or selected.
 */
public class VideoPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private VideoPageListener listener;
    /**
     * Set on attach; onScrollStateChanged reports a selected page only once it is set.
     */
    private RecyclerView recyclerView;
    private boolean scrollEnabled = true;
    /**
     * The dy of the latest scrollVerticallyBy; zero or above counts as forward in onPageRelease.
     */
    private int drift;
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    public VideoPagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View child) {
                // Fires only when exactly one child is laid out, which is the case when the first
                // page attaches to an empty list.
                if (listener != null && getChildCount() == 1) {
                    listener.onInitComplete();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View child) {
                if (listener != null) {
                    // After a scroll step of dy 30 the flag is true; after dy -30 it is false.
                    listener.onPageRelease(drift >= 0, getPosition(child), child);
                }
            }
        };
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Removing the listener on detach keeps a later attach from leaving two listeners
        // registered.
        if (childAttachListener != null) {
            view.removeOnChildAttachStateChangeListener(childAttachListener);
            childAttachListener = null;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (listener != null) {
            listener.onScrollStateChanged(state);
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && recyclerView != null) {
            View snap = snapHelper.findSnapView(this);
            if (snap != null) {
                int position = getPosition(snap);
                // The second argument marks the last item. Example: with 10 items, a snap on
                // position 9 gives true.
                listener.onPageSelected(position, position == getItemCount() - 1, snap);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before the scroll is applied, so detach callbacks fired during this scroll
        // already see the new sign.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public boolean canScrollVertically() {
        // While disabled, the list takes no vertical drags or flings at all.
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setOnViewPagerListener(VideoPageListener listener) {
        this.listener = listener;
    }

    public boolean viewPagerListenerIsNull() {
        return listener == null;
    }
}
