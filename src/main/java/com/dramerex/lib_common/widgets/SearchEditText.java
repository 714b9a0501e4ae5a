/*
 * An AppCompat edit field set to a single line in both constructors, so its text does not wrap
 * onto more lines even when the XML does not say so.
 */
package com.dramerex.lib_common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The single-line input of search and form fields.
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
        setSingleLine(true);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
