/*
 * Decides each row's lines through hasTopDivider and hasDivider, and both getItemOffsets and
 * onDraw ask them, so the painted lines always fill the room that was reserved. Every line runs
 * across the list's width inside its padding, less leftPadding and rightPadding, not across the
 * child's width. drawFirst is set only by the six-argument constructor; the others leave it false.
 */
package com.dramerex.lib_common.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A coloured line of dividerHeight below each row of a vertical list, inset by leftPadding and
 * rightPadding; below the last row only when drawLast is set, and above the first row when
 * drawFirst is set.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int leftPadding;
    private final int rightPadding;
    private final int dividerHeight;
    private final boolean drawLast;
    private boolean drawFirst;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The int overload takes a height and leaves out the last row's line; the boolean one uses a
     * height of 1.
     */
    public SpaceItemDecoration(int leftPadding, int rightPadding, int color, int dividerHeight) {
        this(leftPadding, rightPadding, color, dividerHeight, false);
    }

    public SpaceItemDecoration(int leftPadding, int rightPadding, int color, boolean drawLast) {
        this(leftPadding, rightPadding, color, 1, drawLast);
    }

    public SpaceItemDecoration(int leftPadding, int rightPadding, int color, int dividerHeight, boolean drawLast) {
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.dividerHeight = dividerHeight;
        this.drawLast = drawLast;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public SpaceItemDecoration(int leftPadding, int rightPadding, int color, int dividerHeight, boolean drawLast,
                               boolean drawFirst) {
        this(leftPadding, rightPadding, color, dividerHeight, drawLast);
        this.drawFirst = drawFirst;
    }

    /**
     * Only adapter position 0 can get a top line.
     */
    private boolean hasTopDivider(View view, RecyclerView parent) {
        return drawFirst && parent.getChildAdapterPosition(view) == 0;
    }

    /**
     * With 5 items and drawLast false, positions 0 to 3 get a line and 4 does not. With no
     * adapter, every row gets a line.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return drawLast || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, hasTopDivider(view, parent) ? dividerHeight : 0, 0, hasDivider(view, parent) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The horizontal extent is the same for every row, so it is worked out once per draw.
        int left = parent.getPaddingLeft() + leftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (hasTopDivider(child, parent)) {
                // The line ends at the child's top edge less its top margin, following
                // translationY, and fills the dividerHeight of room that the top offset reserved.
                int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
                c.drawRect(left, bottom - dividerHeight, right, bottom, paint);
            }
            if (!hasDivider(child, parent)) {
                continue;
            }
            // A child with bottom 200, bottomMargin 8, no translation and height 2 gets a line
            // from 208 to 210.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
