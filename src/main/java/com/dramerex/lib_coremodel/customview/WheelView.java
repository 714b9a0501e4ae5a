/*
 * Scrolling picker built on a ScrollView that holds one vertical LinearLayout. rebuild fills the
 * layout with offset blank rows, one row per item, then offset more blank rows. onMeasure sizes
 * the view to exactly 2*offset+1 rows, so the item at scroll position index*itemHeight sits in the
 * middle row. When a touch ends, settle checks the scroll position every 50 ms until it stops
 * moving, then rounds to the nearest item, scrolls there, recolours the rows and reports the item.
 * setItems and setOffset rebuild the rows, while setSeletion only recolours and scrolls.
 */
package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the selected item with {@code offset} items above and below it, and
 * snaps to the nearest item when a drag or fling ends, reporting it to the OnWheelViewListener.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * Number of blank rows above and below the items. The view shows 2*offset+1 rows, which is 3
     * by default.
     */
    private int offset = 1;
    /**
     * Row height in pixels. It is taken from the first row built and then used for every row and
     * every scroll offset. It stays 0 until a row is built.
     */
    private int itemHeight;
    /**
     * This is an index into items, not into the container's children. The highlighted child is at
     * selectedIndex+offset.
     */
    private int selectedIndex;
    /**
     * Scroll position at the previous settle check, compared with the current one to tell whether
     * a fling is still moving.
     */
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;
    /**
     * Held as a single instance so the same check can be posted again and again.
     */
    private final Runnable settleCheck = this::settle;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOffset(int offset) {
        this.offset = offset;
        rebuild();
    }

    public List<String> getItems() {
        // Returns the live backing list, not a copy.
        return items;
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The selection goes back to the first item and the scroll to the top, to match the new
        // rows.
        selectedIndex = 0;
        rebuild();
        scrollTo(0, 0);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /** Moves the wheel to the item at position without reporting it to the listener. */
    public void setSeletion(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        refreshRows();
        // Posted so the scroll runs after the current message, which lets a pending layout size
        // the content first. The listener is not called.
        post(() -> scrollTo(0, selectedIndex * itemHeight));
    }

    private void rebuild() {
        container.removeAllViews();
        // The blank rows let the first and last items reach the middle row. With offset 1 and
        // items A, B, C, the children are blank, A, B, C, blank, and scroll 0 centres A.
        for (int i = 0; i < offset; i++) {
            container.addView(row(""));
        }
        for (String item : items) {
            container.addView(row(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(row(""));
        }
        refreshRows();
        requestLayout();
    }

    private TextView row(String text) {
        TextView row = new TextView(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.setSingleLine(true);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        // All rows share one style, so only the first row built is measured and its height serves
        // for every row.
        if (itemHeight == 0) {
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            itemHeight = row.getMeasuredHeight();
        }
        return row;
    }

    private void refreshRows() {
        // Child i is highlighted when it equals selectedIndex+offset, which skips the leading
        // blank rows.
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex + offset ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // The height is exactly 2*offset+1 rows, whatever the parent offers. With itemHeight
            // 60 and offset 1, the view is 180 tall.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Records the scroll position when the finger lifts. settle then waits until the
            // position stops changing between checks 50 ms apart.
            lastScrollY = getScrollY();
            postDelayed(settleCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    /** Waits for a fling to stop, then snaps to the nearest item and reports it. */
    private void settle() {
        int scrollY = getScrollY();
        if (scrollY != lastScrollY) {
            lastScrollY = scrollY;
            postDelayed(settleCheck, 50);
            return;
        }
        if (itemHeight == 0 || items.isEmpty()) {
            return;
        }
        // Rounds to the nearest row and clamps to the item range. For example, scrollY 95 with
        // itemHeight 60 is 1.58, which rounds to 2. Over-scroll past either end is pulled back to
        // the first or last item.
        int index = Math.max(0, Math.min(items.size() - 1, Math.round(scrollY / (float) itemHeight)));
        // This snap scroll does not start another settle, because settle is only rescheduled by a
        // touch ending or by its own polling.
        smoothScrollTo(0, index * itemHeight);
        selectedIndex = index;
        refreshRows();
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }
}
