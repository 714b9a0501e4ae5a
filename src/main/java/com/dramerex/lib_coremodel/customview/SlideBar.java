/*
 * Index bar for jumping through a list by letter. It measures about two text sizes wide and 1.5
 * text sizes per letter tall, draws the 27 entries in equal slots, and maps each touch's y to a
 * slot. Down and move events that land on a new slot update selectIndex, show the letter in an
 * optional popup, call the listener and redraw. Up and cancel clear the selection and dismiss the
 * popup. The popup is inflated on first use from the layout given to setPopView, then reused until
 * that layout changes.
 */
package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A bar of the letters A to Z and "#". Touching or sliding over it reports the letter under the
 * finger, draws that letter in the select colour on a round mark of the background colour, and
 * shows it in a pop view while the finger is down.
 */
public class SlideBar extends View {

    /**
     * This order is the top-to-bottom order on screen and the order of the slots that a touch's y
     * maps to.
     */
    private static final String[] ASSORTS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Told the letter that the finger is on, once each time it changes.
     */
    public interface OnTouchAssortListener {
        void onTouchAssort(String assort);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchAssortListener listener;
    /**
     * Slot under the finger, or -1 when no finger is down. Only this slot gets the round mark.
     */
    private int selectIndex = -1;
    private int textColor = Color.parseColor("#4F5459");
    private int textSelectColor = Color.WHITE;
    private int textBgColor = Color.parseColor("#FF6600");

    /**
     * Layout resource for the popup. At 0, the default, no popup is shown.
     */
    private int popLayout;
    /**
     * Created on first show. setPopView sets it to null so the next show inflates the new layout.
     */
    private PopupWindow popupWindow;
    private TextView popText;
    private int popGravity = Gravity.CENTER;
    private boolean popPositionChange;
    /**
     * Width and height are passed to the PopupWindow when it is created and on every update, so a
     * change made while it shows takes effect on the next move.
     */
    private int popWidth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    private int popHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The 12sp size is scaled by the user's font scale. Measuring and drawing both derive from
        // this size.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.listener = listener;
    }

    /**
     * The layout shown while touching: a TextView, or a layout whose first TextView shows the letter.
     */
    public void setPopView(int layoutRes) {
        this.popLayout = layoutRes;
        this.popupWindow = null;
    }

    public void setPopLocationGravity(int gravity) {
        this.popGravity = gravity;
    }

    /**
     * When true, the pop view follows the finger up and down the bar.
     */
    public void setPopPositionChange(boolean change) {
        this.popPositionChange = change;
    }

    public void setTextBgcolor(String color) {
        this.textBgColor = Color.parseColor(color);
    }

    public void setTextSelectColor(String color) {
        this.textSelectColor = Color.parseColor(color);
    }

    public void setPopWidth(int width) {
        this.popWidth = width;
    }

    public void setPopHeight(int height) {
        this.popHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size comes from the text size. At 12sp on a density-3 screen (36px) that is
        // 72px wide and 36*1.5*27 = 1458px tall. resolveSize then fits it to the parent's spec.
        int width = resolveSize((int) (paint.getTextSize() * 2), widthMeasureSpec);
        int height = resolveSize((int) (paint.getTextSize() * 1.5f * ASSORTS.length), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The actual height is split evenly into slots, so letters spread out or squeeze together
        // when the parent gives a height other than the preferred one.
        float itemHeight = (float) getHeight() / ASSORTS.length;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < ASSORTS.length; i++) {
            float centerY = itemHeight * i + itemHeight / 2f;
            if (i == selectIndex) {
                paint.setColor(textBgColor);
                // The mark's diameter is the smaller of the slot height and the view width, so it
                // fits both.
                canvas.drawCircle(centerX, centerY, Math.min(itemHeight, getWidth()) / 2f, paint);
                paint.setColor(textSelectColor);
            } else {
                paint.setColor(textColor);
            }
            // Ascent is negative, so subtracting half of ascent+descent puts the glyphs' vertical
            // middle on the slot centre.
            canvas.drawText(ASSORTS[i], centerX, centerY - (metrics.ascent + metrics.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch y is scaled by the slot count. With height 540 and y 100, 100/540*27 = 5,
        // which is F. A finger dragged well beyond the bar gives an index outside 0..26, and the
        // check below ignores it while the event is still consumed.
        int index = (int) (event.getY() / getHeight() * ASSORTS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of slot triggers the popup, the listener and the redraw, so
                // sliding within one letter reports it once.
                if (index >= 0 && index < ASSORTS.length && index != selectIndex) {
                    selectIndex = index;
                    showPop(ASSORTS[index], event.getY());
                    if (listener != null) {
                        listener.onTouchAssort(ASSORTS[index]);
                    }
                    invalidate();
                }
                // Returning true for DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 also makes a new touch on the same letter count as a change.
                selectIndex = -1;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showPop(String assort, float touchY) {
        // No popup is possible without a layout, or before the view has a window token.
        if (popLayout == 0 || getWindowToken() == null) {
            return;
        }
        if (popupWindow == null) {
            View popView = LayoutInflater.from(getContext()).inflate(popLayout, null);
            // A root TextView is used directly. Otherwise a depth-first search takes the first
            // TextView. When there is none, popText stays null and the popup shows without the
            // letter.
            popText = popView instanceof TextView ? (TextView) popView : findTextView(popView);
            // The popup is created as not focusable.
            popupWindow = new PopupWindow(popView, popWidth, popHeight, false);
        }
        if (popText != null) {
            popText.setText(assort);
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        // With popPositionChange, y is the bar's top in the window plus the touch offset, so the
        // popup tracks the finger. Otherwise y stays 0 relative to popGravity.
        int y = popPositionChange ? location[1] + (int) touchY : 0;
        // Only an END horizontal gravity offsets x, by the bar's width. Every other gravity uses
        // 0.
        int x = (popGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.END ? getWidth() : 0;
        // A popup that is already showing is moved and resized in place instead of shown again.
        if (popupWindow.isShowing()) {
            popupWindow.update(x, y, popWidth, popHeight);
        } else {
            popupWindow.showAtLocation(this, popGravity, x, y);
        }
    }

    /**
     * Searches depth-first, visiting children in index order, and returns null when the tree holds
     * no TextView.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
