// Stand-in for SwipeToLoadLayout (no registry serves the library): a layout around one target view (a list: the child
// with id swipe_target, else its first other child), with an optional load-more footer view below it. Pulling the
// target down at its top refreshes, pulling it up past the footer's height at its bottom loads more; setRefreshing and
// setLoadingMore do the same from code. Each calls its listener, and the footer is told through the trigger callbacks.
// A pull that no listener waits for is left to the views inside.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, PULLING_DOWN = 1, PULLING_UP = 2, REFRESHING = 3, LOADING_MORE = 4;

    private View target, footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = IDLE;
    private int offset;
    private float lastY;
    private final int touchSlop;
    private float downY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int targetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only a load-more footer is looked for in this stub. The library also takes a refresh
            // header view and drives it through its refresh callbacks. This stub neither finds nor
            // places a header, so a pull down shows only the layout's background above the target.
            if (child instanceof SwipeLoadMoreTrigger && child instanceof SwipeTrigger) {
                footer = child;
            } else if (target == null || (targetId != 0 && child.getId() == targetId)) {
                target = child;
            }
        }
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return status == REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!refreshEnabled || status == REFRESHING) {
                return;
            }
            // In this stub, onRefresh is called at once and the target stays wherever the pull
            // left it. The library first scrolls to its refresh position before it calls the
            // listener.
            status = REFRESHING;
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (status == REFRESHING) {
            status = IDLE;
            moveTo(0);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || status == LOADING_MORE) {
                return;
            }
            trigger(footer).onPrepare();
            status = LOADING_MORE;
            moveTo(-height(footer));
            trigger(footer).onRelease();
            if (footer instanceof SwipeLoadMoreTrigger) {
                ((SwipeLoadMoreTrigger) footer).onLoadMore();
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (status == LOADING_MORE) {
            trigger(footer).onComplete();
            status = IDLE;
            moveTo(0);
            trigger(footer).onReset();
        }
    }

    private static final SwipeTrigger NONE = new SwipeTrigger() {
        public void onPrepare() {
        }

        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        public void onRelease() {
        }

        public void onComplete() {
        }

        public void onReset() {
        }
    };

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : NONE;
    }

    private static int height(View view) {
        return view == null ? 0 : Math.max(view.getMeasuredHeight(), view.getHeight());
    }

    /**
     * The offset changes in one step in this stub, so the target and footer jump into place. The
     * library animates the offset with a scroller when it returns to rest or moves to the loading
     * position.
     */
    private void moveTo(int newOffset) {
        offset = newOffset;
        if (footer != null) {
            footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        }
        requestLayout();
    }

    /** Scrolls as its target does, so that a layout around this one (one list, two layouts) sees the list's ends. */
    @Override
    public boolean canScrollVertically(int direction) {
        return target != null && target.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (target == null || status == REFRESHING || status == LOADING_MORE) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && refreshEnabled && refreshListener != null && !target.canScrollVertically(-1)) {
                    status = PULLING_DOWN;
                } else if (dy < -touchSlop && loadMoreEnabled && loadMoreListener != null && !target.canScrollVertically(1)) {
                    status = PULLING_UP;
                    trigger(footer).onPrepare();
                } else {
                    return false;
                }
                lastY = event.getY();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status != PULLING_DOWN && status != PULLING_UP) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int moved = offset + (int) ((event.getY() - lastY) / 2);
                lastY = event.getY();
                moveTo(status == PULLING_DOWN ? Math.max(0, moved) : Math.min(0, moved));
                if (status == PULLING_UP) {
                    trigger(footer).onMove(offset, false, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean down = status == PULLING_DOWN;
                boolean far = Math.abs(offset) >= Math.max(down ? 0 : height(footer), touchSlop);
                status = IDLE;
                if (!far || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    moveTo(0);
                    if (!down) {
                        trigger(footer).onReset();
                    }
                } else if (down) {
                    setRefreshing(true);
                } else {
                    setLoadingMore(true);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (footer != null) {
            footer.layout(left, top + height, left + footer.getMeasuredWidth(), top + height + footer.getMeasuredHeight());
        }
    }
}
