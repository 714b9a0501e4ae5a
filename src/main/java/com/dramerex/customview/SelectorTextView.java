package com.dramerex.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Tab title that shows one text when unselected and another when selected. Until titles are set it
 * keeps the text it was given.
 */
public class SelectorTextView extends AppCompatTextView {

    private String normalTitle;
    private String selectedTitle;

    public SelectorTextView(Context context) {
        super(context);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the unselected and the selected title; an empty one falls back to the other.
     */
    public void setTitles(String normalTitle, String selectedTitle) {
        this.normalTitle = TextUtils.isEmpty(normalTitle) ? selectedTitle : normalTitle;
        this.selectedTitle = TextUtils.isEmpty(selectedTitle) ? normalTitle : selectedTitle;
        applyTitle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        applyTitle();
    }

    private void applyTitle() {
        String title = isSelected() ? selectedTitle : normalTitle;
        if (!TextUtils.isEmpty(title)) {
            setText(title);
        }
    }
}
