/*
 * Lets each row of the list slide left by scrolling the row's own content, so that a strip of
 * rightViewWidth pixels past its right edge comes into view. onInterceptTouchEvent notes the down
 * point and the row under it, and closes any other open row. Once a move passes the touch slop and
 * is more horizontal than vertical, startsSwipe starts a swipe and cancels the list's own gesture.
 * onTouchEvent then follows the finger and, on release, snaps the row fully open or shut. openRow
 * keeps the single row left open between gestures.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal swipe to show a right-hand part of
 * getRightViewWidth() pixels, laid out past the row's right edge (the delete button of each row);
 * one row is open at a time, and a tap elsewhere or hideRightView() closes it.
 */
public class SwipeListView extends ListView {

    private static final int RIGHT_VIEW_WIDTH_DP = 80;

    private final int rightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean swiping;
    private View touchedRow;
    private View openRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels, rounded to the nearest pixel: at density 3, 80 * 3 + 0.5 = 240.5,
        // which truncates to 240.
        rightViewWidth = (int) (RIGHT_VIEW_WIDTH_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public void hideRightView() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // pointToPosition gives an adapter position, but getChildAt counts from the first
            // visible row: position 12 with row 10 first on screen is child 2.
            touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Touching the open row itself keeps it open, so that it can be dragged shut.
            if (openRow != null && openRow != touchedRow) {
                hideRightView();
            }
            downScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping || startsSwipe(ev)) {
                    // A drag to the left raises the scroll from where the row stood at the down
                    // event. For an open row at 240 moved 100 px right, the scroll is 140.
                    int scroll = downScroll + (int) (downX - ev.getX());
                    touchedRow.scrollTo(Math.max(0, Math.min(rightViewWidth, scroll)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps open only past half the width: with a width of 240, a scroll
                    // of 121 opens and 120 closes.
                    boolean open = touchedRow.getScrollX() > rightViewWidth / 2;
                    touchedRow.scrollTo(open ? rightViewWidth : 0, 0);
                    openRow = open ? touchedRow : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean startsSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!swiping && touchedRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            swiping = true;
            // The ListView's own handling gets a cancelled copy of the event, which drops its
            // press and scroll state for this gesture; the copy is recycled after use.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return swiping;
    }
}
