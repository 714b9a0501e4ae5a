/*
 * Arranges option tags in rows that go left to right and wrap when the next tag would overflow the
 * available width. setTags copies the given options, and refreshTags rebuilds the children by
 * inflating one item layout per option. Each item is styled by its option's selected flag and
 * reports clicks to the tag click listener with its index. onMeasure stores one Rect per child in
 * itemRects, and onLayout places children at exactly those Rects, so a measure pass must come
 * before each layout.
 */
package com.dramerex.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerex.lib_coremodel.R;
import com.dramerex.lib_coremodel.bean.FormBean;
import com.jet.flowtaglayout.FlowTagLayout;
import com.jet.flowtaglayout.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CustomFlowTagLayout extends ViewGroup {

    private int itemMarginLeft;
    private int horizontalSpacing;
    private int itemMarginTop;
    private int verticalSpacing;
    private int itemMarginRight;
    private int itemMarginBottom;
    private int lineMarginStart;
    private int lineMarginEnd;
    private int itemBackgroundRes;
    private int textColor;
    private int defaultTextColor = Color.parseColor("#666666");
    private float textSize;
    private float defaultTextSize = DensityUtil.sp2px(16f);
    /**
     * One Rect per child, in this view's coordinates, written by onMeasure and read by onLayout;
     * the array grows to fit the child count but never shrinks.
     */
    private Rect itemRects[];
    private List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> options;
    private Context context;

    public CustomFlowTagLayout(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The numeric indexes address entries of the R.styleable.FlowTagLayout array in its declared
     * order. Missing dimensions fall back to 0, a missing background to -1, and colour and size to
     * the default fields.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowTagLayout);
        itemMarginLeft = (int) typedArray.getDimension(3, 0);
        horizontalSpacing = (int) typedArray.getDimension(5, 0);
        itemMarginTop = (int) typedArray.getDimension(9, 0);
        verticalSpacing = (int) typedArray.getDimension(1, 0);
        itemMarginRight = (int) typedArray.getDimension(4, 0);
        itemMarginBottom = (int) typedArray.getDimension(6, 0);
        lineMarginStart = (int) typedArray.getDimension(10, 0);
        lineMarginEnd = (int) typedArray.getDimension(2, 0);
        itemBackgroundRes = typedArray.getResourceId(0, -1);
        textColor = typedArray.getColor(7, defaultTextColor);
        textSize = typedArray.getDimension(8, defaultTextSize);
        typedArray.recycle();
    }

    /**
     * Drops every existing child and inflates one per option in list order, so afterwards child i
     * matches options.get(i).
     */
    private void refreshTags() {
        removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            setTagContent(i);
        }
    }

    /**
     * Inflating with attachToRoot true appends the item at the end, so getChildAt(index) finds it
     * only when index equals the previous child count, which refreshTags ensures by clearing
     * first.
     */
    @SuppressLint("NewApi")
    private void setTagContent(final int index) {
        LayoutInflater.from(context).inflate(com.example.dramerex.R.layout.item_selectplatform_multiselect, this);
        TextView textView = getChildAt(index).findViewById(com.pelvador.uilibs.R.id.item_text);
        final FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean bean = options.get(index);
        textView.setText(bean.getValue());
        textView.setTextColor(textColor);
        // A configured item background goes on the item root; without one, the TextView gets a
        // selected or unselected shape instead.
        if (itemBackgroundRes != -1) {
            getChildAt(index).setBackground(getResources().getDrawable(itemBackgroundRes));
        } else {
            if (bean.isSelect()) {
                textView.setBackgroundResource(com.pelvador.uilibs.R.drawable.shape_c1_white_cor40);
            }else {
                textView.setBackgroundResource(com.example.dramerex.R.drawable.shape_line_c11_wihte_conner25);
            }
        }
        // Selection sets the final text colour, replacing the attribute colour set above; selected
        // items are also marked selected for state-based drawables.
        if (bean.isSelect()) {
            textView.setSelected(true);
            textView.setTextColor(Color.parseColor("#FF6600"));
        }else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        // tagClickListener is read at click time, so a listener registered after setTags still
        // receives clicks with this tag's position in options.
        getChildAt(index).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (tagClickListener != null) {
                    tagClickListener.onTagClick(index);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Inserts one tag at index and shifts later children up by one; options must already hold the
     * bean at that index. With no root, the inflated view has no layout params, so addView applies
     * the MarginLayoutParams from generateDefaultLayoutParams that onMeasure casts to.
     */
    @SuppressLint("NewApi")
    private void setTagOfIndex(final int index) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View flowTagView = inflater.inflate(com.example.dramerex.R.layout.item_selectplatform_multiselect, null, false);
        addView(flowTagView, index);
        TextView textView = getChildAt(index).findViewById(com.pelvador.uilibs.R.id.item_text);
        FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean bean = options.get(index);
        textView.setText(bean.getValue());
        textView.setTextColor(textColor);
        if (itemBackgroundRes == -1) {
            getChildAt(index).setBackground(null);
        } else {
            getChildAt(index).setBackground(getResources().getDrawable(itemBackgroundRes));
        }
        if (bean.isSelect()) {
            textView.setSelected(true);
        }
        // The insert shifts positions, so every child's listener is rebuilt to report its current
        // index; inserting at 1 into three tags makes the former index 1 report 2.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(null);
            final int finalI = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(finalI);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    /**
     * Creates the synchronized list once and later clears and refills it. The caller's list is
     * copied element by element, so later changes to it are not seen until setTags is called
     * again.
     */
    public void setTags(List<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean> list) {
        if (options == null) {
            options = Collections.synchronizedList(new ArrayList<FormBean.DataBean.JsonDataBean.ListBean.QuestionsBean.OptionsBeanX.OptionsBean>());
        } else {
            options.clear();
        }
        options.addAll(list);
        refreshTags();
    }


    public CustomFlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }

    public CustomFlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    /**
     * Both generators return MarginLayoutParams because onMeasure casts every child's params to
     * that type.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(

                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            Rect rect = itemRects[i];
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }

    }

    /**
     * Walks children in order, adding each width plus horizontalSpacing to x and wrapping when the
     * next item would pass maxWidth minus paddingRight. Example: width 300, paddings 10,
     * itemMarginLeft 5, horizontalSpacing 8, 100-wide tags. The first tag sits at 15..115 and x
     * becomes 123; the second sits at 128..228 and x becomes 236. The third tests
     * 241+100+8+10=359>300, so it wraps to x=15.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft;
        paddingLeft = getPaddingLeft();
        int paddingRight;
        paddingRight = getPaddingRight();
        int topOffset = getPaddingTop();
        int lineStartX = 0;

        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int count = getChildCount();
        if (itemRects == null) {
            itemRects = new Rect[count];
        } else if (itemRects.length < count) {
            itemRects = Arrays.copyOf(itemRects, count);
        }

        int lineMaxHeight = 0;
        int x = paddingLeft;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Log.e("20000",paddingRight +"：padding");
            Log.e("20000",lp.leftMargin +"：margin");
            Log.e("20000",child.getMeasuredWidth() +"：width");

            x += itemMarginLeft;
            // In UNSPECIFIED width mode no wrap happens and all tags stay on one row.
            if (widthMode != MeasureSpec.UNSPECIFIED && x + child.getMeasuredWidth() + horizontalSpacing + paddingRight > maxWidth) {
                //一直到这里才确定了这一行是从哪里开始的
                x = getPaddingLeft() + itemMarginLeft;
                // lineMaxHeight holds the value from the most recent item, not a running maximum
                // over the row.
                topOffset += lineMaxHeight;
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                // once a row wraps, the layout takes the full available width
                lineStartX = maxWidth;
            }
            Rect itemRect = itemRects[i];
            if (itemRect == null) {
                itemRect = new Rect();
                itemRects[i] = itemRect;
            }
            // The two verticalSpacing terms cancel, so the Rect is exactly the child's measured
            // height tall and starts itemMarginTop below the row top.
            itemRect.set(x, topOffset+ itemMarginTop, x + child.getMeasuredWidth(), topOffset + child.getMeasuredHeight() + itemMarginTop + verticalSpacing - verticalSpacing);
            x += child.getMeasuredWidth() + horizontalSpacing;

            lineMaxHeight = child.getMeasuredHeight() + itemMarginTop + verticalSpacing;
        }

        // Once any row has wrapped, the width is maxWidth. Otherwise it is the end of the single
        // row, which includes a trailing horizontalSpacing, plus paddingRight: 236+10=246 for the
        // two tags above.
        int realWidth = Math.max(lineStartX, x + paddingRight);
        // resolveSizeAndState then fits both totals to the parent's measure specs.
        int realHeight = topOffset + lineMaxHeight + getPaddingBottom();

        setMeasuredDimension(
                resolveSizeAndState(realWidth, widthMeasureSpec, 0),
                resolveSizeAndState(realHeight, heightMeasureSpec, 0)
        );
    }

    private FlowTagLayout.OnTagClickListener tagClickListener;

    public void setTagClickListener(FlowTagLayout.OnTagClickListener listener) {
        this.tagClickListener = listener;
    }
}
