/*
 * Caps a RecyclerView's height. The constructor reads the platform maxHeight attribute, in pixels,
 * once. While that cap is positive, each measure pass replaces the parent's height spec with an
 * AT_MOST spec of the cap, so the list wraps its rows up to the cap and scrolls past it.
 */
package com.dramerex.lib_coremodel.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that grows with its items up to android:maxHeight, then scrolls. Without a
 * maxHeight it measures as a plain RecyclerView.
 */
public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Cap in pixels. It is 0 when the attribute is absent, and then measuring is left unchanged.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        maxHeight = array.getDimensionPixelSize(0, 0);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // The parent's spec is dropped entirely. For example, a parent offering exactly 800px
            // with a cap of 300 gives AT_MOST 300, so the list may end up shorter than offered.
            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
