/*
 * Feeds every touch event to a GestureDetector and forwards the taps, long press and drags it
 * recognises to one listener. The axis and side of a drag are fixed at its first scroll step and
 * kept in direction until the finger lifts or the touch is cancelled, when onGestureEnd fires.
 * screenLocked is read in each callback, so setScreenLockStatus applies from the next event on.
 */
package com.dramerex.customview.video;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent layer over the landscape player: taps, long press, and drags (brightness on the left
 * half, volume on the right half, seeking across). While the screen is locked only the single tap passes.
 */
public class VideoGestureView extends View {

    public interface OnGestureListener {
        void onSingleTap();

        void onDoubleTap();

        void onLongPress();

        void onLeftVerticalDistance(float startY, float endY);

        void onRightVerticalDistance(float startY, float endY);

        void onGestureEnd();

        void onHorizontalDistance(float startX, float endX);
    }

    /**
     * Kind of drag in the current touch; NONE means it is not decided yet.
     */
    private static final int NONE = 0, HORIZONTAL = 1, LEFT = 2, RIGHT = 3;

    private OnGestureListener listener;
    private boolean screenLocked;
    private int direction = NONE;
    private final GestureDetector detector;

    public VideoGestureView(Context context) {
        super(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true keeps the detector receiving the rest of the touch, and the reset
                // lets each new touch choose its own axis.
                direction = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Not checked against screenLocked, so a single tap reaches the listener even
                // while locked.
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null && !screenLocked) {
                    listener.onDoubleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null && !screenLocked) {
                    listener.onLongPress();
                }
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent now, float distanceX, float distanceY) {
                // Locked screens, a missing listener or an unknown start event end the scroll
                // here, so direction stays NONE.
                if (listener == null || screenLocked || start == null) {
                    return false;
                }
                if (direction == NONE) {
                    // Equal magnitudes count as horizontal. Example: distanceX 12 and distanceY -5
                    // give HORIZONTAL; for a vertical drag on a view 1080 wide, a start X of 400
                    // is below 540 and gives LEFT.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        direction = HORIZONTAL;
                    } else {
                        direction = start.getX() < getWidth() / 2f ? LEFT : RIGHT;
                    }
                }
                if (direction == HORIZONTAL) {
                    // Passes the coordinates of the touch start and the current point, not the
                    // step distances, so the listener sees the whole drag since the finger went
                    // down.
                    listener.onHorizontalDistance(start.getX(), now.getX());
                } else if (direction == LEFT) {
                    listener.onLeftVerticalDistance(start.getY(), now.getY());
                } else {
                    listener.onRightVerticalDistance(start.getY(), now.getY());
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Both UP and CANCEL end the gesture, so onGestureEnd also fires after a tap or while
        // locked.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (listener != null) {
                listener.onGestureEnd();
            }
            direction = NONE;
        }
        // Falls back to the View's own handling when the detector did not consume the event.
        return handled || super.onTouchEvent(event);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public void setScreenLockStatus(boolean locked) {
        this.screenLocked = locked;
    }
}
