/*
 * A vertical LinearLayout that cycles adapter items through at most two child views, moving one
 * position every flipInterval milliseconds with slide animations. setIAdapter creates the
 * children, and startFlipping, called directly or by autoStart on attach, sets started.
 * updateRunning runs the handler loop only while the window is visible, flipping has been started
 * and the screen has not gone off. A screen broadcast receiver, registered on attach and
 * unregistered on detach, keeps userPresent current. Each tick calls showChild, which rebinds
 * every child to consecutive positions and wraps past the count.
 */
package com.dramerex.lib_coremodel.customview;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.dramerex.lib_coremodel.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CustomViewFlipper extends LinearLayout {
    /**
     * Only this many children are ever created. updateRunning flips only when the adapter has more
     * items than this, so one or two items stay still.
     */
    private final int maxVisibleChildren = 2;
    private FlipperAdapter adapter;
    // Count of how many items the flipper contains
    private int childCount;
    //当前item
    private int displayedIndex;
    // Amount of time to wait between flips
    private int flipInterval = 4000; // default to 4 seconds
    private boolean autoStart = false;
    // Keep track of whether the flipper is currently flipping
    private boolean running = false;
    // 开始
    private boolean started = false;
    // Keep track of whether the flipper has been visible or
    // invisible (onWindowVisibilityChanged)
    private boolean visible = false;
    /**
     * A screen-off broadcast clears this and a user-present broadcast sets it; it starts true so
     * flipping can run before any broadcast arrives.
     */
    private boolean userPresent = true;

    private Animation inAnimation, outAnimation;

    public CustomViewFlipper(Context context) {
        super(context);
        init(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomViewFlipper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
    }

    /**
     * A null adapter leaves the children and counts untouched.
     */
    private void bindAdapter() {
        if (adapter != null) {
            childCount = adapter.getCount();
            // A new adapter starts from its first item, so a later flip never asks for a position
            // past its count.
            displayedIndex = 0;
            for (int i = 0; i < childCount; i++) {
                // Example: an adapter with 5 items creates children for positions 0 and 1 only.
                if (i == maxVisibleChildren) {
                    break;
                }
                View child = getChildAt(i);
                View view = adapter.getView(child, i);
                // Only views made for a missing child are added; a later setIAdapter rebinds the
                // children it already has, as showChild does.
                if (child == null) {
                    addView(view, i);
                }
            }
        }
    }

    private void showChild(int item, boolean inAnimation) {

        // Both animations are loaded on the first animated call and reused by every later one.
        if (inAnimation && (this.inAnimation == null || outAnimation == null)) {
            this.inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);

            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        }
        int childCount = getChildCount();
        View view;
        for (int i = 0; i < childCount; i++) {
            view = getChildAt(i);
            view.clearAnimation();
            // Child i shows item + i, wrapped once. With 5 items and item 4, child 0 shows 4 and
            // child 1 shows 5 - 5 = 0.
            int position = item + i;
            if (position >= adapter.getCount()) {
                position = position - adapter.getCount();
            }
            view = adapter.getView(view, position);
            if (inAnimation) {
                // The last child gets the in animation and every other child the out animation, so
                // the new position slides in while the previous one leaves.
                if (i == childCount - 1) {
                    view.setAnimation(this.inAnimation);
                } else {
                    view.setAnimation(outAnimation);
                }

            }
            view.setVisibility(View.VISIBLE);
        }
        if (inAnimation) {
            // startNow restarts both animations together so the two children move in step.
            outAnimation.startNow();
            this.inAnimation.startNow();
        }
        // Callers pass displayedIndex++ before this runs, so the index can already be past the
        // end. Example: with 5 items, item 4 leaves it at 5, and it is reset to 0 for the next
        // tick.
        if (displayedIndex >= adapter.getCount()) {
            displayedIndex = 0;
        }
    }


    private void refreshRunning() {
        updateRunning(true);
    }

    /**
     * The method acts only when the computed running state changes. Starting shows the next item
     * at once, animated if flipNow, and posts the first delayed tick; stopping removes pending
     * ticks. With two or fewer items, the start branch is skipped, but running is still recorded.
     */
    private void updateRunning(boolean flipNow) {
        boolean running = visible && started && userPresent;
        System.out.println(" updateRunning running:" + running + " mVisible " + visible + " userPresent " + userPresent);
        if (running != this.running) {
            if (running && childCount > maxVisibleChildren) {
                showChild(displayedIndex++, flipNow);
                Message message = handler.obtainMessage(flipMessage);
                handler.sendMessageDelayed(message, flipInterval);
            } else {
                handler.removeMessages(flipMessage);
            }
            this.running = running;
        }
    }

    public void startFlipping() {
        started = true;
        refreshRunning();
    }

    private final int flipMessage = 1;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(final Message msg) {
            // Stray messages and ticks that arrive after running turned false are dropped, which
            // ends the chain. Otherwise each tick posts the next one, so one chain exists per
            // start.
            if (msg.what != flipMessage || !running) {
                return;
            }
            showChild(displayedIndex++, true);
            sendMessageDelayed(obtainMessage(flipMessage), flipInterval);
        }

    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Turning the screen off stops flipping. On user-present, updateRunning(false) resumes
            // without animating the first item.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                userPresent = false;
                refreshRunning();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                userPresent = true;
                updateRunning(false);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver registered here is unregistered in onDetachedFromWindow, so each attach
        // must be paired with a detach.
        getContext().registerReceiver(receiver, filter);
        if (autoStart) {
            startFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // visible is cleared before refreshRunning so the computed state is false and the pending
        // ticks are removed.
        visible = false;
        getContext().unregisterReceiver(receiver);
        refreshRunning();
    }

    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this view as a ViewFlipper.
        event.setClassName(ViewFlipper.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(ViewFlipper.class.getName());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Becoming visible also animates the item shown on restart, because flipNow is the new
        // visibility.
        visible = (visibility == VISIBLE);
        updateRunning(visible);
    }

    /**
     * 设置是否自动开始
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    /**
     * Setting an adapter rebinds existing children and resets the shown position to 0; it does not
     * start flipping.
     */
    public void setIAdapter(FlipperAdapter adapter) {
        this.adapter = adapter;
        bindAdapter();
    }

    /**
     * getView receives the existing child, or null when none exists yet, and returns the view to
     * show for that position. The flipper adds the returned view only when the child was missing.
     */
    public interface FlipperAdapter {
        View getView(View convertView, int position);

        int getCount();
    }
}
